package app.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class ApkInstallCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HttpClientHolder stateFlow;
    public final Context context;
    public final UpdateInfo update;

    public ApkInstallCoroutine(HttpClientHolder httpClientHolder, Context context, UpdateInfo updateInfo, Continuation continuation) {
        super(2, continuation);
        this.stateFlow = httpClientHolder;
        this.context = context;
        this.update = updateInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Context context = this.context;
        UpdateInfo updateInfo = this.update;
        return new ApkInstallCoroutine(this.stateFlow, context, updateInfo, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApkInstallCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        String str = this.update.version;
        this.stateFlow.getClass();
        // Looks for Downloads/SolmeTo-<version>.apk; version 1.2 gives SolmeTo-1.2.apk.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new StringBuilder("SolmeTo-").append(str).append(".apk").toString());
        // If the file is missing or its signer differs, nothing happens and no error is reported.
        if (file.exists() && matchesInstalledSigner(this.context, file)) {
            Context context = this.context;
            // The authority must match the declared FileProvider, or getUriForFile throws.
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(268435456);
            // FLAG_GRANT_READ_URI_PERMISSION
            intent.addFlags(1);
            context.startActivity(intent);
        }
        return Unit.INSTANCE;
    }

    /**
     * True only when the archive has this app's package name and exactly the installed set of
     * signatures. Missing or empty data gives false.
     */
    private static boolean matchesInstalledSigner(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Comparing sets ignores signature order, and duplicates collapse.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
