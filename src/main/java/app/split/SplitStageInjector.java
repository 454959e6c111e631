/*
 * Single-method hook that receives a SplitStageActivity to inject into.
 */
package app.split;

import com.solmeto.app.split.SplitStageActivity;

public interface SplitStageInjector {
    void injectSplitStageActivity(SplitStageActivity activity);
}
