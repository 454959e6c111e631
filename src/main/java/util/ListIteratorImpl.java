/*
 * List iterator over a mutable list with one cursor, index, that sits between elements. next reads
 * at index and advances, and previous steps back and reads. add, remove and set change the list
 * relative to the cursor.
 */
package util;

import java.util.List;
import java.util.ListIterator;
import kotlin.jvm.internal.markers.KMutableListIterator;

public final class ListIteratorImpl implements ListIterator, KMutableListIterator {

    /**
     * Stored as Object and cast to List on each use.
     */
    public final Object list;
    public int index;

    public ListIteratorImpl(int index, List list) {
        this.list = list;
        this.index = index;
    }

    @Override
    public final void add(Object element) {
        List list = (List) this.list;
        int i = this.index;
        // The element is inserted before the cursor and the cursor moves past it, so the next call
        // to next() returns the element that would have come next before the insert.
        list.add(i, element);
        this.index = i + 1;
    }

    @Override
    public final boolean hasNext() {
        return this.index < ((List) this.list).size();
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        // No bounds check is made here; past the end, List.get throws IndexOutOfBoundsException.
        int i = this.index;
        this.index = i + 1;
        return ((List) this.list).get(i);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        int i = this.index - 1;
        this.index = i;
        return ((List) this.list).get(i);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void remove() {
        List list = (List) this.list;
        // Deletes the element just before the cursor and moves back over it: at index 3, element 2
        // is removed and index becomes 2.
        int i = this.index - 1;
        this.index = i;
        list.remove(i);
    }

    /**
     * Replaces the element at index - 1, which is the element the last next() returned.
     */
    @Override
    public final void set(Object element) {
        ((List) this.list).set(this.index - 1, element);
    }
}
