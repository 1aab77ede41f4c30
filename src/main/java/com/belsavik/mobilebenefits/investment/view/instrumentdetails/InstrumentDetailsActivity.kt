/*
 * Shows one trading instrument's details by observing the view model's UiState. Loading shows a
 * progress bar. Content inflates a detail layout into the container's top frame, fills in the
 * image, name and symbol, and then shows at most one banner, with restrictions taking priority
 * over warnings. Some banners turn the title into a link that opens StaticTextActivity with
 * explanatory text. An error state, or content with null data, hides the spinner and shows a
 * dialog whose only action closes the screen.
 */
package com.belsavik.mobilebenefits.investment.view.instrumentdetails

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.core.DrawableIds
import app.core.StringIds
import app.core.TextIds
import app.auth3.ThemeColorizer
import app.ui.binding.ProfileFragmentsBinding
import app.ui.binding.ScreenHeaderFooterBinding
import app.ui.ext.loadImageWithPlaceholder
import app.ui.ext.setTitleBar
import state.UiState
import com.belsavik.mobilebenefits.dialog.SingleActionDialogFragment
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentDetail
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.TransactionRestriction
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.TransactionWarning
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.StaticTextActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.StaticTextParcel
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.InstrumentDetailsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import trading.TradeValidationMapper

@AndroidEntryPoint
class InstrumentDetailsActivity : Hilt_InstrumentDetailsActivity() {

    /**
     * Hilt injects this during super.onCreate, so it is set before the observer can call
     * renderOverview and setTitleBar.
     */
    @Inject
    lateinit var colorManager: ThemeColorizer

    /**
     * Both bindings inflate on first use. LazyThreadSafetyMode.NONE skips locking, so it relies on
     * them being touched only on the main thread, where onCreate and the LiveData callbacks run.
     */
    private val containerBinding by lazy(LazyThreadSafetyMode.NONE) { ScreenHeaderFooterBinding.inflate(layoutInflater) }
    private val detailBinding by lazy(LazyThreadSafetyMode.NONE) { ProfileFragmentsBinding.inflate(layoutInflater) }
    /**
     * The viewModels delegate scopes the view model to this activity, so it and its state survive
     * configuration changes.
     */
    private val viewModel by viewModels<InstrumentDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container must be the content view before any state arrives, because every handler
        // below writes into containerBinding.
        setContentView(containerBinding.root)

        // The observe call is lifecycle-aware: callbacks run only while the activity is started,
        // and a recreated activity receives the latest state again.
        viewModel.state.observe(this) { stateUi ->
            when (stateUi) {
                is UiState.Loading -> showLoading()

                is UiState.Content -> {
                    // Content without data is treated as a load failure
                    when (val data = stateUi.data) {
                        null -> showLoadError()

                        else -> renderOverview(success = data as InstrumentDetailsViewModel.InstrumentDetailsOverview)
                    }
                }
                is UiState.Error -> showLoadError()
            }
        }
    }

    /**
     * The spinner is hidden first so it does not keep running behind the blocking dialog.
     */
    private fun showLoadError() {
        containerBinding.progressBar.isVisible = false
        showErrorDialog(getString(TextIds.loadErrorMessage))
    }

    private fun showLoading() {
        containerBinding.progressBar.isVisible = true
    }

    /**
     * Order matters here: the detail views are bound before being attached to frameTop, and the
     * spinner is hidden once they are in place. The banner is chosen last because it depends on
     * the same overview data.
     */
    private fun renderOverview(success: InstrumentDetailsViewModel.InstrumentDetailsOverview) {
        setTitleBar(colorManager, title = success.symbol)

        bindInstrument(success.symbol, instrumentDetail = success.details)
        // The detail root is attached only when content arrives, so during loading the container
        // shows just its own views.
        containerBinding.frameTop.addView(detailBinding.root)
        containerBinding.progressBar.isVisible = false

        bindBanner(success)
    }


    /**
     * The subtitle is the overview's symbol rather than a field of the detail, which is the same
     * value used for the title bar.
     */
    private fun bindInstrument(
        instrumentSymbol: String,
        instrumentDetail: InstrumentDetail,
    ) {
        detailBinding.apply {
            avatar.loadImageWithPlaceholder(this@InstrumentDetailsActivity, instrumentDetail.image)
            titleText.text = instrumentDetail.name
            subtitleText.text = instrumentSymbol
        }
    }

    /**
     * Restriction is checked before warning. For example, a restriction of MarketIsClosed with a
     * warning of PatternDayTradeRestriction shows only the market-closed banner. When both are
     * None, the banner is hidden. The other branches never set the banner visible, so its
     * visibility in those cases comes from the layout.
     */
    private fun bindBanner(success: InstrumentDetailsViewModel.InstrumentDetailsOverview) {
        when {
            success.details.transactionRestriction != TransactionRestriction.None -> bindRestrictionBanner(success)
            success.details.transactionWarning != TransactionWarning.None -> bindWarningBanner(success)
            else -> detailBinding.infoSection.root.isVisible = false
        }
    }

    /**
     * Every non-None case sets an icon, a headline in valueText, a message in subtitleText and a
     * background tint. AnErrorHasOccurred and PatternDayTradeViolation use the error icon and
     * colour, MarketIsClosed uses the info ones, and the rest use warning.
     */
    private fun bindRestrictionBanner(success: InstrumentDetailsViewModel.InstrumentDetailsOverview) {
        with(detailBinding.infoSection) {
            when (success.details.transactionRestriction) {
                // Reached from bindBanner only when the restriction is not None, so this branch
                // simply hides the banner if it is ever hit.
                TransactionRestriction.None -> root.isVisible = false

                TransactionRestriction.InactiveSecurity -> {
                    iconView.setImageResource(DrawableIds.bannerWarningIcon)
                    valueText.text = getString(TextIds.inactiveSecurityTitle)
                    // The message resource is used as a format pattern, with the instrument symbol
                    // as its single argument.
                    subtitleText.text = getString(TextIds.inactiveSecurityMessage).format(success.symbol)
                    // ColorStateList.valueOf wraps one colour, so the tint is the same for every
                    // view state.
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerWarningBackground))
                }

                TransactionRestriction.HaltedSecurity -> {
                    iconView.setImageResource(DrawableIds.bannerWarningIcon)
                    valueText.text = getString(TextIds.haltedSecurityTitle)
                    subtitleText.text = getString(TextIds.haltedSecurityMessage)
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerWarningBackground))
                }

                TransactionRestriction.SecurityNotSupported -> {
                    iconView.setImageResource(DrawableIds.bannerWarningIcon)
                    valueText.text = getString(TextIds.securityNotSupportedTitle)
                    subtitleText.text = getString(TextIds.securityNotSupportedMessage)
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerWarningBackground))
                }

                TransactionRestriction.AnErrorHasOccurred -> {
                    iconView.setImageResource(DrawableIds.bannerErrorIcon)
                    valueText.text = getString(TextIds.anErrorHasOccurredTitle)
                    subtitleText.text = getString(TextIds.anErrorHasOccurredMessage)
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerErrorBackground))
                }

                TransactionRestriction.AccountIsLimited -> {
                    iconView.setImageResource(DrawableIds.bannerWarningIcon)
                    valueText.text = getString(TextIds.accountIsLimitedTitle)
                    subtitleText.text = getString(TextIds.accountIsLimitedMessage)
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerWarningBackground))
                }

                TransactionRestriction.UnavailableForPurchase -> {
                    iconView.setImageResource(DrawableIds.bannerWarningIcon)
                    valueText.text = getString(TextIds.unavailableForPurchaseTitle)
                    subtitleText.text = getString(TextIds.unavailableForPurchaseMessage)
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerWarningBackground))
                }

                TransactionRestriction.SecurityNoLongerSupported -> {
                    iconView.setImageResource(DrawableIds.bannerWarningIcon)
                    valueText.text = getString(TextIds.securityNoLongerSupportedTitle)
                    subtitleText.text = getString(TextIds.securityNoLongerSupportedMessage)
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerWarningBackground))
                }

                TransactionRestriction.PatternDayTradeViolation -> {
                    iconView.setImageResource(DrawableIds.bannerErrorIcon)
                    valueText.text = getString(TextIds.patternDayTradeViolationTitle)
                    subtitleText.text = getString(TextIds.patternDayTradeViolationMessage)
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerErrorBackground))
                    // Only the cases that offer further reading make titleText visible. The other
                    // cases leave its visibility as the layout defines it.
                    titleText.visibility = View.VISIBLE
                    // The listener captures the overview, so a tap passes the restriction message
                    // that was current when this banner was bound.
                    titleText.setOnClickListener {
                        openStaticText(
                            model = TradeValidationMapper.TradeStatusMessage.PatternDayTrade(
                                success.details.transactionRestrictionMessage
                            )
                        )
                    }
                }

                // The info icon and background mark this case as informational rather than a
                // warning or an error.
                TransactionRestriction.MarketIsClosed -> {
                    iconView.setImageResource(DrawableIds.bannerInfoIcon)
                    valueText.text = getString(TextIds.marketIsClosedTitle)
                    subtitleText.text = getString(TextIds.marketIsClosedMessage)
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerInfoBackground))
                    titleText.visibility = View.VISIBLE
                    titleText.setOnClickListener {
                        openStaticText(
                            model = TradeValidationMapper.TradeStatusMessage.MarketClosed(
                                success.details.transactionRestrictionMessage
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs only when the restriction is None and the warning is not, so the None branch is
     * effectively a fallback that hides the banner.
     */
    private fun bindWarningBanner(success: InstrumentDetailsViewModel.InstrumentDetailsOverview) {
        with(detailBinding.infoSection) {
            when (success.details.transactionWarning) {
                TransactionWarning.None -> root.isVisible = false

                TransactionWarning.PatternDayTradeRestriction -> {
                    iconView.setImageResource(DrawableIds.bannerWarningIcon)
                    valueText.text = getString(TextIds.patternDayTradeRestrictionTitle)
                    subtitleText.text = getString(TextIds.patternDayTradeRestrictionMessage)
                    root.backgroundTintList = ColorStateList.valueOf(getColor(StringIds.bannerWarningBackground))
                    // As with the restriction cases, the title acts as a link to text built from
                    // the warning message.
                    titleText.visibility = View.VISIBLE
                    titleText.setOnClickListener {
                        openStaticText(
                            model = TradeValidationMapper.TradeStatusMessage.PatternDayTradeWarning(
                                success.details.transactionWarningMessage
                            )
                        )
                    }
                }
            }
        }
    }


    /**
     * The dialog is shown through a fragment transaction under the tag "Dialog". The commit is
     * asynchronous, so the dialog appears after this method returns.
     */
    private fun showErrorDialog(errorMessage: String) {
        val dialogFragment = SingleActionDialogFragment()
        dialogFragment.apply {
            // The click handler ignores its arguments and finishes the activity, which is the only
            // exit from the error state.
            configure(TextIds.dialogActionLabel, errorMessage) { dialog, _ ->
                finish()
            }
            // Making the dialog non-cancelable stops Back or an outside tap from dismissing it,
            // leaving the screen empty behind it.
            this.isCancelable = false
        }
        supportFragmentManager.beginTransaction().add(dialogFragment, "Dialog").commit()
    }


    /**
     * Builds the StaticTextActivity intent from a status model. The title is the resolved
     * learn-more label when the model has one and null otherwise.
     */
    private fun openStaticText(model: TradeValidationMapper.TradeStatusMessage) {
        val title = model.learnMoreLabelResId?.let { getString(it) }
        startActivity(Intent(this, StaticTextActivity::class.java).apply {
            // The parcel holds a single paragraph with a null heading, whose text comes from the
            // model and is resolved with this activity as context.
            putExtra(
                "EXTRA_DESCRIPTION_CONTENT", StaticTextParcel(
                    title = title,
                    paragraphMap = listOf(
                        null to model.getLearnMoreText(context = this@InstrumentDetailsActivity)
                    )
                )
            )
        })
    }

    companion object

}
