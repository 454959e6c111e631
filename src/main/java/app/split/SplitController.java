/*
 * Contract to query active and split status, read the SplitPair state, toggle enabled and visible,
 * set a listener and clear.
 */
package app.split;

public interface SplitController {
    boolean isActive();

    boolean isSplit();

    SplitPair getState();

    void setEnabled(boolean enabled);

    void setVisible(boolean visible);

    void setListener(SplitPair listener);

    void clear();
}
