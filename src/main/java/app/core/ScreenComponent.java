package app.core;

import app.auth3.CredentialTypeManager;
import app.auth3.SettingsManager;

/**
 * Besides injection, this component also acts as a BenefitsCallback and supplies the settings and
 * startup-bundle managers, so a subclass must implement onReady as well as both provider methods.
 */
public abstract class ScreenComponent
        implements CredentialTypeManager.SettingsManagerProvider, SettingsManager.StartupBundleManagerProvider, BenefitsCallback,
                x6.a_2.a_3, B6.b_2.b_3, B6.g_2.a_2, D6.a_2 {
}
