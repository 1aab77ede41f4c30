/*
 * A plain Moshi model whose public fields are filled from the JSON keys named in each @Json
 * annotation.
 */
package app.analytics;

import com.belsavik.core.webservice.datacontract.productinstance.AnalyticsProperty;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * The signed-in user's analytics settings, served at the post-login bundle's Analytics link:
 * whether they opted in, the visitor properties of the session, and the privacy information page.
 */
public class AnalyticsBundle
{
    /**
     * Stays false when the key is absent, since Moshi leaves unset fields at their defaults.
     */
    @Json(name = "OptedIn")
    public boolean optedIn;

    @Json(name = "AnalyticsPrivacyInfoScreenUrl")
    public String analyticsPrivacyInfoScreenUrl;

    @Json(name = "AnalyticsProperties")
    public List<AnalyticsProperty> analyticsProperties;
}
