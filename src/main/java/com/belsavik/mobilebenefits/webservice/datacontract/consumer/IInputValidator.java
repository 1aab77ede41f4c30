/*
 * The caller decides "required"; ChooserInput and TextFieldInput pass any value when it is false.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

/**
 * An input that checks its own value; "Success" means valid, any other result names the failure.
 */
public interface IInputValidator
{
	String getInputValidationResult( boolean required );
}
