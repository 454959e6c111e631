#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every
# AAR to target/aar/<scope>/<groupId>.<artifactId>-<version>.aar and the Compose compiler plugin
# to target/kotlin-plugins/compose-embeddable.jar. It:
#  0. makes the Compose compiler plugin usable by kotlin-maven-plugin (tools/unembed.py);
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (target/test-classes
#     for test scope), so kotlinc, javac and surefire all see them;
#  2. runs Debian's aapt once over the app's res/ plus every AAR's res/, writing R.java for the
#     app package and (--extra-packages) for every library package, plus a resource APK;
#  3. writes Robolectric's test_config.properties (binary resources from that APK).
set -euo pipefail
base=$1; target=$2; framework=$3
command -v aapt >/dev/null && [ -f "$framework" ] ||
  { echo "aar-prep: run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
python3 "$base/tools/unembed.py" "$target/kotlin-plugins/compose-embeddable.jar" \
        "$target/kotlin-plugins/compose-compiler-plugin.jar"
aars=$target/aar; x=$target/aar-x; gen=$target/generated-sources/aapt
rm -rf "$x"; mkdir -p "$x" "$gen" "$target/classes" "$target/test-classes/com/android/tools"
resargs=(); pkgs=()
for aar in "$aars"/*/*.aar; do
  scope=$(basename "$(dirname "$aar")"); d=$x/$(basename "$aar" .aar)
  out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
  done
  if [ -d "$d/res" ]; then
    # AAR res/ is written for aapt2; aapt (v1) wants <item type="id"> instead of <id>
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' {} +
    resargs+=(-S "$d/res")
    pkgs+=("$(grep -m1 -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
# Drop references to android: attributes the API-29 framework-res.apk lacks (e.g. lStar).
aapt dump resources "$framework" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$x/fw-attrs"
for a in $(cat "$x"/*/res/values*/*.xml | grep -oE 'name="android:[A-Za-z0-9_]+"' \
           | sed 's/name="android://; s/"//' | sort -u | comm -23 - "$x/fw-attrs"); do
  echo "aar-prep: dropping android:$a (not in $(basename "$framework"))"
  grep -rlE "name=\"android:$a\"" "$x" | xargs -r sed -i -E \
    "/<attr name=\"android:$a\"[[:space:]]*\/>/d; /<item name=\"android:$a\">.*<\/item>/d"
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resargs[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$framework" \
  -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.solmeto.app
PROPS
echo "aar-prep: $(ls "$aars"/*/*.aar | wc -l) AARs; R.java for the app and ${#pkgs[@]} library packages"
