package com.belsavik.core.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link java.lang.Object} representation of a link with its screen title, content and Uri.
 */
public class Link implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Json(name = "ScreenTitle")
    public String screenTitle;

    @Json(name = "Content")
    public String content;

    @Json(name = "Uri")
    public String uri;

    @Json(name = "UriContentTypes")
    public List<ContentType> uriContentTypes;

    /**
     * The list starts empty, so a Link created in code is never null here; a JSON value of null
     * can still replace it.
     */
    public Link()
    {
        uriContentTypes = new ArrayList<ContentType>();
    }
}
