/*
 * Contract for overlay pieces that are torn down by one destroy call.
 */
package app.overlay;

public interface OverlayHandle {
    void destroy();
}
