/*
 * Shows a list of challenge options from RsaChallengeOptionsViewModel, along with title labels and
 * a privacy-and-terms line that has two tappable links. renderScreen builds the views, creates the
 * adapter, registers the observers and hands the screen to the view model last, so the first
 * emissions find every view ready. LiveData observers copy view model state into the views, open a
 * web view for HTML content and start the next screen. Any activity result coming back is passed
 * on and this screen closes.
 */
package com.belsavik.mobilebenefits.presentation.screen.rsachallenge

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rsa.challenge.RsaChallengeOptionsViewModel
import app.core.ColorIds
import core.DimenIds
import app.core.ResourceIds
import app.core.StringIds
import app.core.ViewIds
import optionlist.ChallengeOptionAdapter
import optionlist.ChallengeOptionSpacingDecoration
import app.ui.span.LinkSpan
import com.belsavik.mobilebenefits.activity.ScreenActivity
import com.belsavik.mobilebenefits.presentation.base.activity.SimpleWebViewActivity
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen

class RsaChallengeOptionsActivity : ScreenActivity() {

    private lateinit var rvChallengeOptions: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var tvPrivacyAndTerms: TextView

    /**
     * Created in setUpChallengeOptions; the optionItems observer uses it, so it must be set before
     * observeViewModel runs.
     */
    private lateinit var challengeOptionAdapter: ChallengeOptionAdapter

    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes.
     */
    private val viewModel by viewModels<RsaChallengeOptionsViewModel>()

    override fun renderScreen(screen: Screen?, isRestored: Boolean) {
        setContentView(ViewIds.activityRsaChallengeOptions)

        // The !! throws if the inflated layout lacks one of these ids.
        rvChallengeOptions = findViewById(ResourceIds.rvChallengeOptions)!!
        tvTitle = findViewById(ResourceIds.tvTitle)!!
        tvSubTitle = findViewById(ResourceIds.tvSubTitle)!!
        tvPrivacyAndTerms = findViewById(ResourceIds.tvPrivacyAndTerms)!!

        // Order matters: the adapter must exist before the observers are registered.
        setUpChallengeOptions()
        observeViewModel()
        setUpPrivacyAndTerms()

        toolbarHelper.setLinkTextColor(tvPrivacyAndTerms)
        toolbarHelper.setPrimaryTextColor(tvTitle)
        toolbarHelper.setTertiaryTextColor(tvSubTitle)
        toolbarHelper.setTertiaryTextColor(tvPrivacyAndTerms)

        //viewModel gets screen after these steps done
        screen?.let { viewModel.setScreen(it) }
    }

    private fun setUpChallengeOptions() {
        // A tapped option is passed straight to viewModel.openOption.
        challengeOptionAdapter = ChallengeOptionAdapter(toolbarHelper) { viewModel.openOption(it) }
        rvChallengeOptions.adapter = challengeOptionAdapter
        rvChallengeOptions.layoutManager = LinearLayoutManager(this)

        val itemDecorationColor = ContextCompat.getColor(
            this,
            ColorIds.optionDecoration
        )
        // The decoration takes a Float, so the pixel size is converted.
        val itemDecorationPadding = resources.getDimensionPixelSize(DimenIds.optionPadding).toFloat()
        val spacingItemDecoration =
            ChallengeOptionSpacingDecoration(itemDecorationColor, itemDecorationPadding)
        rvChallengeOptions.addItemDecoration(spacingItemDecoration)
    }

    private fun setUpPrivacyAndTerms() {
        val privacy = getString(StringIds.privacy)
        val termsConditions = getString(StringIds.termsConditions)
        val template = getString(StringIds.privacyAndTermsTemplate, privacy, termsConditions)

        // This assumes the formatted template contains both strings. indexOf returns only the
        // first match, or -1 if none, and setSpan rejects a negative start. Example: with template
        // "See Privacy and Terms" and privacy "Privacy", the span covers 4 to 11.
        val privacyStartIndex = template.indexOf(privacy)
        val privacyEndIndex = privacyStartIndex + privacy.length

        val termsConditionsStartIndex = template.indexOf(termsConditions)
        val termsConditionsEndIndex = termsConditionsStartIndex + termsConditions.length

        val privacyClickableSpan = LinkSpan {
            viewModel.showPrivacyPolicy()
        }

        val termsClickableSpan = LinkSpan {
            viewModel.showTermsOfService()
        }

        val spanContent = SpannableString(template)
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the link.
        spanContent.setSpan(
            privacyClickableSpan,
            privacyStartIndex,
            privacyEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanContent.setSpan(
            termsClickableSpan,
            termsConditionsStartIndex,
            termsConditionsEndIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvPrivacyAndTerms.text = spanContent
        // Without LinkMovementMethod, taps on the LinkSpan ranges would not reach their click
        // handlers.
        tvPrivacyAndTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun observeViewModel() {
        viewModel.optionItems.observe(this) { challengeOptionAdapter.submitList(it) }

        viewModel.screenTitle.observe(this) { setToolbarTitle(it) }
        viewModel.listTitle.observe(this) { tvTitle.text = it }
        viewModel.firstLineName.observe(this) { tvSubTitle.text = it }
        // The privacy-and-terms line is shown only while the view model reports a screen list.
        viewModel.hasScreenList.observe(this) { tvPrivacyAndTerms.visibility = if (it) View.VISIBLE else View.GONE }

        // Each emission starts a new SimpleWebViewActivity with that title and HTML.
        viewModel.htmlContent.observe(this) { htmlContent ->
            val intent = SimpleWebViewActivity.createIntent(
                this,
                htmlContent.title,
                htmlContent.html
            )
            startActivity(intent)
        }

        // Every field of the navigation event is passed on to open the next screen.
        viewModel.navigation.observe(this) { navigation ->
            openScreenWithTransactionMonitoring(
                navigation.uri,
                navigation.screenTitle,
                navigation.viewType,
                navigation.previousScreenAsForm,
                navigation.rsaSubmitUri,
                navigation.isSms,
                navigation.isLogin,
                navigation.rsaNeedLogout,
                navigation.previousScreenContent
            )
        }
    }

    /**
     * The result code is forwarded and this activity finishes, whatever the requestCode. The
     * returned data is not passed on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode)
        finish()
    }
}
