#!/usr/bin/env python3
"""Copy src/main/java into the build's source root, less the files that excluded-sources.txt names.

kotlin-maven-plugin has no excludes, so both compilers read this filtered copy.
excluded-sources.txt: one path under src/main/java a line; '#' starts a comment.
usage: filter-sources.py <project dir> <out dir>
"""
import os, shutil, sys
base, out = sys.argv[1], sys.argv[2]
src = os.path.join(base, 'src', 'main', 'java')
listed = set()
for line in open(os.path.join(base, 'excluded-sources.txt'), encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line: listed.add(line)
shutil.rmtree(out, ignore_errors=True)
kept = 0
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src)
        if rel in listed: continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(d, f), os.path.join(out, rel))
        kept += 1
print(f'filter-sources: {kept} files compiled, {len(listed)} left out (excluded-sources.txt)')
