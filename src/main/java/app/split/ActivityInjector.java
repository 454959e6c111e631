package app.split;

import com.solmeto.app.MainActivity;
import com.solmeto.app.split.SplitStageActivity;

import dagger.hilt.internal.UnsafeCasts;

/**
 * Kind 0 requires a SplitStageActivity host and any other kind a MainActivity. A mismatched
 * pairing throws ClassCastException.
 */
public final class ActivityInjector implements d.b_2 {
    public final int kind;
    public final b.l_2 host;

    public ActivityInjector(b.l_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * The activity argument is not read; the host fixed at construction is used instead.
     */
    @Override
    public final void a(b.l_2 activity) {
        switch (kind) {
            case 0: {
                SplitStageActivity stageActivity = (SplitStageActivity) this.host;
                // The injected flag keeps injection to at most one run, even if this callback
                // fires again.
                if (!stageActivity.injected) {
                    stageActivity.injected = true;
                    ((SplitStageInjector) stageActivity.generatedComponent())
                            .injectSplitStageActivity((SplitStageActivity) UnsafeCasts.unsafeCast(stageActivity));
                }
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) this.host;
                i.l_2 delegate = mainActivity.m();
                // The "androidx:appcompat" key call sits between delegate.c() and delegate.e();
                // keep that order.
                delegate.c();
                ((androidx.savedstate.SavedStateRegistry) mainActivity.i_3.d).consumeRestoredStateForKey("androidx:appcompat");
                delegate.e();
                return;
            }
        }
    }
}
