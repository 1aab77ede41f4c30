/*
 * Static Dagger helper that stores a HeaderFooterProvider in an HsaTransactionAccountsActivity's
 * headerSource field and keeps no state itself.
 */
package com.belsavik.mobilebenefits.activity;

import headerfooter.HeaderFooterProvider;

public abstract class HsaTransactionAccountsActivityInjector implements dagger.MembersInjector {
  public static void injectHeaderSource(
      HsaTransactionAccountsActivity instance,
      HeaderFooterProvider headerSource) {
    instance.headerSource = headerSource;
  }
}
