/*
 * Callback for split changes keyed by package name, plus access to the split list.
 */
package app.split;

import java.util.List;

public interface SplitListener {
    void onSplitChanged(String packageName);

    List getSplits();
}
