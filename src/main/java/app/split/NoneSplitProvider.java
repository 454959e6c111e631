package app.split;

public final class NoneSplitProvider extends OverlaySurfaceCallback {
    /**
     * Shared stateless instance; this type adds no members to OverlaySurfaceCallback.
     */
    public static final NoneSplitProvider INSTANCE = new NoneSplitProvider();
}
