/*
 * Moshi model for startup analytics: an allow flag, action definitions that map keys to analytics
 * names, and name and value properties.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class StartupAnalyticsBundle implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The environment
     */
    public static final String ENVIRONMENT = "my.app.Environment";

    /**
     * Boolean rather than boolean, so a missing key stays null instead of false; unboxing that
     * null throws.
     */
    @Json(name = "AnalyticsAllowed")
    public Boolean analyticsAllowed;

    @Json(name = "ActionDefinitions")
    public List<ActionDefinition> actionDefinitions;

    @Json(name = "StartupAnalyticsProperties")
    public List<AnalyticsProperty> startupAnalyticsProperties;
}
