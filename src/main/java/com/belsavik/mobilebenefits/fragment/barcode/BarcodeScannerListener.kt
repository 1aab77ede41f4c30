package com.belsavik.mobilebenefits.fragment.barcode

/**
 * Implemented by the activity that hosts the product eligibility steps (scanner, manual entry,
 * result); the fragments ask it to submit a code or to switch steps.
 */
interface BarcodeScannerListener {
    fun onBarcodeSubmit(scanResult: String)
    fun shouldShowManualEntryButton(): Boolean
    fun showBarcodeScanner()
    fun showManualEntry()
    fun showMaxExceededDialog(message: String)
    fun showWhereDoIFindCodeDialog()
}
