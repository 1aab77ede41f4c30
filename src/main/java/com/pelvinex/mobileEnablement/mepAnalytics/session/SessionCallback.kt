/*
 * Every callback has an empty default body, so an implementer overrides only the session events it
 * cares about.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

/** Hears about the analytics session: ready, created with its id, ended. Each event is optional to handle. */
interface SessionCallback {
    fun onSessionReady() {}
    fun onSessionCreated(sessionId: String) {}
    fun onSessionEnd() {}
}
