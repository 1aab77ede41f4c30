package app.rsa.model

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult

/**
 * Model used when returning from the RSA processing.
 */
data class RsaChallengePassedModel(
    /**
     * The result from the login.
     */
    val consumerLoginResult: ConsumerLoginResult,
    /**
     * The handling type to apply (via Navigation logic).
     */
    val handlingType: HandlingType,
) {
    /**
     * Describes how the RSA screens were first invoked. This influences some navigation logic after the RSA features
     * have completed.
     */
    enum class HandlingType {
        //--  -----------------------------------------------------------------------------------------
        //--  Values
        //--  -----------------------------------------------------------------------------------------

        /**
         * Skip the logout validation because the user is performing a login.
         */
        LOGIN,

        /**
         * Call the required logout logic after the RSA processing has completed successfully.
         */
        NEED_LOGOUT,

        /**
         * Perform default logic when returning to regular application activities (i.e., don't apply any special RSA/logout
         * rules).
         */
        DEFAULT;
    }
}
