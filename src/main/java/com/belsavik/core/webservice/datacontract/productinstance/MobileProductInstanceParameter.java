/*
 * Package-private name and value pair filled by Moshi from JSON;
 * MobileProductInstanceBundle.getParameter scans a list of these and matches name with equals.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * {@link java.lang.Object} representation of MobileProductInstanceBundle parameters schema.
 */
class MobileProductInstanceParameter implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Json(name = "Name")
    public String name;

    @Json(name = "Value")
    public String value;
}
