/*
 * Moshi model for the pre-login resources screen: its URL and the label shown for it.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class PreLoginResourcesBundle implements Serializable
{
    @Json(name = "ResourcesScreenUrl")
    public String resourcesScreenUrl;

    @Json(name = "Label")
    public String label;
}
