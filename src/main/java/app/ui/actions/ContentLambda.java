package app.ui.actions;

import kotlin.Unit;
import material.Surfaces;
import repository.RepositoryHolder;
import repository.RepositoryRef;
import theme.AppColors;
import app.health.ToggleLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.material3.ButtonKt;

/**
 * Content lambda with two shapes. Kind 0 builds a button and reads a Function3 from arg1 and a
 * State from arg2. Other kinds read a RepositoryRef and a RepositoryHolder instead. Nothing
 * checks that the kind matches the slots.
 */
public final class ContentLambda
implements Function2 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final boolean enabled;

    public ContentLambda(int n, Object object, Object object2, boolean bl) {
        this.kind = n;
        this.enabled = bl;
        this.arg1 = object;
        this.arg2 = object2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            default: {
                Composer composer = (Composer)object;
                // When the low two bits of the second argument equal 2 and the composer reports
                // skipping, the whole group is skipped and nothing is emitted.
                if ((((Number)object2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
                // The surface is only shown while disabled.
                if (!this.enabled) {
                    long l = AppColors.surface;
                    RepositoryRef repositoryRef = (RepositoryRef)this.arg1;
                    RepositoryHolder repositoryHolder = (RepositoryHolder)this.arg2;
                    Surfaces.surface(null, l, 0L, 0.0f, null, ComposableLambdaKt.rememberComposableLambda(-110477134, true, new ToggleLambda(repositoryRef, 3, repositoryHolder), composer, 0), composer, 196608);
                }
                break;
            }
            case 0: {
                Composer composer = (Composer)object;
                if ((((Number)object2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    break;
                }
                // The replace group only brackets the remembered click handler. endReplaceGroup
                // closes it before the button is emitted.
                composer.startReplaceGroup(-1415555427);
                boolean enabled = this.enabled;
                boolean changed = composer.changed(enabled);
                Function3 callback = (Function3)this.arg1;
                // The handler is rebuilt when enabled changes, when the callback instance changes,
                // or when nothing is remembered yet. arg2 is not compared, so the remembered
                // handler keeps the State it was built with.
                boolean bl = changed | composer.changedInstance(callback);
                Object object7 = composer.rememberedValue();
                if (bl || object7 == Composer.Companion.getEmpty()) {
                    State state = (State)this.arg2;
                    // Kind 0 reads the place from state on each click, so place changes are seen
                    // without rebuilding the handler.
                    object7 = new PlaceCallbackLambda(enabled, callback, state, 0);
                    composer.updateRememberedValue(object7);
                }
                Function0 onClick = (Function0)object7;
                composer.endReplaceGroup();
                boolean enabled2 = this.enabled;
                // The same enabled value drives both the button's enabled parameter and its
                // content.
                ButtonKt.Button(onClick, null, enabled2, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(138013922, true, new ModelInstaller(2, enabled2), composer, 0), composer, 805306368, 506);
            }
        }
        return Unit.INSTANCE;
    }
}
