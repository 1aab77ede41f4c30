/*
 * A single-constant enum; no other source is defined.
 */
package com.pelvinex.mobileEnablement.dms.model

/** Where a user and entity behaviour (UEBA) session id comes from: the device profiling service. */
enum class UebaSource {
    THREAT_METRIX
}
