/*
 * Maps java.util.logging records to Android log calls: toLevel picks the priority, so WARNING or
 * SEVERE give WARN and FINE gives DEBUG, and log builds the tag and text.
 */
package tls

import android.util.Log
import java.util.logging.Level
import java.util.logging.LogRecord

/** Android log priority of a java.util.logging record: above INFO is WARN, INFO is INFO, below is DEBUG. */
fun LogRecord.toLevel(): Int = when {
    level.intValue() > Level.INFO.intValue() -> Log.WARN
    level.intValue() == Level.INFO.intValue() -> Log.INFO
    else -> Log.DEBUG
}

/** Writes java.util.logging records to the Android log, under the logger's name as tag. */
object LogForwarder {
    private const val MAX_TAG_LENGTH = 23

    fun log(loggerName: String?, level: Int, message: String?, thrown: Throwable?) {
        // Keeps the last 23 characters, the Android tag length limit, so a long logger name keeps
        // its tail.
        val tag = (loggerName ?: "OkHttp").takeLast(MAX_TAG_LENGTH)
        // A null message becomes empty, so a throwable on its own still logs its trace.
        var text = message ?: ""
        if (thrown != null) {
            text = text + "\n" + Log.getStackTraceString(thrown)
        }
        Log.println(level, tag, text)
    }
}
