/*
 * Serializable Moshi model for an external link's URL, label and icon id, with a static check that
 * tells whether a bundle can be shown.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class ExternalLinkBundle implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Json(name = "Url")
    public String url;

    @Json(name = "Label")
    public String label;

    @Json(name = "IconId")
    private int iconId;

    /**
     * Returns true only for a non-null bundle whose url and label are both non-empty; iconId is
     * never checked.
     */
    public static boolean IsExternalLinkBundleValid(ExternalLinkBundle externalLinkBundle)
    {
        return (externalLinkBundle != null
                && externalLinkBundle.url != null && !externalLinkBundle.url.isEmpty()
                && externalLinkBundle.label != null && !externalLinkBundle.label.isEmpty());
    }
}
