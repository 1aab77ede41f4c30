package com.belsavik.mobilebenefits.activity;

import headerfooter.HeaderFooterSource;

/**
 * Sets the footer source on an HsaInvestmentsActivity; it only assigns the value.
 */
public abstract class HsaInvestmentsActivityInjector implements t6.b_2 {
  public static void injectFooterSource(HsaInvestmentsActivity instance,
      HeaderFooterSource footerSource) {
    instance.footerSource = footerSource;
  }
}
