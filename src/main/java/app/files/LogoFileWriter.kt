package app.files

import java.io.File

/**
 * Writes a downloaded header logo to its file, replacing any earlier logo there.
 */
object LogoFileWriter {
    @JvmStatic
    fun write(file: File, data: ByteArray) {
        file.parentFile?.mkdirs()
        file.writeBytes(data)
    }
}
