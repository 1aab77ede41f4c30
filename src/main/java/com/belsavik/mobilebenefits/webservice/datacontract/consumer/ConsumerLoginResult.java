/*
 * Holds the server's answer to a consumer login, read from JSON by Moshi, with the numeric Status
 * code turned into a name through a fixed table. getStatus maps the stored code to its name and
 * setStatus maps a name back to its code, so both go through statusesMap. Two factories build
 * local results, one for a generic failure and one for a plain success, without a server response.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer;

import android.net.Uri;

import com.belsavik.core.webservice.datacontract.consumer.Link;
import com.belsavik.mobilebenefits.MobileBenefits;
import com.belsavik.mobilebenefits.webservice.datacontract.authinfo.AuthInfoBundle;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.squareup.moshi.Json;

import app.core.ResourceIds2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsumerLoginResult
{
	@Json(name = "AuthInfoBundle")
	public AuthInfoBundle authInfoBundle;

	@Json(name = "ConsumerFullName")
	public String consumerFullName;

	@Json( name = "FinalizeUri" )
	private String finalizeUri;

	@Json(name = "IdpAccessToken")
	public String idpAccessToken;

	@Json(name = "IdpToken")
	public String idpToken;

	@Json(name = "LastLoginDateDisplay")
	private String lastLoginDateDisplay;

	@Json(name = "LastLoginDisplayMessage")
	public String lastLoginDisplayMessage;

	@Json(name = "LastLoginSourceDisplay")
	private String lastLoginSourceDisplay;

	@Json(name = "Link")
	public Link link;

	@Json(name = "MessageDisplayStyle")
	public String messageDisplayStyle;

	@Json(name = "Reasons")
	public List<Reason> reasons;

	/**
	 * Raw server code. Only getStatus and setStatus read or write it, and both translate it
	 * through statusesMap.
	 */
	@Json (name = "Status")
	private int status;

	/**
	 * Each instance gets its own code-to-name table, built by an anonymous HashMap subclass.
	 * transient keeps Moshi from reading or writing it as JSON. A code missing from this table has
	 * no name.
	 */
	private final transient Map<Integer, String> statusesMap = new HashMap<Integer, String>()
	{
		{
			put( 0, "Undefined" );
			put( 2, "Success" );
			put( 17, "NeedConfirmTermsAndConditions" );
			put( 18, "MobileLockout" );
			put( 22, "DeviceIsBlocked" );
			put( 29, "TicketLocked" );
			put( 32, "PasswordChanged" );
			put( 33, "PasswordChangeRequired2" );
			put( 35, "FormValidationFailed" );
			put( 40, "NeedConfirmMobileAgreement" );
			put( 48, "InvalidToken" );
			put( 53, "HSATransactionPermissionsRequired" );
			put( 59, "TwoFactorAuthLoginStatusAccountLockedOut" );
			put( 61, "TwoFactorAuthAnswerStatusAnswerIncorrect" );
			put( 72, "MobileIdpFingerprintTokenNotFound" );
			put( 73, "MobileIdpFingerprintTokenRevoked" );
			put( 74, "UsernamePasswordPermissionsRequired" );
			put( 77, "NeedConfirmAgreementServiceAgreements" );
			put( 78, "NotAllowedToScanEligibleExpenseFromMobile" );
			put( 79, "ProductEligibilityProviderRequestsLimitExceeded" );
			put( 80, "NeedConfirmProductEligibilityProviderAgreements" );
			put( 81, "NoActivePlanFound" );
			put( 95, "TransactionMonitoringBlock" );
			put( 96, "TransactionMonitoringLogOut" );
			put( 97, "TransactionMonitoringChallenge" );
			put( 105, "BankAccountActivationFailedTryToInitiateActivationProcessAgain" );
			put( 106, "AddUpdateBankAccountActivationFailedAttemptsLimitNotReached" );
			put( 107, "AddUpdateBankAccountVerificationServiceUnavailable" );
			put( 109, "SecurityQuestionsPermissionsRequired" );
		}
	};

	@Json(name = "IdpFingerprintToken")
	public String idpFingerprintToken;

	@Json(name = "IsSuccessful")
	private Boolean isSuccessful;

	@Json(name = "LinkedResourceClaimReceiptUri")
	public String linkedResourceUriAsText;

	@Json(name = "LinkedResourceId")
	public String linkedResourceId;

	@Json(name = "Message")
	private String message;


	/**
	 * Moshi uses this constructor when it builds the object from JSON. Fields absent from the JSON
	 * keep their defaults, so isSuccessful and message stay null.
	 */
	public ConsumerLoginResult()
	{

	}

	public ConsumerLoginResult( Boolean isSuccessful, String message )
	{
		this.isSuccessful = isSuccessful;
		this.message = message;
	}


	/**
	 * Builds a failed result whose message is the app's generic error text. That text is read from
	 * resources through the application context, so the context must be available when this runs.
	 */
	public static ConsumerLoginResult getConsumerLoginResultGenericError()
	{
		ConsumerLoginResult consumerLoginResult = new ConsumerLoginResult( false, MobileBenefits.getAppContext().getString( ResourceIds2.genericErrorMessage ) );
		consumerLoginResult.setStatus( "ServiceRequestFailedWithoutConsumerLoginResult" );
		return consumerLoginResult;
	}

	public static ConsumerLoginResult getConsumerLoginResultSuccess()
	{
		// Success with no message and no other fields set. status stays 0, so getStatus yields
		// "Undefined".
		return new ConsumerLoginResult( true, null );
	}

	public String getFinalizeUri()
	{
		return finalizeUri;
	}

	public Boolean getIsSuccessful()
	{
		return isSuccessful;
	}

	public Uri getLinkedResourceUri()
	{
		// Parsing of the raw LinkedResourceClaimReceiptUri text is left to
		// ResourceHelper.parseUri.
		return ResourceHelper.parseUri( linkedResourceUriAsText );
	}

	public String getMessage()
	{
		return message;
	}

	public String getStatus()
	{
		// Looks up the name for the stored code: 17 gives "NeedConfirmTermsAndConditions". A code
		// not in the table gives null.
		return statusesMap.get( status );
	}

	public boolean hasLinkUri()
	{
		// True only when link exists, its uri is non-null and that uri is not empty. Each check
		// guards the next one from a null dereference.
		boolean result = false;
		if ( link != null )
		{
			if ( link.uri != null )
			{
				if ( !link.uri.isEmpty() )
				{
					result = true;
				}
			}
		}
		return result;
	}

	public void setFinalizeUri( String uri )
	{
		this.finalizeUri = uri;
	}

	public void setMessage( String message )
	{
		this.message = message;
	}

	public void setStatus( String status )
	{
		// Reverse lookup: scans the table for a name equal to status and stores its code, so
		// "MobileLockout" stores 18. A name not in the table leaves the previous code unchanged. A
		// null status throws NullPointerException on the first entry.
		for ( Integer statusNumber : statusesMap.keySet() )
		{
			String statusText = statusesMap.get( statusNumber );

			if ( status.equals( statusText ) )
			{
				this.status = statusNumber;
				break;
			}
		}
	}
}
