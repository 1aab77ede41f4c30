/*
 * Assigns a StartupBundleHolder to the info dialog fragment's configProvider field through one
 * static, stateless helper.
 */
package com.belsavik.mobilebenefits.dialog;

import dagger.MembersInjector;

import app.auth3.StartupBundleHolder;

public abstract class InfoDialogFragmentMembersInjector implements MembersInjector<InfoDialogFragment> {
  public static void injectBundleManager(InfoDialogFragment instance,
      StartupBundleHolder bundleManager) {
    instance.configProvider = bundleManager;
  }
}
