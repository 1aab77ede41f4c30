/*
 * Attachment field whose validation and serialized value depend only on whether at least one
 * linked resource exists. It also carries server-sent lists and numbers for allowed sources, MIME
 * types, file size and count, which this class does not read itself.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class LinkedResourceInput implements Serializable, IInputSerializedValue, IInputValidator
{
	private static final long serialVersionUID = 1L;

	@Json( name = "AllowedDataSources" )
	public List<String> allowedDataSources;

	@Json( name = "AllowedMimeTypes" )
	public List<String> allowedMimeTypes;

	@Json( name = "FileSizeErrorMessage" )
	public String fileSizeErrorMessage;

	@Json( name = "FileUploadGenericErrorMessage" )
	public String fileUploadGenericErrorMessage;

	/**
	 * Public flag with no JSON name. It drives both the validation result and the serialized
	 * value.
	 */
	public boolean hasAtLeastOneLinkedResource;

	@Json( name = "IsLinkedResourceRequired" )
	private Boolean isLinkedResourceRequired;

	@Json( name = "MaximalFileSize" )
	public int maximalFileSize;

	@Json( name = "MaxNumberLinkedResources" )
	public int maxNumberLinkedResources;

	@Json( name = "Uri" )
	public String uri;


	@Override
	public String getInputValidationResult( boolean required )
	{
		// The required argument is not consulted. isLinkedResourceRequired is unboxed here, so it
		// must hold a value, either from JSON or from setIsLinkedResourceRequired. Required with
		// an attachment gives "Success", required without one gives "NotSpecified", and not
		// required gives "Success".
		String result = isLinkedResourceRequired ? "NotSpecified" : "Success";
		return isLinkedResourceRequired ? ( hasAtLeastOneLinkedResource ? "Success" : "NotSpecified" ) : result;
	}

	@Override
	public String getSerializedValue()
	{
		// Yields the text "true" or "false".
		return ( Boolean.valueOf( hasAtLeastOneLinkedResource ).toString() );
	}

	public void setIsLinkedResourceRequired( boolean required )
	{
		isLinkedResourceRequired = required;
	}
}
