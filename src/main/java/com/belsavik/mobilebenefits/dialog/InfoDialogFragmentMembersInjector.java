package com.belsavik.mobilebenefits.dialog;

import dagger.MembersInjector;

import managers.StartupBundleManager;

public abstract class InfoDialogFragmentMembersInjector implements MembersInjector<InfoDialogFragment> {
  public static void injectBundleManager(InfoDialogFragment instance,
      StartupBundleManager bundleManager) {
    instance.configProvider = bundleManager;
  }
}
