/*
 * Each constant selects one service class in ServiceFactory.create, which builds a fresh instance
 * for every request.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

/** The HTTP services of push provisioning, one per server operation. */
enum class ServiceType {
    ANDROID_CONFIRM_PROVISIONING,
    CHECK_ELIGIBILITY,
    GOOGLE_ENCRYPT_PAYLOAD,
    SAMSUNG_ENCRYPT_PAYLOAD,
    ANDROID_WALLETS,
    SEND_PROVISION_REQUEST,
    GET_PROVISION_STATUS,
    VCEH_ENCRYPT_PAYLOAD
}
