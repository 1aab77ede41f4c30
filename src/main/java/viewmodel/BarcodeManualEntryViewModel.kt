/*
 * Checks manual barcode text on every change and publishes two results the screen observes through
 * LiveData: whether submit is enabled, and which error, if any, to show.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belsavik.mobilebenefits.R

/**
 * Checks the product code typed on the manual entry screen. A code is the 12- or 14-digit number
 * printed under the barcode (the same lengths the scanner accepts); submit is enabled only for
 * such a code, and an error is shown once the text can no longer become one.
 */
class BarcodeManualEntryViewModel : ViewModel() {

    /**
     * The MutableLiveData fields are internal, so only the view model sets them; the screen sees
     * read-only LiveData. Both start with submit off and no error.
     */
    class FormState {
        internal val submitEnabledData = MutableLiveData(false)
        internal val errorMessageData = MutableLiveData<Int?>(null)

        val submitEnabled: LiveData<Boolean>
            get() = submitEnabledData

        /** String resource id of the field's error, or null for none. */
        val errorMessage: LiveData<Int?>
            get() = errorMessageData
    }

    val formState = FormState()

    fun onBarcodeTextChanged(text: String) {
        // For example, "12345" gives submit off and no error, since more digits may follow. "12a"
        // or a 15-digit string gives the invalid error, and exactly 12 or 14 digits enables
        // submit. Empty text counts as all digits with length 0, so it gives neither submit nor an
        // error.
        val digitsOnly = text.all { it in '0'..'9' }
        formState.submitEnabledData.value = digitsOnly && (text.length == 12 || text.length == 14)
        formState.errorMessageData.value =
            if (!digitsOnly || text.length > 14) R.string.barcode_manual_entry_invalid else null
    }
}
