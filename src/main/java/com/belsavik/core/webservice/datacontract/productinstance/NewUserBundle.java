/*
 * Serializable Moshi model holding the new-user portal URL read from the NewUserPortalUrl key.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class NewUserBundle implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Json(name = "NewUserPortalUrl")
    public String newUserPortalUrl;
}
