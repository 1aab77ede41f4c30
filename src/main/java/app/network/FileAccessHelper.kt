package app.network

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import app.navigation.ConfigLocator
import java.io.File
import java.io.IOException
import java.util.UUID

object FileAccessHelper {

    data class FileInfo(val filename: String, val mimeType: String)

    // Returns true if the file and any sub folder and files were deleted OK
    fun clearCache(context: Context): Boolean {
        return context.cacheDir.deleteRecursively()
    }

    // Creates a temp file in the cache folder which is deleted when the app exits
    fun createTempFile(context: Context, filename: String = UUID.randomUUID().toString(), extension: String? = null): File {
        // A null extension gives the ".tmp" suffix, and the prefix must be at least three
        // characters, which the random UUID default meets.
        val file = File.createTempFile(filename, extension, context.cacheDir)
        file.deleteOnExit()
        return file
    }

    fun copyUriToCache(context: Context, uri: Uri): File? {
        return copyUriToFile(context, uri, null)
    }

    fun copyUriToFile(context: Context, uri: Uri, file: File?): File? {

        val temp = file ?: try {
            File.createTempFile(UUID.randomUUID().toString(), null, ConfigLocator.getInstance(context).cacheDir())
        } catch (exception: IOException) {
            return null
        }

        try {
            // Returns null when the stream cannot be opened or when any read or write throws.
            val data = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return null
            temp.writeBytes(data)
        } catch (exception: Exception) {
            return null
        }

        temp.deleteOnExit()
        return temp
    }

    fun getFileName(context: Context, uri: Uri): String {
        // Throws IOException when the query returns a null cursor or no rows.
        context.contentResolver.query(uri, null, null, null, null)
                .use { cursor ->
                    if (cursor?.moveToFirst() == true) {
                        val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        return cursor.getString(columnIndex)
                    } else {
                        throw IOException()
                    }
                }
    }

    fun getMimeType(context: Context, uri: Uri): String? {
        return context.contentResolver.getType(uri)
    }

    /**
     * The file name as sent in the lh1-filename header: URL-encoded UTF-8, since header values
     * must be ASCII.
     */
    fun encodeFileName(fileName: String): String = java.net.URLEncoder.encode(fileName, "UTF-8")

    fun stripExtension(filename: String): String {
        // Removes only the last extension, so "a.tar.gz" becomes "a.tar", and a name with no dot
        // stays unchanged.
        return filename.replace("[.][^.]+$".toRegex(), "")
    }
}
