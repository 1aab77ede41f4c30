package com.belsavik.mobilebenefits.fragment.barcode;

/**
 * Entry point through which the DI component injects this fragment's fields.
 */
public interface ProductEligibilityInfoFragment_GeneratedInjector {
  void injectProductEligibilityInfoFragment(ProductEligibilityInfoFragment productEligibilityInfoFragment);
}
