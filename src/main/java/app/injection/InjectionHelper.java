package app.injection;

import com.belsavik.mobilebenefits.activity.LoginActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import di.LoginActivityGeneratedInjector;

/**
 * Injects an activity's fields from its component at once, so they are set before the activity's
 * own onCreate body reads them.
 */
public final class InjectionHelper {
    private InjectionHelper() {
    }

    public static void inject(LoginActivity activity) {
        Object component = ((GeneratedComponentManager<?>) activity).generatedComponent();
        ((LoginActivityGeneratedInjector) component).injectLoginActivity(activity);
    }
}
