/*
 * Loads one agreement and displays it read-only. onCreate reads the title and URL from the
 * arguments. onCreateView inflates the shared layout, shows a loading line and asks
 * WelrorelProtectionHelper for a token before issuing a GET whose reply reaches onCallback.
 * onCallback stores the AgreementDto and picks either the PDF page list or the HTML WebView; a
 * failed token check or a bad reply leads to the error dialog instead. isAcceptanceModelValid and
 * isPlainText are protected checks offered to subclasses.
 */
package com.belsavik.mobilebenefits.fragment.agreements;

import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.fragment.AcceptDocumentModel;
import com.belsavik.mobilebenefits.webservice.datacontract.agreement.AgreementDto;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ViewIds;
import app.navigation.AnalyticsIdentifiers;
import app.navigation.AnalyticsManager;
import app.network.PdfDocumentProvider;
import app.network.WelrorelProtectionHelper;
import app.rows.PdfPageAdapter;
import app.webrequest.ResultCallback;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * Shows an agreement read from the server (arguments "TitleId" and "DocumentUri") without asking
 * for acceptance: its PDF pages when the server sends the document as a PDF, else its HTML text.
 * AcceptDocumentFragment builds on it and adds the acceptance form.
 */
@AndroidEntryPoint
public class ViewAgreementDtoFragment extends Hilt_ViewAgreementDtoFragment implements ResultCallback {

    /**
     * Matches one tag: '<', optional spaces and '/', then a letter or '!' and anything up to '>'.
     * In "Terms <b>apply</b>" it finds "<b>"; in "3 < 5" there is no closing '>', so nothing
     * matches.
     */
    private static final Pattern PLAIN_TEXT_MARKUP = Pattern.compile("<\\s*/?\\s*[a-zA-Z!][^>]*>");

    /**
     * Filled during onAttach, which precedes onCreate, so both are ready by the time onCreateView
     * uses colorManager.
     */
    @Inject protected ThemeColorizer colorManager;
    @Inject protected AnalyticsManager analyticsManager;

    private String documentTitle;
    private String documentUri;
    /**
     * Set only in onCallback; both bind methods read it, so they must not run before a reply
     * arrives.
     */
    private AgreementDto agreement;
    private TextView loadingText;
    private WebView webView;
    private RecyclerView documentRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null and are passed on as they are.
        if (getArguments() != null) {
            documentTitle = getArguments().getString("TitleId");
            documentUri = getArguments().getString("DocumentUri");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.fragmentAcceptDocument, container, false);
        loadingText = view.findViewById(ViewIds.loadingText);
        webView = view.findViewById(ViewIds.webView);
        documentRecyclerView = view.findViewById(ViewIds.documentRecyclerView);
        TextView titleView = view.findViewById(ViewIds.documentTitleTextView);
        titleView.setText(documentTitle);
        colorManager.setCardHeaderColors(titleView);
        colorManager.setPrimaryTextColor(loadingText);
        loadingText.setVisibility(View.VISIBLE);
        // Reading only: the acceptance inputs of the shared layout stay hidden.
        view.findViewById(ViewIds.userInputLayout).setVisibility(View.GONE);
        view.findViewById(ViewIds.backButton).setVisibility(View.GONE);

        // The GET is issued only inside this callback, with the token it supplies; on failure no
        // request is made and the error dialog appears.
        WelrorelProtectionHelper.checkLoginProtection(requireContext(), AnalyticsIdentifiers.forFragment(this), documentUri,
                (requestCallback, token, failed) -> {
                    if (failed) {
                        showErrorDialog();
                    } else {
                        // Passing this as the ResultCallback routes the reply to onCallback.
                        WebRequestTask.get(documentUri, AgreementDto.class, false, this, token, requestCallback);
                    }
                });
        return view;
    }

    @Override
    public void onCallback(ServiceResponse response) {
        // The reply can arrive after the fragment has left its activity; without this guard,
        // requireActivity in the error path would throw.
        if (!isAdded()) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        // A null reply, or data of any other type, is treated as a failure.
        if (response == null || !(response.data instanceof AgreementDto)) {
            showErrorDialog();
            return;
        }
        agreement = (AgreementDto) response.data;
        // The PDF path needs both non-empty Base64 data and a MIME type of exactly
        // "application/pdf"; data typed "image/png" goes to the text branch instead. If neither
        // branch holds, only the loading line is hidden.
        if (!TextUtils.isEmpty(agreement.agreementAsImageAsBase64String)
                && "application/pdf".equals(agreement.agreementAsBase64StringMimeType)) {
            bindPinchViewRecycler();
        } else if (agreement.text != null) {
            bindWebView();
        }
    }

    /**
     * Shows the agreement's PDF pages in the list; AcceptDocumentFragment replaces this with its own.
     */
    public void bindPinchViewRecycler() {
        PdfRenderer renderer = PdfDocumentProvider.Companion.openPdf(agreement.agreementAsImageAsBase64String,
                agreement.agreementAsBase64StringMimeType, requireActivity());
        // When openPdf returns null, the HTML text is shown instead of the page list.
        if (renderer == null) {
            bindWebView();
            return;
        }
        webView.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        documentRecyclerView.setLayoutManager(layoutManager);
        documentRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), layoutManager.getOrientation()));
        documentRecyclerView.setAdapter(new PdfPageAdapter(getContext(), renderer));
        documentRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the agreement's HTML text; AcceptDocumentFragment replaces this with its own.
     */
    public void bindWebView() {
        // The list and the WebView are exclusive; each bind method hides the other one.
        documentRecyclerView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // The asset base URL lets relative links and images in the HTML resolve against the app's
        // assets folder.
        webView.loadDataWithBaseURL("file:///android_asset", agreement.text, "text/html", "utf-8", null);
    }

    /**
     * A document that did not arrive, or that has nowhere to post its acceptance, cannot be
     * accepted: the server's message (or the generic one) is shown instead.
     */
    protected boolean isAcceptanceModelValid(AcceptDocumentModel model, ServiceResponse response) {
        // All four must hold: a reply, its data, a model and a non-empty submit URL. A model with
        // an empty submit URL fails even when data arrived.
        if (response != null && response.data != null && model != null && !TextUtils.isEmpty(model.getSubmitUrl())) {
            return true;
        }
        InfoDialogFragment dialogFragment = new InfoDialogFragment();
        // A login result from the server takes precedence over the generic message.
        if (response != null && response.loginResult != null) {
            dialogFragment.showLoginResult(response.loginResult);
        } else {
            dialogFragment.showDefault();
        }
        ((BaseActivity) requireActivity()).showDialogFragment(dialogFragment);
        return false;
    }

    /**
     * True when the text carries no HTML markup at all.
     */
    protected boolean isPlainText(String text) {
        // find() searches the whole text, so a single tag anywhere makes this false; a null text
        // throws from matcher().
        return !PLAIN_TEXT_MARKUP.matcher(text).find();
    }

    private void showErrorDialog() {
        // The host activity must be a BaseActivity, or the cast below throws.
        InfoDialogFragment dialogFragment = new InfoDialogFragment();
        dialogFragment.showDefault();
        ((BaseActivity) requireActivity()).showDialogFragment(dialogFragment);
    }
}
