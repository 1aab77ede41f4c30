/*
 * Serializable name and value pair bound by Moshi to the Name and Value JSON keys;
 * StartupAnalyticsBundle holds a list of these.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class AnalyticsProperty implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * The name.
     */
    @Json(name = "Name")
    public String name;

    /**
     * The value.
     */
    @Json(name = "Value")
    public String value;
}
