/*
 * Holds the arguments of one ContextMediator.showListItem call and makes that call when invoked
 * with a Composer and an Integer. The list items, selected index and select callback go through
 * unchanged. The flags are recomputed, with the Composer passed just before them.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListItemWrapper implements Function2 {
    public final int extra;
    public final int flags;
    public final boolean enabled;
    /**
     * The index is passed as given; nothing here checks it against the size of items.
     */
    public final int index;
    public final List items;
    public final Function0 onClick;
    public final Function1 onSelect;
    public final String subtitle;
    public final String title;

    /**
     * Captures every argument so the same showListItem call can be repeated with identical values.
     */
    public ListItemWrapper(String title, String subtitle, List items, int index, Function1 onSelect, boolean enabled, Function0 onClick, int flags, int extra) {
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
        this.index = index;
        this.onSelect = onSelect;
        this.enabled = enabled;
        this.onClick = onClick;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object compose, Object changed) {
        Composer composer = (Composer) compose;
        ((Integer) changed).intValue();
        // The second argument must be an Integer. The flags passed on are the stored flags with
        // bit 0 set, run through updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        List items = this.items;
        Function0 onClick = this.onClick;
        int extra = this.extra;
        // onSelect and onClick are handed to showListItem; this class never calls them itself.
        ContextMediator.showListItem(this.title, this.subtitle, items, this.index, this.onSelect, this.enabled, onClick, composer, changedFlags, extra);
        return Unit.INSTANCE;
    }
}
