/*
 * Groups several overlay handles behind one, so destroying the group destroys each member.
 */
package app.overlay;

import java.util.Iterator;
import java.util.List;

public final class CompositeOverlayHandle implements OverlayHandle {
    public final List handles;

    public CompositeOverlayHandle(List list) {
        this.handles = list;
    }

    @Override // app.overlay.OverlayHandle
    public final void destroy() {
        // Handles are destroyed in list order; if one destroy() throws, the loop stops before the
        // later handles.
        Iterator it = this.handles.iterator();
        while (it.hasNext()) {
            ((OverlayHandle) it.next()).destroy();
        }
    }
}
