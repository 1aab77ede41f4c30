/*
 * Static Dagger helper that assigns a HeaderFooterProvider to an HsaInvestmentsActivity's
 * footerSource field.
 */
package com.belsavik.mobilebenefits.activity;

import headerfooter.HeaderFooterProvider;

public abstract class HsaInvestmentsActivityInjector implements dagger.MembersInjector {
  public static void injectFooterSource(HsaInvestmentsActivity instance,
      HeaderFooterProvider footerSource) {
    instance.footerSource = footerSource;
  }
}
