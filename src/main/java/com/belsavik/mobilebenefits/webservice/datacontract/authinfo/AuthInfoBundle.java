package com.belsavik.mobilebenefits.webservice.datacontract.authinfo;

import java.io.Serializable;

/**
 * Authentication details a login result may carry; the app only hands it to the security store.
 */
public class AuthInfoBundle implements Serializable
{
	private static final long serialVersionUID = 1L;
}
