/*
 * Shows a document the user must accept, hosted in a fragment whose arguments depend on which
 * screen opened it. onCreate sets the layout and toolbar title, then calls setupContent.
 * createFragment reads the screen name, previous form and document URI from the intent through
 * IntentFactory and fills the argument bundle. It also asks the header provider to restyle the
 * screen header for investment and HSA disclaimers. The two loading-view methods fade an overlay
 * in and out over the content frame.
 */
package com.belsavik.mobilebenefits.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.belsavik.mobilebenefits.fragment.AcceptDocumentFragment;
import com.belsavik.mobilebenefits.view.ScreenHeaderView;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form;

import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ScreenName;
import app.core.ViewIds;
import headerfooter.HeaderFooterProvider;
import app.navigation.ActionTypeMapper;
import app.navigation.IntentFactory;
import headers.HeaderText;

import kotlin.Unit;

public class AcceptDocumentActivity extends AcceptDocumentHiltActivity {

    protected HeaderFooterProvider headerResourceSource;

    /**
     * Null is tested first because a switch on a null enum throws NullPointerException. Only the
     * eleven listed screens, nine investment disclaimers and two HSA ones, get the provider's
     * resources in their header.
     */
    private boolean isInvestmentOrHsaDisclaimer(ScreenName screenName) {
        if (screenName == null) {
            return false;
        }
        switch (screenName) {
            case InvestmentsRealignDisclaimer:
            case InvestmentsRealignAndUpdateDisclaimer:
            case InvestmentsTransferDollarToDollarDisclaimer:
            case InvestmentsTransferDollarToPercentDisclaimer:
            case InvestmentsTransferPercentToPercentDisclaimer:
            case InvestmentsOneTimeTransferBuyCurrentElectionsDisclaimer:
            case InvestmentsOneTimeTransferBuyCustomDisclaimer:
            case InvestmentsOneTimeTransferSellCurrentElectionsDisclaimer:
            case InvestmentsOneTimeTransferSellCustomDisclaimer:
            case HsaDistributionDisclaimer:
            case HsaContributionDisclaimer:
                return true;
            default:
                return false;
        }
    }

    /**
     * Callback body for requestHeader. It sets the header only when the resources and the view
     * exist and the screen is one of those disclaimers. It returns null in place of a Kotlin Unit
     * value.
     */
    private Unit applyHeaderResources(ScreenHeaderView headerView, ScreenName screenName, HeaderText resources) {
        if (resources != null && headerView != null && isInvestmentOrHsaDisclaimer(screenName)) {
            headerView.setResources(resources.getPrimaryResource(), resources.getSecondaryResource());
        }
        return null;
    }

    private void applyHeaderForDocument(ScreenName screenName) {
        // The view is looked up at request time and captured by the callback, so the layout set in
        // onCreate must already be in place.
        final ScreenHeaderView headerView = this.findViewById(ResourceIds.screen_header_view);
        headerResourceSource.requestHeader(resources -> {
            return this.applyHeaderResources(headerView, screenName, resources);
        });
    }

    @Override
    protected Fragment createFragment() {
        AcceptDocumentFragment fragment = new AcceptDocumentFragment();
        Form form = IntentFactory.getPreviousForm(this);
        ScreenName screenName = IntentFactory.getViewType(this);
        Bundle bundle = new Bundle();
        // Both HSA disclaimers pass an empty title, matching the empty toolbar title onCreate
        // gives them, along with the URI and the previous form.
        if (screenName == ScreenName.HsaContributionDisclaimer) {
            bundle.putString("TitleId", "");
            bundle.putString("DocumentUri", IntentFactory.getDataUri(this).toString());
            bundle.putSerializable("PreviousScreenAsForm", form);
        } else if (screenName == ScreenName.HsaDistributionDisclaimer) {
            bundle.putString("TitleId", "");
            bundle.putString("DocumentUri", IntentFactory.getDataUri(this).toString());
            bundle.putSerializable("PreviousScreenAsForm", form);
        } else if (screenName == ScreenName.RepaymentDisclaimer) {
            bundle.putString("TitleId", this.getString(ResourceIds2.repayment_disclaimer_title));
            bundle.putString("DocumentUri", IntentFactory.getDataUri(this).toString());
            bundle.putSerializable("PreviousScreenAsForm", form);
        } else if (screenName == ScreenName.InvestmentsRealignDisclaimer || screenName == ScreenName.InvestmentsRealignAndUpdateDisclaimer || screenName == ScreenName.InvestmentsTransferDollarToDollarDisclaimer || screenName == ScreenName.InvestmentsTransferDollarToPercentDisclaimer || screenName == ScreenName.InvestmentsTransferPercentToPercentDisclaimer || screenName == ScreenName.InvestmentsOneTimeTransferSellCurrentElectionsDisclaimer || screenName == ScreenName.InvestmentsOneTimeTransferBuyCurrentElectionsDisclaimer || screenName == ScreenName.InvestmentsOneTimeTransferSellCustomDisclaimer || screenName == ScreenName.InvestmentsOneTimeTransferBuyCustomDisclaimer) {
            bundle.putString("TitleId", IntentFactory.getScreenTitle(this));
            bundle.putString("DocumentUri", IntentFactory.getDataUri(this).toString());
            bundle.putSerializable("PreviousScreenAsForm", form);
            bundle.putBoolean("ArgumentKey_IsExpectedReturnTypeAgreementDto", true);
            bundle.putBoolean("ArgumentKey_ShouldGoToInvestmentsSuccessWhenFinished", true);
        } else {
            bundle.putString("TitleId", IntentFactory.getScreenTitle(this));
            bundle.putString("DocumentUri", IntentFactory.getDataUri(this).toString());
        }

        fragment.setArguments(bundle);
        applyHeaderForDocument(screenName);
        return fragment;
    }

    /**
     * Does nothing once the activity is finishing or when the overlay views are missing. The Fade
     * targets only the loading layout, so only its visibility change is animated. The label always
     * shows the submitting-HSA-distribution message, whatever the screen.
     */
    public void showLoadingView() {
        if (this.isFinishing()) {
            return;
        }

        FrameLayout contentFrame = findViewById(ResourceIds.content_frame);
        ConstraintLayout loadingLayout = findViewById(ResourceIds.loading_layout);
        TextView loadingLabel = findViewById(ResourceIds.loading_label);
        if (loadingLayout != null && loadingLabel != null) {
            TransitionManager.beginDelayedTransition(contentFrame, new Fade().addTarget(loadingLayout));
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLabel.setText(ActionTypeMapper.formatMessage(this, PendingAction.SubmittingHsaDistribution));
        }
    }

    /**
     * Mirrors showLoadingView with the same finishing guard and fade. It checks the content frame
     * instead of the label and sets the overlay to GONE.
     */
    public void hideLoadingView() {
        if (this.isFinishing()) {
            return;
        }
        ConstraintLayout loadingLayout = findViewById(ResourceIds.loading_layout);
        FrameLayout contentFrame = findViewById(ResourceIds.content_frame);
        if (loadingLayout != null && contentFrame != null) {
            TransitionManager.beginDelayedTransition(contentFrame, new Fade().addTarget(loadingLayout));
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ViewIds.activity_fragment_container);
        ScreenName screenName = IntentFactory.getViewType(this);
        // The two HSA disclaimers get an empty toolbar title; every other screen gets the
        // accept-document title.
        String title = screenName == ScreenName.HsaContributionDisclaimer
                || screenName == ScreenName.HsaDistributionDisclaimer ?
                "" :
                this.getString(ResourceIds2.accept_document_title);
        // setToolbarTitle looks up the toolbar view, so it must follow setContentView.
        this.setToolbarTitle(title);
        this.setupContent(savedInstanceState);
    }
}
