package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener

/**
 * The push provisioning client the factory gives when the feature module is not enabled: the same
 * requests and tasks as [PushProvisioningFacade], run by one.
 */
class VisaVCEHPushProvisioningInterfaceImpl(
    pushProvisioningListener: VisaPushProvisioningListener,
    testScenario: VPTestScenario? = null
) : VisaPushProvisioningInterface by PushProvisioningFacade(pushProvisioningListener, testScenario)
