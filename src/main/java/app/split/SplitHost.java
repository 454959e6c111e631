/*
 * Empty abstract base extended by the NoSplitHost and NoneSplitProvider singletons.
 */
package app.split;

public abstract class SplitHost {
}
