/*
 * Holds process-wide mutable session strings, each starting empty.
 */
package app.session

object SessionValues {
    var authToken: String = ""
    var userId: String = ""
    var sessionId: String = ""
    var deviceId: String = ""
}
