/*
 * Read-only window over an ImmutableList that starts at offset and spans size elements. get shifts
 * indexes by offset. subList builds a new window on the same source list, so nested windows never
 * stack.
 */
package view;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableList;
import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.ListImplementation;

import java.util.List;
import kotlin.collections.AbstractList;

public final class SubList extends AbstractList {
    public final ImmutableList list;
    public final int offset;
    public final int size;

    public SubList(ImmutableList source, int i, int i2) {
        this.list = source;
        this.offset = i;
        // Checks 0 <= from <= to <= source size; (2, 5) on a 10-element list gives offset 2 and
        // size 3.
        ListImplementation.checkRangeIndexes$runtime_release(i, i2, source.size());
        this.size = i2 - i;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against this window's size, not the source's, so get(3) on that
        // window fails even though source index 5 exists.
        ListImplementation.checkElementIndex$runtime_release(i, this.size);
        return this.list.get(i + this.offset);
    }

    @Override
    public final List subList(int i, int i2) {
        ListImplementation.checkRangeIndexes$runtime_release(i, i2, this.size);
        ImmutableList source = this.list;
        int i3 = this.offset;
        // The bounds are translated back to the source: subList(1, 2) on a window at offset 2
        // gives a window over source indexes 3 up to 4.
        return new SubList(source, i + i3, i3 + i2);
    }
}
