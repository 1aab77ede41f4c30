/*
 * Chooses which push-provisioning implementation to build: the feature-module flag selects
 * PushProvisioningFacade or VisaVCEHPushProvisioningInterfaceImpl, and both branches run the same
 * sandbox check before using test scenarios. When the check passes, the caller's listener is
 * wrapped by DelegatingProvisioningListener.forTestScenario and the scenarios are passed to the
 * constructor; otherwise the listener goes in unchanged and the scenarios are dropped.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningFacade
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.VisaVCEHPushProvisioningInterfaceImpl
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment
import com.pelvinex.mobileEnablement.pushProvisioning.config.PushProvisioningFeatureFlags
import com.pelvinex.mobileEnablement.pushProvisioning.initerrors.DelegatingProvisioningListener
import com.pelvinex.mobileFoundation.dataProvider.Logger

object VisaPushProvisioningInterfaceFactory {

    /**
     * Short-circuits on null scenarios so the config is not read; the match ignores case, so
     * "SANDBOX" passes, and a null environment gives false.
     */
    private fun isEnhancedTesting(testScenarios: VPTestScenario?): Boolean  {
        return testScenarios != null && VisaInAppCoreInterfaceFactory
            .getVisaInAppSdkConfigInterface().getEnvironment()?.lowercase() ==
            VisaInAppEnvironment.Sandbox.name.lowercase()
    }
    fun createPushProvisioningInterface(pushProvisioningListener: VisaPushProvisioningListener,
                                        testScenarios: VPTestScenario? = null): VisaPushProvisioningInterface {
        // Logs the scenarios, null included, before deciding whether they are used.
        Logger.log("request is $testScenarios")
        val enable = PushProvisioningFeatureFlags.isFeatureModuleEnabled
        // Test scenarios only take effect in the sandbox environment
        return if (enable)
            if (isEnhancedTesting(testScenarios)) {
                PushProvisioningFacade(DelegatingProvisioningListener.forTestScenario(testScenarios,pushProvisioningListener),testScenarios)
            }
            else  PushProvisioningFacade(pushProvisioningListener)
        else {
            if (isEnhancedTesting(testScenarios)) {
                VisaVCEHPushProvisioningInterfaceImpl(
                    DelegatingProvisioningListener.forTestScenario(testScenarios, pushProvisioningListener),
                    testScenarios
                )
            } else VisaVCEHPushProvisioningInterfaceImpl(pushProvisioningListener)
        }
    }


}
