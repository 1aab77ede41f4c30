/*
 * Holds one button of a server-driven screen as public fields filled by Moshi. It also carries two
 * click listeners. These are transient, so neither Java serialization nor Moshi carries them, and
 * they are null again after a round trip until the screen sets them. getUri parses the Uri text on
 * each call.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * A button of a screen (Submit, SubmitAfterConfirmation, Ok, Navigate). The click listeners are
 * attached by the screen when the actions are shown.
 */
public class Action implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Json( name = "Name" )
	public String name;

	@Json( name = "Behavior" )
	public String behavior;

	@Json( name = "SubmitFailureMessage" )
	public String submitFailureMessage;

	@Json( name = "ConfirmationHeader" )
	public String confirmationHeader;

	@Json( name = "ConfirmationMessage" )
	public String confirmationMessage;

	@Json( name = "ConfirmationButtonName" )
	public String confirmationButtonName;

	@Json( name = "Uri" )
	public String uri;

	@Json( name = "MonitorTransaction" )
	public boolean monitorTransaction;

	@Json( name = "ScreenTitle" )
	public String screenTitle;

	@Json( name = "ProcessingMessage" )
	public String processingMessage;

	@Json( name = "ActionContent" )
	public String actionContent;

	public transient View.OnClickListener onClickListener;

	public transient DialogInterface.OnClickListener onDialogInterfaceClickListener;


	public Uri getUri()
	{
		// Empty text is treated like null, so callers only need a null check.
		return ( uri == null || uri.isEmpty() ) ? null : Uri.parse( uri );
	}
}
