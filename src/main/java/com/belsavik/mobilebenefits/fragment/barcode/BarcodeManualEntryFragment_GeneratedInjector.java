package com.belsavik.mobilebenefits.fragment.barcode;

/**
 * Entry point through which the DI component injects this fragment's fields.
 */
public interface BarcodeManualEntryFragment_GeneratedInjector {
  void injectBarcodeManualEntryFragment(BarcodeManualEntryFragment barcodeManualEntryFragment);
}
