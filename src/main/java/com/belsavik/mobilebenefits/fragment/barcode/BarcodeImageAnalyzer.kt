package com.belsavik.mobilebenefits.fragment.barcode

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import app.logging.Logger

/**
 * CameraX analyzer that reports at most one product or text barcode per frame to the listener.
 */
internal class BarcodeImageAnalyzer(
    private val barcodeScanner: BarcodeScanner,
    private val listener: (code: String) -> Unit
) : ImageAnalysis.Analyzer {
    @SuppressLint("UnsafeExperimentalUsageError")
    override fun analyze(imageProxy: ImageProxy) {

        // Frames without a backing media image are skipped; returning here leaves imageProxy
        // unclosed.
        val image = imageProxy.image ?: return
        val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)

        // Scanning is asynchronous, so the frame stays open until the complete listener runs,
        // whether or not scanning succeeded.
        barcodeScanner.process(inputImage)
            .addOnSuccessListener { barcodes ->
                for (b in barcodes) {
                    if (Barcode.TYPE_PRODUCT == b.valueType
                        || Barcode.TYPE_TEXT == b.valueType) {
                        val rawValue = b.rawValue
                        if (rawValue != null && rawValue.isNotEmpty()) {
                            var code: String? = null
                            // 16-character values lose their first two characters;
                            // 12- and 14-character values are used as they are, others skipped.
                            when(rawValue.length) {
                                // Example: a 16-character value "0012345678901234" becomes the
                                // 14-character "12345678901234".
                                16 -> { code = rawValue.substring(2) }
                                12, 14 -> { code = rawValue }
                            }
                            if (code != null) {
                                Logger.i(TAG, "DETECTED. $code")
                                listener(code)
                                // Only the first accepted barcode in a frame reaches the listener;
                                // later ones are ignored.
                                break
                            }
                        }
                    }
                }
            }.addOnCompleteListener {
                Logger.i(TAG, "OnComplete")
                // When the image is from CameraX analysis use case, must call image.close()
                // on received images when finished using them.
                // Otherwise, new images may not be received or the camera may stall.
                imageProxy.close()
        }
    }
    companion object {
        private const val TAG = "BarcodeImageAnalyzer"
    }
}
