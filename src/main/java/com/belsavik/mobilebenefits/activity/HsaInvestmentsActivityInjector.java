package com.belsavik.mobilebenefits.activity;

import headerfooter.HeaderFooterSource;

/**
 * Sets the footer source on an HsaInvestmentsActivity; it only assigns the value.
 */
public abstract class HsaInvestmentsActivityInjector implements dagger.MembersInjector {
  public static void injectFooterSource(HsaInvestmentsActivity instance,
      HeaderFooterSource footerSource) {
    instance.footerSource = footerSource;
  }
}
