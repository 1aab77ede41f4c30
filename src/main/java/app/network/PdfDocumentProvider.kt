/*
 * Turns Base64-encoded document data into a PdfRenderer. The data is decoded, written to a temp
 * file through ConfigLocator with the given MIME type, and then opened read-only. Any failure on
 * the way is logged under the activity's class name and yields null.
 */
package app.network

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.fragment.app.FragmentActivity
import app.navigation.ConfigLocator
import app.logging.Logger
import java.io.File
import java.util.Base64

abstract class PdfDocumentProvider {

    companion object {
        private fun writeDataToFile(data: String, dataType: String, activity: FragmentActivity): String {
            val file = ConfigLocator.getInstance(activity).writeTempFileWithMimeType(Base64.getDecoder().decode(data), dataType)
            return file.path
        }

        private fun openRenderer(path: String): PdfRenderer {
            // PdfRenderer needs a seekable file descriptor, which is why the decoded bytes go
            // through a file and not a stream.
            val fileDescriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
            return PdfRenderer(fileDescriptor)
        }

        fun openPdf(data: String, dataType: String, activity: FragmentActivity): PdfRenderer? {
            return try {
                openRenderer(writeDataToFile(data, dataType, activity))
            } catch (ex: Exception) {
                Logger.error(activity.javaClass.simpleName, "Can't open PDF file", ex)
                null
            }
        }
    }
}
