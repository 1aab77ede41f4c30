/*
 * Starts, feeds and ends a Pendo analytics session for the signed-in user, and exposes its
 * progress as LiveData. fetchAnalyticsBundle runs on a background coroutine: it reads the
 * post-login settings for the bundle URL and loads the analytics bundle. It then copies action
 * names from the startup bundle and, when analytics is allowed and the user opted in, sets up the
 * SDK and starts a session keyed by a visitor ID built from bundle properties. The SDK's init
 * callbacks move sessionState from Idle to Started or Error. trackAction and trackScreen forward
 * events only while the state is Started, and endSession or logout end the session and return the
 * state to Idle.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsRepository
import app.auth3.SettingsManager
import app.auth3.StartupBundleHolder
import app.coroutines.DispatcherProvider
import app.postlogin.StartupScreenHandler
import app.ui.ext.findPropertyValue
import app.ui.ext.parseUri
import com.belsavik.core.webservice.datacontract.productinstance.AnalyticsProperty as Property
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sdk.pendo.io.Pendo
import sdk.pendo.io.PendoPhasesCallbackInterface

class AnalyticsManager(
    private val context: Context,
    private val postLoginStartupBundleProvider: StartupScreenHandler,
    private val startupBundleManager: StartupBundleHolder,
    private val settingsManager: SettingsManager,
    private val analyticsRepository: AnalyticsRepository,
    private val dispatcherProvider: DispatcherProvider
) : DefaultLifecycleObserver, PendoPhasesCallbackInterface {

    /**
     * Coroutines launched by fetchAnalyticsBundle run on the injected dispatcher.
     */
    private val coroutineScope = CoroutineScope(dispatcherProvider.dispatcher)
    /**
     * Lookup for trackScreen; any key missing here is tracked under the raw key.
     */
    private val screenNames = mutableMapOf<String, String>()
    /**
     * Maps action keys to analytics names, filled from the startup bundle's actionDefinitions; a
     * later definition with the same key replaces the earlier one.
     */
    private val actionNames = mutableMapOf<String, String>()

    /**
     * Idle until a session is set up, Started after the SDK reports init complete, and Error with
     * a message after any failure; only endPendoSessionIfStarted moves it from Started back to
     * Idle.
     */
    private val mutableSessionState: MutableLiveData<AnalyticsState> =
        MutableLiveData(AnalyticsState.Idle)
    val sessionState: LiveData<AnalyticsState> = mutableSessionState
    /**
     * Set in fetchAnalyticsBundle once a startup bundle is present, and null until then; outside
     * code can read it but not write it.
     */
    var privacyInfoUrl: Uri? = null
        private set

    /**
     * Builds a map from each output key to the value of its named source property, for example
     * navid to the value of my.app.NavID; with a null property list every key maps to null rather
     * than being left out.
     */
    private fun mapPropertyValues(
        mapOfToProperties: Map<String, String>,
        properties: List<Property>?
    ): Map<String, String?> {
        val result = mutableMapOf<String, String?>()
        for ((key, fromProperty) in mapOfToProperties) {
            result[key] =
                if (properties != null) properties.findPropertyValue(fromProperty) else null
        }
        return result
    }

    private fun postStatusMessage(errorMessage: String) {
        mutableSessionState.postValue(
            AnalyticsState.Error(errorMessage)
        )
    }

    /**
     * Registers for process lifecycle events, then sets up the SDK with this as the phase
     * callback. A session starts only if the account ID, alias, environment and navigation ID are
     * all non-empty; otherwise an Error state is posted instead.
     */
    private fun startPendoSession(
        accountProperties: List<Property>?,
        visitorProperties: List<Property>?
    ) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        val pendoApiKey = settingsManager.getSetting("PendoAPIKey")
        // Setup completion is reported asynchronously through onInitComplete or onInitFailed,
        // which set sessionState.
        Pendo.setup(context, pendoApiKey, Pendo.PendoOptions(), this)

        // As called from fetchAnalyticsBundle, visitor values come from the analytics bundle's
        // properties and the environment comes from the startup bundle's properties.
        val memberUaId = visitorProperties?.findPropertyValue("my.app.Consumer")
        val aliasId = visitorProperties?.findPropertyValue("my.app.EmployerAlias")
        val environment = accountProperties?.findPropertyValue("my.app.Environment")
        val accountId = visitorProperties?.findPropertyValue("my.app.EmployerSystemID")
        val navId = visitorProperties?.findPropertyValue("my.app.NavID")

        //All properties filled, submit properties to Pendo to start a session
        if (accountId.isNullOrEmpty() || aliasId.isNullOrEmpty() ||
            environment.isNullOrEmpty() || navId.isNullOrEmpty()
        ) {
            postStatusMessage("AnalyticsManager:startTrackingSession Analytics session not started because visitorId not valid")
        } else {
            //map visitor and account properties
            val mappedVisitorIds = mapPropertyValues(visitorPropertyNames, visitorProperties)
            val mappedAccountIds = mapPropertyValues(accountPropertyNames, accountProperties)
            // Metadata is also read from the visitor properties; the visitor and account output
            // keys do not overlap, so merging them with + below loses no entry.
            val mappedMetadataIds = mapPropertyValues(metadataPropertyNames, visitorProperties)

            //create visitorId
            // combine the four into format: {memberUaId}-{aliasId}-{navId}-{environment}
            val visitorId = "$memberUaId-$aliasId-$navId-$environment"
            // Example: Consumer A1, alias ACME, NavID 7 and environment prod give the visitor ID
            // A1-ACME-7-prod.
            Pendo.startSession(
                visitorId,
                accountId,
                mappedVisitorIds + mappedAccountIds,
                mappedMetadataIds
            )
        }
    }

    fun endSession() {
        endPendoSessionIfStarted()
    }

    private fun endPendoSessionIfStarted() {
        // Checks the current LiveData value, so a Started posted by onInitComplete counts only
        // after it has been delivered on the main thread.
        if (sessionState.value is AnalyticsState.Started) {
            Pendo.endSession()
            // setValue must run on the main thread, so endSession and logout have to be called
            // from it.
            mutableSessionState.value = AnalyticsState.Idle
        }
    }

    fun fetchAnalyticsBundle() {
        // Fetching starts only from Idle; while the state is Started, or after an Error has been
        // posted, calls do nothing.
        if (mutableSessionState.value is AnalyticsState.Idle) {
            coroutineScope.launch {
                // A missing post-login settings object or a missing analytics URI both give a null
                // URL, which leads to an Error state.
                val bundleUrl = postLoginStartupBundleProvider.getSettings()?.analyticsUri?.toString()
                if (bundleUrl == null) {
                    postStatusMessage("AnalyticsManager: Post login bundle was not loaded")
                    return@launch
                }
                // Only exceptions from the repository call are caught; they become an Error
                // carrying the message and the stack trace.
                runCatching { analyticsRepository.getAnalyticsBundle(bundleUrl) }
                    .onSuccess { analyticsBundleState ->
                        val startupBundle = startupBundleManager.getStartupAnalyticsBundle()
                        // Without a startup bundle nothing further happens and the state stays
                        // Idle.
                        if (startupBundle != null) {
                            privacyInfoUrl =
                                analyticsBundleState.analyticsPrivacyInfoScreenUrl.parseUri()
                            startupBundle.actionDefinitions?.forEach { actionDefinition ->
                                actionNames[actionDefinition.key] =
                                    actionDefinition.analyticsActionName
                            }
                            // A session needs both the startup bundle's analyticsAllowed flag and
                            // the user's opt-in; if either is false, the privacy URL and action
                            // names are still stored.
                            if (startupBundle.analyticsAllowed && analyticsBundleState.optedIn) {
                                startPendoSession(
                                    startupBundle.startupAnalyticsProperties,
                                    analyticsBundleState.analyticsProperties
                                )

                            }
                        }
                    }
                    .onFailure { throwable ->
                        postStatusMessage("AnalyticsManager: AnalyticsRepository.getAnalyticsBundle call failed: " +
                                "${throwable.message}\n" +
                                throwable.stackTraceToString())
                    }
            }
        }
    }

    fun trackAction(key: String) {
        // Events are dropped unless the session is Started; an unmapped key is sent as itself, so
        // trackAction("RateTheAppRateNow") sends that exact text when no definition has that key.
        if (sessionState.value is AnalyticsState.Started) {
            Pendo.track(actionNames[key] ?: key, null)
        }
    }

    fun trackScreen(key: String) {
        // Same rule as trackAction, but names come from screenNames.
        if (sessionState.value is AnalyticsState.Started) {
            Pendo.track(screenNames[key] ?: key, null)
        }
    }

    // PendoPhasesCallbackInterface
    override fun onInitComplete() {
        // postValue is used because the SDK may call back off the main thread; observers see
        // Started only once it has been delivered.
        mutableSessionState.postValue(AnalyticsState.Started)
    }

    override fun onInitFailed() {
        postStatusMessage("AnalyticsManager: Pendo.setup call failed on init")
    }

    // In-app lifecycle
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    fun logout() {
        endPendoSessionIfStarted()
    }

    companion object {
        /**
         * Each entry maps an output key to a source property name for mapPropertyValues; visitor
         * and account keys go into the session properties, and metadata keys go into the last
         * argument of startSession.
         */
        private val visitorPropertyNames = mapOf(
            Pair("employeralias", "my.app.EmployerAlias"),
            Pair("platformid", "my.app.Consumer"),
            Pair("administratoralias", "my.app.AdministratorAlias"),
            Pair("administratorname", "my.app.AdministratorName"),
            Pair("employername", "my.app.EmployerName"),
            Pair("administratorsystemid", "my.app.AdministratorSystemID"),
            Pair("navid", "my.app.NavID"),
            Pair("membertype", "my.app.MemberType"),
            Pair("businesspartyname", "my.app.BusinessPartyName")
        )

        private val accountPropertyNames = mapOf(
            Pair("environment", "my.app.Environment"),
            Pair("businesspartyid", "my.app.BusinessPartyID")
        )

        private val metadataPropertyNames = mapOf(
            Pair("homestatecode", "my.app.HomeStateCode"),
            Pair("impersonation", "my.app.Impersonation"),
            Pair("agegroup", "my.app.AgeGroup")
        )
    }
}
