/*
 * A single shared ContextProvider subtype, reached through the static instance field.
 */
package app.split;

public final class DefaultSplitState extends ContextProvider {
    public static final DefaultSplitState instance = new DefaultSplitState();
}
