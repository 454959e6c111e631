/*
 * Runs per-activity setup when the activity's context becomes available. The work depends on the
 * kind fixed at construction. Kind 0 treats the host as a SplitStageActivity and performs Hilt
 * member injection once. Any other kind treats the host as a MainActivity and starts its AppCompat
 * delegate with restored state. The host's class must match the kind, or the cast throws
 * ClassCastException.
 */
package app.split;

import com.solmeto.app.MainActivity;
import com.solmeto.app.split.SplitStageActivity;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatDelegate;

public final class ActivityInjector implements OnContextAvailableListener {
    public final int kind;
    public final ComponentActivity host;

    public ActivityInjector(ComponentActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * The context argument is not read; the host fixed at construction is used instead.
     */
    @Override
    public final void onContextAvailable(Context context) {
        // Only kind decides the branch, so any kind other than 0 (5, for example) takes the
        // MainActivity path.
        switch (kind) {
            case 0: {
                SplitStageActivity stageActivity = (SplitStageActivity) this.host;
                // The flag is set before injecting, so a repeated context callback skips
                // injection; the flag lives on the activity, so it is shared by every listener on
                // that host.
                if (!stageActivity.injected) {
                    stageActivity.injected = true;
                    ((SplitStageInjector) stageActivity.generatedComponent())
                            .injectSplitStageActivity((SplitStageActivity) UnsafeCasts.unsafeCast(stageActivity));
                }
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) this.host;
                AppCompatDelegate delegate = mainActivity.getDelegate();
                // The "androidx:appcompat" key call sits between delegate.installViewFactory() and
                // delegate.onCreate(...); keep that order.
                delegate.installViewFactory();
                // consumeRestoredStateForKey gives null on a fresh start and hands the bundle out
                // only once, so onCreate receives null when nothing was saved or the state was
                // already consumed.
                Bundle restoredState = mainActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate(restoredState);
                return;
            }
        }
    }
}
