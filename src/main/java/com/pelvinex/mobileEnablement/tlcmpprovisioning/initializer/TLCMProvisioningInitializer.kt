package com.pelvinex.mobileenablement.tlcmpprovisioning.initializer

import androidx.startup.Initializer

import android.content.Context

import com.pelvinex.mobileEnablement.pushProvisioning.plugin.TlcmPlugFeature
import com.pelvinex.mobileEnablement.pushProvisioning.registry.ProvisioningRegistry

/**
 * When using AndroidX startup capability to add TLCMP to the startup order.
 */
class TLCMProvisioningInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        ProvisioningRegistry.register(TlcmPlugFeature())
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()
}
