/*
 * Turns one internalFailureToken into a removeErrorHandler. It reduces the three check holders to
 * pass flags, then gathers the package version, Build fields, the first locale and the account
 * count into a blockingGetToken and an ErrorHandler. Instances come only from the static factory
 * d_, because the constructor is private.
 */
package com.welrorel.protection.android;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import app.tango.internal.DurationTracker;
import app.tango.internal.HiddenPayload;
import app.tango.internal.ResultHolder;

import com.welrorel.protection.functional.Maybe;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.Transformer;
import com.welrorel.protection.model.CheckResults;
import com.welrorel.protection.model.ErrorHandler;
import com.welrorel.protection.model.Receiver;
import com.welrorel.protection.model.blockingGetToken;
import com.welrorel.protection.model.accept;
import com.welrorel.protection.model.internalFailureToken;
import com.welrorel.protection.model.isSubclassErrorHandlingOn;
import com.welrorel.protection.model.removeErrorHandler;

import java.util.Collections;
import java.util.Map;

/**
 * The challenge solver: for a challenge it collects the device information (the app, the build,
 * the accounts) and the results of TokenModelProvider's three checks, which the payload encoder
 * then writes. The names of the build properties are part of the hidden payload, so no challenge
 * is solved.
 */
final class lambdacreateDefaultErrorHandlerMap6 implements Transformer<internalFailureToken, removeErrorHandler> {
    private final Context context;
    private final Resources resources;
    private final PackageManager packageManager;
    private final AccountManager accountManager;
    private final DurationTracker timings;

    private lambdacreateDefaultErrorHandlerMap6(Context context, Resources resources, PackageManager packageManager,
            AccountManager accountManager, DurationTracker timings) {
        this.context = context;
        this.resources = resources;
        this.packageManager = packageManager;
        this.accountManager = accountManager;
        this.timings = timings;
    }

    static Transformer<internalFailureToken, removeErrorHandler> d_(Context context, ContentResolver resolver,
            Resources resources, PackageManager packageManager, AccountManager accountManager, DurationTracker timings) {
        return new lambdacreateDefaultErrorHandlerMap6(context, resources, packageManager, accountManager, timings);
    }

    @Override
    public removeErrorHandler transform(internalFailureToken input) {
        CheckResults checks = input.context;
        boolean first = passed(checks.first);
        boolean second = passed(checks.second);
        boolean third = passed(checks.third);
        String packageName = context.getPackageName();
        // These are the fallbacks for a failed package lookup: versionCode becomes -1 in the catch
        // block, and versionName stays empty.
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            // getLongVersionCode puts versionCodeMajor in the upper 32 bits; the int cast keeps
            // only the lower 32. For example, major 1 and code 5 give 0x100000005, which becomes
            // 5.
            versionCode = (int) info.getLongVersionCode();
            // The manifest may leave versionName null, so it is stored as "" and the later
            // Maybe.ofNullable never receives null.
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = -1;
        }
        Map<String, String> build = buildProperties();
        // Counts every account visible to this app across all types. A count of 0 also makes the
        // ErrorHandler's accounts-present flag false.
        int accounts = accountManager.getAccounts().length;
        // The arguments are positional: package name, model, OS release, the version-name entry
        // with the account count, build properties, SDK level, versionCode, then the first, second
        // and third checks. Swapping two arguments of the same type still compiles but puts data
        // in the wrong place.
        blockingGetToken device = new blockingGetToken(packageName, Maybe.ofNullable(Build.MODEL), Build.VERSION.RELEASE,
                Maybe.of(new isSubclassErrorHandlingOn(Maybe.ofNullable(versionName), Collections.<String>emptyList(), accounts)),
                build, Build.VERSION.SDK_INT, versionCode, first, second, third);
        // The booleans passed, in order: the three checks, whether the input holds a connection,
        // whether any account exists, then false and false. Empty lists, Build fields, the current
        // wall-clock time, the build time, the first locale and the timings follow.
        ErrorHandler results = new ErrorHandler(first, second, third, input.connection.isPresent(), accounts > 0, false, false,
                Maybe.of(Collections.<accept>emptyList()), Maybe.ofNullable(Build.BRAND), accounts,
                Maybe.ofNullable(Build.PRODUCT), new Receiver[0], Maybe.of(Build.VERSION.SDK_INT),
                Maybe.ofNullable(Build.HARDWARE), Maybe.of(System.currentTimeMillis()), Maybe.of(Build.TIME),
                Maybe.ofNullable(Build.TYPE), resources.getConfiguration().getLocales().get(0), Maybe.of(timings));
        return new removeErrorHandler(device, results);
    }

    // The build properties go under names that are part of the hidden payload.
    private static Map<String, String> buildProperties() {
        throw HiddenPayload.absent("lambdacreateDefaultErrorHandlerMap6 (the build property names)");
    }

    /**
     * A check passes only when its Result has no error and holds true; an error or a false value
     * both count as not passed.
     */
    private static boolean passed(ResultHolder<Result<Boolean, Exception>> holder) {
        try {
            Result<Boolean, Exception> result = holder.get();
            return !result.hasError() && result.get();
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that code further up can still see the interrupt;
            // the check then counts as not passed.
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
