/*
 * Gives the value as one joined text and as its separate parts; the shown implementations return
 * null, not empty, for nothing.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import java.util.List;

/**
 * An input that can show its current value as text.
 */
public interface IInputDisplayString
{
	String getDisplayString();

	List<String> getDisplayStrings();
}
