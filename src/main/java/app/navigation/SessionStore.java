/*
 * Holds the first login result of a session in a process-wide lazy singleton; the getters read
 * from it. reset drops the instance so the next getInstance starts empty and can take a new login
 * result.
 */
package app.navigation;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;

public class SessionStore {

    private static SessionStore instance;
    private ConsumerLoginResult loginResult;

    private SessionStore() {

    }

    public static SessionStore getInstance() {
        // Created on first access; every later call returns the same object until reset.
        if (instance == null)
            instance = new SessionStore();
        return instance;
    }

    public static void reset() {
        // Clears the shared reference, so a new login can be stored in the next instance.
        instance = null;
    }

    public String getConsumerFullName() {
        // Null both before any login result is set and when the result's own field is null.
        return loginResult == null ? null : loginResult.consumerFullName;
    }

    public String getLastLoginDisplayMessage() {
        return loginResult == null ? null : loginResult.lastLoginDisplayMessage;
    }

    public void setLoginResult(ConsumerLoginResult loginResult) {
        // Only the first login result is kept in this instance
        if (this.loginResult == null) {
            this.loginResult = loginResult;
        }
    }
}
