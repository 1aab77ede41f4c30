package com.belsavik.mobilebenefits.dialog;

import biometrics.ExpiryHandler;

import dagger.MembersInjector;

public abstract class FingerprintAuthenticationDialogMembersInjector implements MembersInjector<FingerprintAuthenticationDialogFragment> {
  public static void injectAuthenticator(FingerprintAuthenticationDialogFragment instance,
      ExpiryHandler authenticator) {
    instance.featureFlags = authenticator;
  }
}
