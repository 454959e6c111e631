/*
 * Two entry points, each with a lowercase text label: projection and camera.
 */
package app.cluster;

public enum EntryPoint {
    PROJECTION("projection"),
    CAMERA("camera");

    public final String label;

    EntryPoint(String label) {
        this.label = label;
    }
}
