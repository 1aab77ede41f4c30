/*
 * Prints a throwable's stack trace, causes included, through a PrintWriter into an in-memory
 * StringWriter, and returns the collected text.
 */
package diagnostics

import java.io.PrintWriter
import java.io.StringWriter

/** The full stack trace of a throwable, with its causes, as text for crash reports. */
object StackTraceFormatter {
    fun format(throwable: Throwable): String {
        val writer = StringWriter()
        throwable.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
