package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * Is used to keep the flag values of features.
 */
public class FeatureFlagBundle implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Feature Flag for In-App provisioning of cards.
     */
    @Json(name = "InAppProvisioningFeatureEnabled")
    public boolean inAppProvisioningFeatureEnabled;

    /**
     * Feature Flag for Password blackList is enabled or not.
     */
    @Json(name = "PasswordBlackListFeatureEnabled")
    public boolean passwordBlackListFeatureEnabled;

    /**
     * Feature Flag for Access Block feature.
     */
    @Json(name = "AccessBlockFeatureEnabled")
    public boolean accessBlockFeatureEnabled;

    /**
     * Feature Flag for Outbound SSO feature.
     */
    @Json(name = "OutboundSsoFeatureEnabled")
    public boolean outboundSsoFeatureEnabled;

    /**
     * Feature Flag for Disable Dismiss Pop feature.
     */
    @Json(name = "DisableDismissPopFeatureEnabled")
    public boolean disableDismissPopFeatureEnabled;

    /**
     * Feature Flag driveHSABrokerage AccountEnabled.
     */
    @Json(name = "DriveHSABrokerageAccountEnabled")
    public boolean driveHSABrokerageAccountEnabled;

    /**
     * Feature Flag for PDF Agreements.
     */
    @Json(name = "PDFAgreementsFeatureEnabled")
    public boolean pdfAgreementsFeatureEnabled;

    /**
     * Feature Flag for FDIC Signage.
     */
    @Json(name = "IsFdicSignageFeatureEnabled")
    public boolean isFdicSignageFeatureEnabled;

    /**
     * Feature Flag for BFF Feature Flags.
     */
    @Json(name = "BffFeatureFlagsFeatureEnabled")
    public boolean bffFeatureFlagsFeatureEnabled;
}
