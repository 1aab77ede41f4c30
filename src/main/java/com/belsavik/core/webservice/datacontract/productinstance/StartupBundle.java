/*
 * Top-level Moshi model for the startup response, with one field for each named sub-bundle. Any
 * key absent from the JSON leaves its field null, so each field needs a null check before use;
 * ExternalLinkBundle.IsExternalLinkBundleValid already covers the null case for its own bundle.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class StartupBundle implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * This bundle also has its own JSON round trip through toSerializedString and
     * fromSerializedString, which use StrictJsonAdapter.
     */
    @Json(name = "MobileProductInstanceBundle")
    public MobileProductInstanceBundle mobileProductInstanceBundle;

    @Json(name = "FeatureFlagBundle")
    public FeatureFlagBundle featureFlagBundle;

    @Json(name = "ExternalLinkBundle")
    public ExternalLinkBundle externalLinkBundle;

    @Json(name = "ForgotUsernamePasswordBundle")
    public ForgotUsernamePasswordBundle forgotUsernamePasswordBundle;

    @Json(name = "PreLoginResourcesBundle")
    public PreLoginResourcesBundle preLoginResourcesBundle;

    @Json(name = "NewUserBundle")
    public NewUserBundle newUserBundle;

    @Json(name = "FdicSignageBundle")
    public FdicSignageBundle fdicSignageBundle;

    @Json(name = "ColorsBundle")
    public ColorsBundle colorsBundle;

    @Json(name = "StartupAnalyticsBundle")
    public StartupAnalyticsBundle startupAnalyticsBundle;
}
