package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class FdicSignageBundle implements Serializable
{
    /**
     * Serial identifier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Enables or disables Fdic signage.
     */
    @Json(name = "EnableFdicSignage")
    public Boolean enableFdicSignage;

    /**
     * The text displayed on signage.
     */
    @Json(name = "FdicPreambleText")
    public String fdicPreambleText;
}
