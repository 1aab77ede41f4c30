/*
 * Carries one request's outcome: login status, parsed data, any exception and the reply content
 * type, with helpers that set the login status to generic error or success.
 */
package app.webrequest;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;

public class ServiceResponse {
	public ConsumerLoginResult loginResult;
	public Object data;
	public Exception error;
	public String contentType;

	public boolean hasLoginFailure() {
		// A missing login result is not reported as a failure.
		return (null != this.loginResult && !this.loginResult.getIsSuccessful());
	}

	/**
	 * Returns this so a new response can be built and marked in one expression.
	 */
	public ServiceResponse setGenericError() {
		loginResult = ConsumerLoginResult.getConsumerLoginResultGenericError();
		return this;
	}

	public void setSuccess() {
		loginResult = ConsumerLoginResult.getConsumerLoginResultSuccess();
	}

}
