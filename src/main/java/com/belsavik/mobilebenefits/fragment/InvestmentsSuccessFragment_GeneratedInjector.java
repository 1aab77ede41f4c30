/*
 * Hilt_InvestmentsSuccessFragment casts its component to this type and calls it once.
 */
package com.belsavik.mobilebenefits.fragment;

/**
 * Entry point through which the DI component injects this fragment's fields.
 */
public interface InvestmentsSuccessFragment_GeneratedInjector {
  void injectInvestmentsSuccessFragment(InvestmentsSuccessFragment investmentsSuccessFragment);
}
