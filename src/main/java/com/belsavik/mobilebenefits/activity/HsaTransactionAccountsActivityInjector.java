package com.belsavik.mobilebenefits.activity;

import headerfooter.HeaderFooterSource;

/**
 * Sets the header source of an HsaTransactionAccountsActivity by plain assignment.
 */
public abstract class HsaTransactionAccountsActivityInjector implements dagger.MembersInjector {
  public static void injectHeaderSource(
      HsaTransactionAccountsActivity instance,
      HeaderFooterSource headerSource) {
    instance.headerSource = headerSource;
  }
}
