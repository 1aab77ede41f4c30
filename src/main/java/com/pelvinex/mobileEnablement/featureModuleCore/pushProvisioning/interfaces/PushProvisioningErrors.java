/*
 * Factory for the generic SDK-internal VPError.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces;

import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory;
import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType;

public final class PushProvisioningErrors {

    public static final VPError createInternalError() {
        final com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType sdkInternalError = com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType.SdkInternalError;
        // The error takes its code and description from SdkInternalError itself. It is stamped
        // with the correlation id read from the in-app core config interface at the moment of the
        // call. When that interface is InAppConfigAdapter, the id is the controller's display
        // name.
        return new VPError(sdkInternalError, sdkInternalError.getCode(), sdkInternalError.getDescription(), VisaInAppCoreInterfaceFactory.INSTANCE.getVisaInAppSdkConfigInterface().getCorrelationId());
    }
}
