/*
 * Serializable Moshi model carrying the portal URLs for forgotten usernames and passwords; each
 * stays null if its JSON key is absent.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class ForgotUsernamePasswordBundle implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Json(name = "ForgotUsernamePortalUrl")
    public String forgotUsernamePortalUrl;

    @Json(name = "ForgotPasswordPortalUrl")
    public String forgotPasswordPortalUrl;
}
