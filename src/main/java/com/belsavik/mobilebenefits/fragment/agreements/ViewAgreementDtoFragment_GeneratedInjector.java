package com.belsavik.mobilebenefits.fragment.agreements;

/**
 * Entry point through which the DI component injects this fragment's fields.
 */
public interface ViewAgreementDtoFragment_GeneratedInjector {
  void injectViewAgreementDtoFragment(ViewAgreementDtoFragment viewAgreementDtoFragment);
}
