/*
 * Joins a sorted set's tokens in its iteration order, separated by a delimiter.
 */
package sdk.pendo.io.util

import java.util.TreeSet

object TokenJoiner {
    fun join(delimiter: String, tokens: TreeSet<String>): String {
        val sb = StringBuilder()
        for (token in tokens) {
            sb.append(token).append(delimiter)
        }
        // Drop the trailing delimiter
        if (delimiter != "" && tokens.isNotEmpty()) {
            // For example, tokens a and b with "," build "a,b," and are cut back to "a,b".
            sb.setLength(sb.length - delimiter.length)
        }
        return sb.toString()
    }
}
