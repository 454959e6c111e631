package app.split;

public final class NoneSplitProvider extends SplitHost {
    /**
     * Shared stateless instance; this type adds no members to SplitHost (NoSplitHost is the one the pill reads).
     */
    public static final NoneSplitProvider INSTANCE = new NoneSplitProvider();
}
