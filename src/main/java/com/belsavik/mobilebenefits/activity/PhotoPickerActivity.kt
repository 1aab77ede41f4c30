package com.belsavik.mobilebenefits.activity

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.ext.showTextAlert
import app.core.ResourceIds2
import app.navigation.ConfigLocator
import com.belsavik.timeout.TimeoutActivity
import files.inputStream
import java.io.File
import java.io.InputStream

/**
 * Lets the user pick a single image, asks for confirmation, then copies it to the output path with
 * ".jpg" appended.
 */
class PhotoPickerActivity : TimeoutActivity() {

    // Registers a photo-picker activity launcher in single-select mode.
    // The callback is called when the user is done interacting with the photo picker.
    private val resultLauncher : ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri -> onPhotoPicked(uri) }

    private var confirmationMessage : String?
                                            = null
    private var outputUri  : Uri?
                               = null
    // True from the picker's launch until its result arrives; kept across recreation, when the
    // picker's result goes to the new instance.
    private var isPickerOpen = false

    private fun showConfirmationDialog(uri: Uri) {
        val yesLabel = getString(ResourceIds2.confirmLabel)
        val noLabel = getString(ResourceIds2.cancelLabel)
        showTextAlert(null,
                    confirmationMessage,
                    yesLabel, { dialog, which -> confirmPhotoSelection(uri, dialog, which) },
                    noLabel, { dialog, which -> cancelPhotoPicker(dialog, which) },
                    cancelable = false)
    }

    private fun confirmPhotoSelection(uri: Uri, dialog: DialogInterface, which: Int) {
        // RESULT_CANCELED is set here before the copy, so the result is only OK once the copy
        // succeeds.
        setResult(Activity.RESULT_CANCELED)
        saveToFile(uri)
    }

    private fun cancelPhotoPicker(dialog: DialogInterface, which: Int) { finish() }

    private fun onPhotoPicked(uri: Uri?) {
        isPickerOpen = false
        // A null URI means the user left the picker without choosing, so the activity just closes.
        if (uri != null)
            showConfirmationDialog(uri)
        else
            finish()
    }

    private fun saveToFile(uri: Uri) {
        val inputStream   : InputStream?  = uri.inputStream(this)
        val outputFile    : File
                          = File(outputUri?.path + ".jpg")

        // copyToFile returns false when the copy did not succeed; the user then sees the error
        // dialog.
        val copied = ConfigLocator.copyToFile(inputStream, outputFile) // true, if worked
        if (copied) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        else
            showCopyErrorDialog()
    }

    private fun showCopyErrorDialog() {
        val title = getString(ResourceIds2.errorTitle)
        val message = getString(ResourceIds2.errorMessage)
        val okButtonLabel = getString(android.R.string.ok)
        showTextAlert(title, message, okButtonLabel, { dialog, which -> onCopyErrorDismissed(dialog, which) },
                    cancelable = false)
    }

    private fun onCopyErrorDismissed(dialog: DialogInterface, which: Int) { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        confirmationMessage = intent.getStringExtra("ExtraConfirmationMessage")

        outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, // "output"
                                              Uri::class.java)

        // Limits the picker to images only, not videos. A picker still open before recreation
        // is not launched again; after a recreation that lost the confirmation dialog it is.
        if (savedInstanceState?.getBoolean("isPickerOpen") != true)
            resultLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        isPickerOpen = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isPickerOpen", isPickerOpen)
    }

    companion object
}
