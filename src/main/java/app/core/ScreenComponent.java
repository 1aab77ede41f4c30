/*
 * Joins the settings and startup-bundle provider interfaces from app.auth3 and BenefitsCallback
 * with several Hilt entry points. These are used for building activity-retained and service
 * components and for the fragment getContext fix.
 */
package app.core;

import app.auth3.CredentialTypeManager;
import app.auth3.SettingsManager;

public abstract class ScreenComponent
        implements CredentialTypeManager.SettingsManagerProvider, SettingsManager.StartupBundleManagerProvider, BenefitsCallback,
                dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
                dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
                dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
