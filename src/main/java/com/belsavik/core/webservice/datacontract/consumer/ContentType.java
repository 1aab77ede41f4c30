/*
 * Serializable holder for one media type string, filled by Moshi from the MediaType JSON key.
 */
package com.belsavik.core.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class ContentType implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Json(name = "MediaType")
    public String mediaType;
}
