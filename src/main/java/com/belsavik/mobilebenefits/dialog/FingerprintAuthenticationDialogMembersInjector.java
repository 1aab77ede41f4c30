/*
 * Sets the fingerprint dialog fragment's featureFlags field from a supplied FeatureFlagManager,
 * through one static helper that keeps no state of its own.
 */
package com.belsavik.mobilebenefits.dialog;

import app.flags.FeatureFlagManager;

import dagger.MembersInjector;

public abstract class FingerprintAuthenticationDialogMembersInjector implements MembersInjector<FingerprintAuthenticationDialogFragment> {
  public static void injectAuthenticator(FingerprintAuthenticationDialogFragment instance,
      FeatureFlagManager authenticator) {
    instance.featureFlags = authenticator;
  }
}
