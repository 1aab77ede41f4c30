package com.belsavik.mobilebenefits.webservice.datacontract.fault;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a reply type that the server may replace by a login result (a fault): such replies are
 * parsed strictly and fall back to ConsumerLoginResult.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.TYPE )
public @interface Faultable
{
}
