/*
 * Supplies the encrypt-payload service from ServiceFactory as a no-argument function; !! throws
 * when the factory returns null, and the cast fails on any other type.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay

import com.pelvinex.mobileEnablement.pushProvisioning.api.EncryptPayloadService
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceType

internal object PayloadServiceLookup : () -> EncryptPayloadService {
    override fun invoke(): EncryptPayloadService =
        ServiceFactory.create(ServiceType.VCEH_ENCRYPT_PAYLOAD)!! as EncryptPayloadService
}
