/*
 * Receives the finished ServiceResponse of a web request.
 */
package app.webrequest;

public interface ResultCallback {

	public void onCallback(ServiceResponse data);
}
