/*
 * Caches one detector per application context and answers whether the app runs as an instant app
 * by asking the package manager about its own package name.
 */
package instantapps;

import android.content.Context;

import instantapi.InstantAppCheck;

/**
 * Singleton {@link InstantAppCheck} that asks the package manager whether the
 * application runs as an instant app.
 */
public final class InstantAppDetector implements InstantAppCheck {
  private final boolean enabled;
  private final Context appContext;

  private static InstantAppDetector instance;

  InstantAppDetector(final Context context, final boolean isInExperimentMode) {
    appContext = context;
    enabled = true;
  }

  public synchronized static InstantAppDetector getInstance(final Context context,
      final boolean isExperimentalMode) {
    final Context appContext = ContextUtils.getApplicationContext(context);
    // Compares contexts by identity: a call that resolves to a different application context
    // replaces the cached detector. The method is synchronized so concurrent callers share one
    // instance.
    if (instance == null || instance.appContext != appContext) {
      instance = new InstantAppDetector(appContext, true);
    }

    return instance;
  }

  @Override
  public final boolean isInstantApp() {
      // Queries the package manager on every call; no result is cached.
      final String packageName = appContext.getPackageName();
    return appContext.getPackageManager().isInstantApp(packageName);
  }
}
