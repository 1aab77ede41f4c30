package files

import android.content.Context
import android.net.Uri
import java.io.InputStream

/**
 * Opens the content behind this URI (a picked photo, a document) for reading, or null when the
 * provider has nothing to give.
 */
fun Uri.inputStream(context: Context): InputStream? = context.contentResolver.openInputStream(this)
