/*
 * Coroutine body that restores an app backup from a URI and then relaunches the app. It first
 * publishes a restarting status into the view model's settings flow. It then asks backupManager to
 * restore from the uri, starts the package's launch intent if one exists, and ends the process
 * with exit code 0. If any Exception is thrown along the way, the process keeps running and a
 * failed status carrying the exception message is published instead.
 */
package app.settings;

import com.solmeto.app.settings.SettingsUiState;
import com.solmeto.app.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class RestartAppAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AssistantViewModel viewModel;
    public final Uri                uri;

    public RestartAppAction(AssistantViewModel viewModel, Uri uri, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.uri       = uri;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each start gets a fresh instance bound to the given continuation, reusing the same view
        // model and uri.
        return new RestartAppAction(this.viewModel, this.uri, continuation);
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body directly with Unit as the resumed result, and returns Unit rather than the
        // body's own return value.
        RestartAppAction restartAppAction = (RestartAppAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        restartAppAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        AssistantViewModel viewModel = this.viewModel;
        MutableStateFlow flow;
        Object value;
        SettingsUiState settingsUiState;
        String string;
        Context context;
        // Compare-and-set loop: if another writer changes the settings state between getValue and
        // compareAndSet, it reads again and rebuilds the status, so that concurrent update is not
        // overwritten.
        do {
            flow = viewModel.settingsFlow;
            value = flow.getValue();
            settingsUiState = (SettingsUiState) value;
            context = viewModel.appContext;
            string  = context.getString(R.string.restore_stage_restarting);
        } while (!flow.compareAndSet(value, (settingsUiState).withConfigStatus(string)));
        try {
            // Restore the backup, then relaunch the app and end this process
            viewModel.backupManager.restore(this.uri);
            // A package without a launch intent skips the relaunch but still reaches the exit
            // below.
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launchIntentForPackage != null) {
                launchIntentForPackage.addFlags(268468224);
            } else {
                launchIntentForPackage = null;
            }
            if (launchIntentForPackage != null) {
                context.startActivity(launchIntentForPackage);
            }
            // Ends the process right after the launch request, so on success invokeSuspend never
            // returns. The final return is reached only after a caught failure.
            Runtime.getRuntime().exit(0);
        } catch (Exception e) {
            Throwable th = e;
            SettingsUiState failedState;
            String message;
            // Same retry loop as above. A null exception message appears as ? in the
            // restore_stage_failed text, and the context is the one read in the first loop.
            do {
                value = flow.getValue();
                failedState = (SettingsUiState) value;
                message = th.getMessage();
                if (message == null) {
                    message = "?";
                }
            } while (!flow.compareAndSet(value, (failedState).withConfigStatus(context.getString(R.string.restore_stage_failed, message))));
        }
        return Unit.INSTANCE;
    }
}
