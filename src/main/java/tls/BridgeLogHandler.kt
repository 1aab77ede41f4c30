/*
 * Forwards each java.util.logging record's logger name, converted level, raw message and throwable
 * to LogForwarder; flush and close do nothing.
 */
package tls

import java.util.logging.Handler
import java.util.logging.LogRecord

object BridgeLogHandler : Handler() {
    override fun publish(record: LogRecord) {
        val name = record.loggerName
        val level = record.toLevel()
        val message = record.message
        LogForwarder.log(name, level, message, record.thrown)
    }

    override fun flush() {
    }

    override fun close() {
    }
}
