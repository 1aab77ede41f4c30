/*
 * Serializable Moshi model that pairs an action key with its analytics action name, both read from
 * JSON.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class ActionDefinition implements Serializable
{
    @Json(name = "AnalyticsActionName")
    public String analyticsActionName;

    @Json(name = "Key")
    public String key;
}
