/*
 * A null result makes Screen leave the field out of the form.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

/**
 * An input whose current value is sent as the value of its form pair.
 */
public interface IInputSerializedValue
{
	String getSerializedValue();
}
