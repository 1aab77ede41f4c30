/*
 * Drives in-app provisioning of a debit card into a device wallet. It checks activation
 * authentication, trades a signed nonce for encrypted card data, passes that data to the mediator,
 * and turns the mediator's wallet list and add-card results into ProvisioningState values. Every
 * state change goes through publishState, which writes the StateFlow and notifies the listener set
 * by dispatchState. provisionWithSignedNonce must store debitCard before onAddCardToWalletStatus
 * is called, since that method reads it with a non-null assertion. Network work runs on an
 * IO-bound scope, and requestProvisioning switches to the main dispatcher for its callbacks.
 */
package app.provisioning

import android.content.Context
import app.coroutines.DispatcherProvider
import app.core.ResourceIds2
import app.screen.toScreen
import retrofit2.HttpException
import app.postlogin.StartupScreenHandler
import app.postlogin.ScreenConfig as StartupScreenSettings
import app.ui.ext.toCardDataError
import app.wallet.Wallet
import app.wallet.WalletEligibility
import app.wallet.WalletStatus
import app.wallet.WalletType
import card.provisioning.ProvisioningRepository
import com.belsavik.mobilebenefits.data.model.provisioning.DalviRixAuthentication
import com.belsavik.mobilebenefits.data.model.provisioning.DebitCardInAppProvisioning
import com.belsavik.mobilebenefits.data.net.json.ScreenJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

internal class DalviRixViewModel(
    private val context: Context,
    private val postLoginStartupBundleProvider: StartupScreenHandler,
    private val dalviRixRepository: ProvisioningRepository,
    private val dalviRixMediator: DalviRixMediator,
    private val dispatcherProvider: DispatcherProvider,
) : ProvisioningController, DalviRix {
    /**
     * Counts nonce refreshes; matchesNonceError allows a retry only while this is zero, so an
     * invalid nonce is retried at most once for the life of this object.
     */
    private var retryCount = 0
    /**
     * Uses a plain Job, so a child cancelling itself leaves the scope usable; close cancels the
     * whole scope, and coroutines launched after that are cancelled before their bodies run.
     */
    private val scope = CoroutineScope(dispatcherProvider.io)
    private var stateListener: ProvisioningStateListener? = null
    /**
     * Set only when a nonce exchange succeeds; onWalletsLoaded and onAddCardToWalletStatus build
     * their states from it.
     */
    private var debitCard: DebitCardInAppProvisioning? = null
    private var addCardToWalletCallback: ((ProvisioningResult?) -> Unit)? = null

    private val mutableState = MutableStateFlow<ProvisioningState>(ProvisioningState.Idle)
    override val state: StateFlow<ProvisioningState> = mutableState

    override fun onAddCardToWalletStatus(addCardToWalletStatus: ProvisioningResult) {
        // The complete state is published before the callback runs, so the callback already sees
        // ProvisioningComplete in state.
        publishState(ProvisioningState.ProvisioningComplete(debitCard!!))
        addCardToWalletCallback?.invoke(addCardToWalletStatus)
    }

    override fun hasSamsungWallet(): Boolean {
        // Only the ReadyToProvision state carries a wallet list, so any other current state
        // answers false.
        val wallets = (mutableState.value as? ProvisioningState.ReadyToProvision)?.wallets ?: return false
        return wallets.filterIsInstance<Wallet>().firstOrNull { wallet -> wallet.type == WalletType.Samsung } != null
    }

    override fun launchWalletSdk() {
        // A resource value of exactly "1" selects Production; any other value selects Sandbox.
        val flag =
            context.getString(ResourceIds2.walletEnvironmentFlag) == "1"
        val environment = if (flag) {
            "Production"
        } else {
            "Sandbox"
        }
        val walletSdkKey = context.getString(ResourceIds2.walletSdkKey)
        // Attaching first lets the mediator call back into this object once the SDK has started.
        dalviRixMediator.attach(this)
        dalviRixMediator.startSdk(context, environment, walletSdkKey)
    }

    /**
     * Cold flow: nothing runs until it is collected, and missing settings or a missing MFA URI end
     * it without emitting anything.
     */
    override suspend fun loadCards(): Flow<AuthenticationState> = flow {
        val settings: StartupScreenSettings = postLoginStartupBundleProvider.getSettings() ?: return@flow
        val mfaToActivationUri = settings.debitCardActivationMfaUri ?: return@flow

        val activationAuthStatus: Result<DalviRixAuthentication> = runCatching {
            dalviRixRepository.fetchWithHeaders(mfaToActivationUri.toString())
        }

        if (activationAuthStatus.isSuccess) {
            emit(AuthenticationState.Authenticated)
        }

        val t: Throwable? = activationAuthStatus.exceptionOrNull()
        if (t != null) {
            val gatewayScreen: Result<ScreenJson>? = t.let {
                // Only an HttpException with an error body yields a message; for any other failure
                // gatewayScreen stays null and the original throwable is emitted as
                // AuthenticationError.
                val errorMessage = (it as? HttpException)?.response()?.errorBody()?.string() ?: return@let null

                // The error body is handed to processAuthentication; if it parses, the screen and
                // the MFA URI are emitted as NeedsToAuthenticate, otherwise the parse failure
                // becomes the error.
                runCatching {
                    dalviRixRepository.processAuthentication(errorMessage)
                }
            }

            if (gatewayScreen == null) {
                emit(AuthenticationState.AuthenticationError(t))
            } else {
                val authError = gatewayScreen.exceptionOrNull()

                if (authError == null) {
                    emit(
                        AuthenticationState.NeedsToAuthenticate(
                            gatewayScreen.getOrThrow().toScreen(),
                            mfaToActivationUri.toString(),
                        )
                    )
                } else {
                    emit(AuthenticationState.AuthenticationError(authError))
                }
            }
        }
    }

    override fun provisionWithSignedNonce(signedNonce: String) {
        scope.launch {
            val settings: StartupScreenSettings? = postLoginStartupBundleProvider.getSettings()
            val debitCardUri = settings?.inAppProvisioningCardUri

            // A missing settings bundle and a missing card URI both end in the same Error state,
            // and nothing is sent to the mediator.
            if (debitCardUri == null) {
                publishState(
                    ProvisioningState.Error("Post login bundle was not loaded"),
                )
                return@launch
            }

            val debitCardResult: Result<DebitCardInAppProvisioning> = runCatching {
                dalviRixRepository.requestNonce(
                    debitCardUri.toString(),
                    signedNonce,
                )
            }

            debitCardResult.onSuccess { debitCard ->
                this@DalviRixViewModel.debitCard = debitCard
                val cardTitle = context.getString(ResourceIds2.cardTitle)
                val cardDescription = context.getString(ResourceIds2.cardDescription)
                dalviRixMediator.prepareCard(
                    debitCard.encryptedCardData.orEmpty(),
                    cardTitle,
                    cardDescription,
                )
            }

            debitCardResult
                .exceptionOrNull()
                ?.let { error ->
                    val cardDataError = error.toCardDataError()
                    // The first reason message from the parsed card error is preferred; with no
                    // parsed reason the throwable's message is used, which becomes the text "null"
                    // when the message is null.
                    val errorCode = cardDataError?.reasons?.firstOrNull()?.message ?: error.message.toString()

                    // Example: the first "Nonce is not valid." with retryCount 0 raises it to 1
                    // and refreshes the mediator; a second identical error publishes an Error
                    // state instead.
                    if (errorCode.matchesNonceError()) {
                        retryCount++
                        dalviRixMediator.refresh()
                    } else {
                        publishState(
                            ProvisioningState.Error(
                                description = errorCode,
                            ),
                        )
                    }
                }

            // The coroutine ends its own job once its results are handled; the scope's other
            // coroutines keep running.
            coroutineContext.job.cancel()
        }
    }

    /**
     * Replaces any earlier listener and replays the current state at once, so a late listener is
     * not left waiting for the next change.
     */
    override fun dispatchState(provisioningStateListener: ProvisioningStateListener) {
        stateListener = provisioningStateListener
        provisioningStateListener.onStateChanged(mutableState.value)
    }

    override fun requestProvisioning(
        requestType: Int,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        scope.launch {
            // Missing settings or a missing activation URI return quietly, and neither callback is
            // called.
            val startupScreenSettings: StartupScreenSettings = postLoginStartupBundleProvider.getSettings() ?: return@launch
            val activationUri = startupScreenSettings.debitCardActivationUri ?: return@launch

            val result = runCatching {
                dalviRixRepository.submitWithHeaders(
                    requestType,
                    activationUri.toString(),
                )
            }

            result.onSuccess { resource ->
                withContext(dispatcherProvider.main) {
                    // A call that completes can still report failure; isSuccessful false is turned
                    // into onFailure carrying the resource message.
                    if (resource.isSuccessful) {
                        onSuccess()
                    } else {
                        onFailure(Throwable(resource.message))
                    }
                }
            }
            result.onFailure {
                // Exceptions from the request also reach onFailure on the main dispatcher,
                // matching the success path.
                withContext(dispatcherProvider.main) {
                    onFailure(it)
                }
            }
            coroutineContext.job.cancel()
        }
    }

    override fun addToWallet(addCardToWalletCallback: (ProvisioningResult?) -> Unit) {
        // Kept so onAddCardToWalletStatus and notifyAddCardFailure can report the outcome of this
        // request later.
        this@DalviRixViewModel.addCardToWalletCallback = addCardToWalletCallback

        // A wallet can be found only while state is ReadyToProvision; otherwise the callback gets
        // an error immediately and the mediator is not called.
        val samsung =
            (mutableState.value as? ProvisioningState.ReadyToProvision)?.wallets?.filterIsInstance<Wallet>()?.firstOrNull { wallet -> wallet.type == WalletType.Samsung }

        if (samsung != null) {
            dalviRixMediator.addCardToWallet(context, samsung.walletId)
        } else {
            addCardToWalletCallback(
                ProvisioningResult.Error("No card ready to be provisioned to wallet"),
            )
        }
    }

    override fun initialize() {
        // The SDK is started before refresh, as launchWalletSdk attaches this object to the
        // mediator.
        launchWalletSdk()
        dalviRixMediator.refresh()
    }

    override fun isEnabled(): Boolean = true

    override fun close() {
        scope.cancel()
    }

    override fun reset() {
        publishState(ProvisioningState.Reset)
    }

    /**
     * Reports the failure only to the stored add-card callback and leaves state unchanged, unlike
     * showError.
     */
    override fun notifyAddCardFailure(description: String, code: String?) {
        addCardToWalletCallback?.invoke(
            ProvisioningResult.Error(
                description = description,
                code = code,
            ),
        )
    }

    override fun showError(description: String, code: String?) {
        publishState(
            ProvisioningState.Error(
                description = description,
                code = code,
            ),
        )
    }

    /**
     * Example: with an eligible card, wallets [ReadyToProvision, AlreadyProvisioned] give
     * ReadyToProvision listing only the first wallet; an ineligible card with one already
     * provisioned wallet gives ProvisioningComplete.
     */
    override fun onWalletsLoaded(wallets: List<Wallet>) {
        val readyToProvisionWallets = wallets.filter { wallet -> wallet.status == WalletStatus.ReadyToProvision }
        val alreadyProvisionedWallets = wallets.filter { wallet ->
            wallet.status == WalletStatus.AlreadyProvisioned || wallet.status == WalletStatus.AlreadyProvisionedAndSetAsDefault
        }

        // With no card stored, the result is an Error state whatever wallets arrived.
        debitCard?.let { card ->
            val debitCardEligible = card.let { it1 -> WalletEligibility.isEligible(it1) }
            if (debitCardEligible && readyToProvisionWallets.isNotEmpty()) {
                publishState(
                    ProvisioningState.ReadyToProvision(
                        cardToProvision = card,
                        wallets = readyToProvisionWallets,
                    ),
                )
            } else {
                if (alreadyProvisionedWallets.isNotEmpty()) {
                    publishState(
                        ProvisioningState.ProvisioningComplete(
                            provisionedCard = card,
                        ),
                    )
                } else {
                    // No ready wallets gives "No wallets available for card provisioning"; ready
                    // wallets with an ineligible card give "Debit card cannot be provisioned".
                    val errorMessage = if (readyToProvisionWallets.isEmpty()) "No wallets available for card provisioning" else "Debit card cannot be provisioned"
                    publishState(ProvisioningState.Error(errorMessage))
                }
            }
        } ?: publishState(ProvisioningState.Error("Debit card cannot be provisioned"))
    }

    /**
     * The only place state changes, so the StateFlow and the listener always receive the same
     * value.
     */
    private fun publishState(state: ProvisioningState) {
        mutableState.value = state
        stateListener?.onStateChanged(state)
    }

    // An invalid nonce is retried only once, by refreshing the wallet SDK.
    private fun String.matchesNonceError(): Boolean = this == "Nonce is not valid." && retryCount == 0
}
