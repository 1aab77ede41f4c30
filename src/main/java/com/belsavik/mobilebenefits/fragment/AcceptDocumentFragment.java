/*
 * Shows a document fetched from a URL and collects the user's acceptance before posting a form to
 * a submit URL. Loading runs through a protection-token check and then a GET whose response builds
 * the model and picks one of two viewers: a PDF page list or an HTML web view. Each viewer sets
 * hasRead only once the user has reached the end, and submitting needs both hasRead and the
 * agreement box. If the save box is ticked, a copy is written first, through a create-document
 * picker for PDFs or as a JPEG in MediaStore, and failures ask whether to submit anyway. The POST
 * response is handled by PostResponse, which routes to the next screen or reports the error.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.PdfDocumentProvider;
import app.network.WelrorelProtectionHelper;
import app.network.StreamUtils;

import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;
import app.webrequest.ResultCallback;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;
import app.auth3.SettingsManager;
import app.auth3.StartupBundleHolder;

import app.auth.AuthStateManager;

import app.auth.AppAuthConfigurationManager;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.AcceptDocumentActivity;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.HomeActivity;
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment;
import com.belsavik.mobilebenefits.view.ScrollingWebView;
import com.belsavik.mobilebenefits.webservice.datacontract.agreement.AgreementDto;
import com.belsavik.mobilebenefits.webservice.datacontract.agreement.RepaymentDisclaimerDto;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ConsumerLoginResult;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form;
import com.belsavik.mobilebenefits.webservice.datacontract.hsa.HsaTransactionDisclaimersDto;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.core.ResourceIds2;
import app.core.ScreenName;

import app.rows.PdfPageAdapter;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.HashMap;

import javax.inject.Inject;

import app.navigation.AnalyticsIdentifiers;
import app.navigation.RateTheAppManager;
import app.navigation.ScreenRouter;

public class AcceptDocumentFragment extends Hilt_AcceptDocumentFragment implements ResultCallback {
    private static final String TAG = "AcceptDocumentFragment";
    public static final String ArgumentKey_ShouldGoToInvestmentsSuccessWhenFinished = "ArgumentKey_ShouldGoToInvestmentsSuccessWhenFinished";
    public static final String ArgumentKey_IsExpectedReturnTypeAgreementDto = "ArgumentKey_IsExpectedReturnTypeAgreementDto";
    public static final String PREVIOUS_SCREEN_AS_FORM_KEY = "PreviousScreenAsForm";
    /**
     * Requested again by the rationale dialog with request code 2, the same code
     * onRequestPermissionsResult handles.
     */
    private static final String[] WRITE_EXTERNAL_STORAGE_PERMISSION = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE };

    @Inject protected AuthStateManager appAuthStateManager;
    @Inject protected AppAuthConfigurationManager appAuthConfigurationManager;
    @Inject protected TokenManager credentialManager;
    @Inject protected SettingsManager settingsManager;
    @Inject protected ThemeColorizer colorManager;
    @Inject protected StartupBundleHolder bundleManager;

    /**
     * documentTitleText is both the shown heading and the suggested file name and MediaStore title
     * for saved copies; onCallback may replace it with the model's custom title.
     */
    private String documentUrl, documentTitleText;
    /**
     * Sent as bytes by submit(); taken from the arguments, or an empty Form when none was passed,
     * so it is never null.
     */
    private Form submitForm;
    private TextView loadingText, documentTitleTextView;
    private ViewGroup userInputLayout;
    /**
     * Stays null until the GET response arrives in onCallback; the submit button is only made
     * visible after it is set.
     */
    private AcceptDocumentModel model;
    /**
     * The gate for submitting, set by whichever viewer is bound.
     */
    private boolean hasRead = false;
    private CheckBox agreementCheckBox, saveAsImageCheckBox;
    private ScrollingWebView webView;
    private RecyclerView documentRecyclerView;
    private MaterialButton submitButton;
    private boolean isShouldGoToInvestmentsSuccessWhenFinished;
    private boolean isExpectedReturnTypeAgreementDto;

    private PdfRenderer pdfRenderer;
    /**
     * One shared instance receives every submit response, separate from this fragment's own
     * onCallback, which receives the document GET.
     */
    private final PostResponse _postResponseCallback = new PostResponse();

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * during fragment initialization, before it is started. The picker's Uri, or null on cancel,
     * goes to trySaveFileAndSubmit.
     */
    private final ActivityResultLauncher<String> createPdfDocumentLauncher = this.registerForActivityResult(
            new CreateDocument("application/pdf"), this::trySaveFileAndSubmit);

    /**
     * Handles the POST response. Success goes to processResult, failures are split by status, a
     * missing response shows the default error, and in every case the loading view shown by
     * submit() is hidden at the end.
     */
    class PostResponse implements ResultCallback {

        @Override
        public void onCallback(ServiceResponse svcResult) {

            // A null response or one without loginResult is treated as a generic failure.
            if (svcResult != null && svcResult.loginResult != null) {

                if (svcResult.loginResult.getIsSuccessful()) {

                    // Successful actions are recorded for rating only on HSA transactions.
                    if(getContext() != null && model.isHsaTransaction){
                        RateTheAppManager.getInstance(getContext()).recordSuccessfulAction();
                    }

                    processResult(svcResult.loginResult);
                } else {
                    // For an HSA transaction with a monitoring challenge, the screen named by the
                    // returned link is opened with monitoring, passing the same form and submit
                    // URL.
                    if (model.isHsaTransaction && "TransactionMonitoringChallenge".equals(svcResult.loginResult.getStatus()) ) {
                        BaseActivity baseActivity = (BaseActivity) requireActivity();
                        baseActivity.openScreenWithMonitoring(Uri.parse(svcResult.loginResult.link.uri), svcResult.loginResult.link.screenTitle, ScreenRouter.screenForLegacyName(svcResult.loginResult.link.content), submitForm,
                                model.getSubmitUrl(), false, false, "HsaDistributionDisclaimer");
                    } else if(model.isHsaTransaction && "TransactionMonitoringLogOut".equals(svcResult.loginResult.getStatus())){
                        // A monitoring log-out status restarts the post-login flow with the
                        // server's message.
                        BaseActivity.startAfterLogin(getContext(), svcResult.loginResult.getMessage(), analyticsManager, appAuthConfigurationManager,
                                appAuthStateManager, settingsManager, credentialManager);
                    } else {
                        // display error
                        InfoDialogFragment dialogFragment = new InfoDialogFragment();
                        // Any other failure shows the server's login result in an info dialog.
                        dialogFragment.showLoginResultWithFlag(svcResult.loginResult, true);
                        ((BaseActivity)requireActivity()).showDialogFragment(dialogFragment);
                    }

                }

            } else {
                displayDefaultErrorDialog();
            }

            // hide loading view
            Activity activity = getActivity();
            // Matches showLoadingView in submit(); it only applies when hosted by
            // AcceptDocumentActivity.
            if (activity instanceof AcceptDocumentActivity) {
                ((AcceptDocumentActivity) activity).hideLoadingView();
            }
        }

        /**
         * Marks the host's result as OK and then picks one route in priority order: a
         * SmartScanMultipleClaims link wins, then the investments-success flag, then going back
         * when there is no message, else showing the message. For example, a result with no link,
         * the flag off and message "Saved" shows the message dialog instead of going back.
         */
        private void processResult(ConsumerLoginResult result) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            // Detached fragment: nothing is done.
            if (baseActivity == null) {
                return;
            }
            if (result.getIsSuccessful()) {
                baseActivity.setResult(Activity.RESULT_OK);
            }
            if(result.link != null && result.link.content != null
                    && result.link.content.equals("SmartScanMultipleClaims")){
              if(result.getMessage() != null && !result.getMessage().isEmpty()){
                  baseActivity.showToast2(result.getMessage());
              }

                //go to the smart scan for multiple claims screen
                baseActivity.openUriWithTitle(Uri.parse(result.link.uri), result.link.screenTitle);
            }
            else if (isShouldGoToInvestmentsSuccessWhenFinished) {
                baseActivity.openScreen(null, null, ScreenName.InvestmentsSuccess);
            } else if(result.getMessage() == null || result.getMessage().isEmpty()){
                baseActivity.onBackPressed();
            } else {
                baseActivity.showLoginMessage(result, getString(ResourceIds2.loginMessageTitle));
            }
        }

    }

    /**
     * Contract whose input is the suggested file name and whose output is the Uri of the created
     * document, or null.
     */
    public static class CreateDocument extends ActivityResultContract<String, Uri> {
        private final String mimeType;

        public CreateDocument(String mimeType) {
            this.mimeType = mimeType;
        }

        @Override
        public Intent createIntent(Context context, String s) {
            return new Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .setType(mimeType)
                    .putExtra(Intent.EXTRA_TITLE, s);
        }

        @Override
        public final ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(Context context, String s) {
            // Returning null means there is no synchronous result, so launching always opens the
            // system picker.
            return null;
        }

        @Override
        public final Uri parseResult(int resultCode, @Nullable Intent intent) {
            // Any result other than RESULT_OK, such as a cancel, yields null, which
            // trySaveFileAndSubmit answers with the yes/no dialog.
            intent = resultCode == Activity.RESULT_OK ? intent : null;
            if (intent != null && resultCode == Activity.RESULT_OK) {
                return intent.getData();
            }
            return null;
        }
    }

    /**
     * Not cancelable, so the user must choose: OK asks for the permission again, Cancel closes the
     * host activity.
     */
    public static class RequestPermissionRationaleDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            setCancelable(false);
            return new AlertDialog.Builder(getActivity())
                    .setMessage(ResourceIds2.permissionRationaleMessage)
                    .setTitle(ResourceIds2.permissionRationaleTitle)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        // Works only when shown as a child of this fragment; with no parent
                        // fragment nothing is requested.
                        AcceptDocumentFragment parentFragment = (AcceptDocumentFragment) getParentFragment();
                        if (parentFragment != null) {
                            parentFragment.requestPermissions(WRITE_EXTERNAL_STORAGE_PERMISSION, 2);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    })
                    .create();
        }
    }

    // a document that fits without scrolling counts as read
    private ViewTreeObserver.OnGlobalLayoutListener  globalLayOutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // canScrollVertically(1) is false when the list cannot move further down, meaning
            // every page already fits on screen.
            hasRead = !documentRecyclerView.canScrollVertically(1);
            // One-shot, so later layout passes don't overwrite the value the scroll listener sets.
            documentRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * Arguments are required; the title, document URL, both flags and the optional form are read
     * once here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creating the fragment without arguments fails immediately rather than loading from a
        // null URL.
        if(getArguments() == null) {
            throw new IllegalArgumentException("Fragment arguments were not found. Use setArguments().");
        }

        documentTitleText = getArguments().getString("TitleId");
        documentUrl = getArguments().getString("DocumentUri");
        isExpectedReturnTypeAgreementDto = getArguments().getBoolean(ArgumentKey_IsExpectedReturnTypeAgreementDto);
        isShouldGoToInvestmentsSuccessWhenFinished = getArguments().getBoolean(ArgumentKey_ShouldGoToInvestmentsSuccessWhenFinished);

        Serializable form = getArguments().getSerializable(PREVIOUS_SCREEN_AS_FORM_KEY);
        if (form != null) {
            submitForm = (Form) form;
        } else {
            submitForm = new Form();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(ResourceIds.fragmentAcceptDocument, container, false);
        loadingText = view.findViewById(ViewIds.loadingText);
        userInputLayout = view.findViewById(ViewIds.userInputLayout);
        documentTitleTextView = view.findViewById(ViewIds.documentTitleTextView);
        documentTitleTextView.setText(documentTitleText);
        colorManager.setCardHeaderColors(documentTitleTextView);
        webView = view.findViewById(ViewIds.webView);
        submitButton = view.findViewById(ViewIds.submitButton);
        agreementCheckBox = view.findViewById(ViewIds.agreementCheckBox);
        saveAsImageCheckBox = view.findViewById(ViewIds.saveAsImageCheckBox);
        // Kept invisible, but still taking space, until onCallback gives it its label.
        saveAsImageCheckBox.setVisibility(View.INVISIBLE);
        documentRecyclerView = view.findViewById(ViewIds.documentRecyclerView);

        loadingText.setVisibility(View.VISIBLE);
        colorManager.setPrimaryTextColor(loadingText);
        userInputLayout.setVisibility(View.GONE);
        colorManager.setCheckBoxTint(agreementCheckBox);
        colorManager.styleRaisedButton(submitButton);
        // Hidden until the document has loaded, which also keeps the click handler from running
        // while model is null.
        submitButton.setVisibility(View.INVISIBLE);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions are needed; otherwise the model's invalid-form message is shown
                // as a toast and nothing is sent.
                if (hasRead && agreementCheckBox.isChecked()) {
                    if (saveAsImageCheckBox.isChecked()) {
                        ContextCompat.checkSelfPermission(getContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // A PDF goes through the create-document picker and is submitted from
                        // trySaveFileAndSubmit. Other types are saved as a JPEG directly, and if
                        // that fails the yes/no dialog lets the user submit without a saved copy.
                        if ("application/pdf".equals(model.getDocumentAsBase64StringMimeType())) {
                            createPdfDocumentLauncher.launch(documentTitleText);
                        } else {
                            if (trySaveImage()) {
                                submit();
                            } else {
                                displayYesNoDialogFragment();
                            }
                        }
                    } else {
                        submit();
                    }
                } else {
                    Toast.makeText(getActivity(), model.getInvalidFormMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        MaterialButton backButton = view.findViewById(ViewIds.backButton);
        colorManager.styleRaisedButton(backButton);
        // The back button is only wired inside HomeActivity; in other hosts it is removed from the
        // layout.
        if (getActivity() instanceof HomeActivity) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        } else {
            backButton.setVisibility(View.GONE);
        }

        // Without a context the view is returned but no document is requested.
        Context context = getContext();
        if (context == null) {
            return view;
        }

        // The GET needs a verification token and timestamp for the document URL. A token error
        // shows the default error dialog; otherwise the response goes to this fragment's
        // onCallback, parsed as the type getDocumentDataClass picks.
        WelrorelProtectionHelper.checkLoginProtection(getContext(), AnalyticsIdentifiers.forFragment(this), documentUrl, (verificationToken, timestampString, verificationTokenError) -> {
            if (verificationTokenError) {
                displayDefaultErrorDialog();
            } else {
                WebRequestTask.get(
                        documentUrl,
                        getDocumentDataClass(),
                        false,
                        this,
                        timestampString,
                        verificationToken);
            }
        });

        return view;
    }

    /**
     * Picks the response type by URL substring, in order: a URL containing "Agreement", or the
     * argument flag, gives AgreementDto; one containing "RepaymentDisclaimer" gives
     * RepaymentDisclaimerDto; any other URL gives HsaTransactionDisclaimersDto. A URL containing
     * both words maps to AgreementDto, since that check comes first.
     */
    private Class getDocumentDataClass() {
        if (documentUrl.contains("Agreement") || isExpectedReturnTypeAgreementDto) {
            return AgreementDto.class;
        } else if (documentUrl.contains("RepaymentDisclaimer")) {
            return RepaymentDisclaimerDto.class;
        } else {
            return HsaTransactionDisclaimersDto.class;
        }
    }

    /**
     * Builds the model from the response and hides the loading text and the web view before
     * deciding which viewer to show.
     */
    @Override
    public void onCallback(ServiceResponse svcResult) {
        model = new AcceptDocumentModel(svcResult.data, documentUrl, getContext());
        loadingText.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        // When the model fails validation the input area stays hidden and no viewer is bound.
        if (!isAcceptanceModelValid(model, svcResult)) {
            return;
        }

        // The PDF page list is used only when an encoded document is present and the feature flag
        // is on; a null flag bundle counts as off. Otherwise the web view is used if the data
        // source has entries; if neither applies, no viewer is bound and hasRead stays false.
        if(!TextUtils.isEmpty(model.getDocumentAsImageAsBase64String()) && bundleManager.getFeatureFlagBundle() != null && bundleManager.getFeatureFlagBundle().pdfAgreementsFeatureEnabled) {
            bindPinchViewRecycler();
        } else if (model.getDocumentDataSource() != null && !model.getDocumentDataSource().isEmpty()) {
            bindWebView();
        }

        userInputLayout.setVisibility(View.VISIBLE);
        saveAsImageCheckBox.setText(model.getSaveImageLabelText());
        saveAsImageCheckBox.setVisibility(View.VISIBLE);
        submitButton.setText(model.getSubmitButtonText());
        submitButton.setVisibility(View.VISIBLE);

        // A custom title replaces the heading and also becomes the suggested name for any saved
        // copy.
        if (model.getCustomScreenTitle() != null && documentTitleTextView !=null && getActivity() != null) {
            documentTitleText = model.getCustomScreenTitle();
            documentTitleTextView.setText(documentTitleText);
            ((BaseActivity)getActivity()).setToolbarTitle(model.getCustomToolbarTitle());
        }
    }

    /**
     * When the PDF cannot be opened and the renderer is null, nothing is bound and hasRead is left
     * unchanged.
     */
    @Override
    public void bindPinchViewRecycler(){
        webView.setVisibility(View.GONE);
        pdfRenderer = PdfDocumentProvider.Companion.openPdf(model.getDocumentAsImageAsBase64String(),
                model.getDocumentAsBase64StringMimeType() ,getActivity());
        if(pdfRenderer != null) {
            // Reset before binding: the layout listener sets it when all pages fit, and the scroll
            // listener sets it when the last page comes into view.
            hasRead = false;

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
            PdfPageAdapter previewPdfAdapter = new PdfPageAdapter(getContext(), pdfRenderer);

            documentRecyclerView.setLayoutManager(layoutManager);
            documentRecyclerView.addItemDecoration(itemDecoration);
            documentRecyclerView.setAdapter(previewPdfAdapter);
            documentRecyclerView.setHasFixedSize(true);
            documentRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayOutListener);

            documentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls count. With 5 pages, the last visible position 4 is at
                    // least 5 - 1, so the document is marked read.
                    if (dy > 0) {
                        if (layoutManager.findLastVisibleItemPosition() >= documentRecyclerView.getAdapter().getItemCount() - 1) {
                            hasRead = true;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void bindWebView() {
        // Assumed read until the draw listener finds content taller than the view; short documents
        // can therefore be accepted without scrolling.
        hasRead = true;
        // Only the first data-source entry is shown, as a map whose "Text" value holds the HTML.
        bindHtmlWebView((HashMap) model.getDocumentDataSource().get(0));
        documentRecyclerView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        //check whether content has to scroll if not it should allow to agree agreement.
        webView.setOnDrawIsContentScrollableListener(new ScrollingWebView.DrawScrollableListener() {
            @Override
            public void onDrawIsContentScrollable(int scrollHeight, int webViewHeight) {
                if (scrollHeight > webViewHeight) {
                    hasRead = false;
                    // Removed after the first tall draw so later redraws don't reset hasRead after
                    // the over-scroll listener has set it.
                    webView.setOnDrawIsContentScrollableListener(null);
                }
            }
        });
        //check if user has read the content and scrolled completely to the bottom.
        webView.setOnOverScrolledListener(new ScrollingWebView.OverScrolledListener() {
            @Override
            public void onOverScrolled(int l, int t, boolean isScrolled, boolean isTopOfWebView) {
                // The over-scroll listener removes itself on its first match, so hasRead is set to
                // true at most once here.
                if (isTopOfWebView && t != 0) {
                    hasRead = true;
                    webView.setOnOverScrolledListener(null);
                }
            }
        });
    }

    /**
     * Request code 2 comes from the rationale dialog. If granted, this follows the same save path
     * as the submit button; if denied, the yes/no dialog offers to submit without saving. Empty
     * results, as from an interrupted request, do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if ("application/pdf".equals(model.getDocumentAsBase64StringMimeType())) {
                            createPdfDocumentLauncher.launch(documentTitleText);
                        } else {
                            if (trySaveImage()) {
                                submit();
                            } else {
                                displayYesNoDialogFragment();
                            }
                        }
                    } else {
                        displayYesNoDialogFragment();
                    }
                }
                break;
        }
    }

    /**
     * Loads the HTML with the asset folder as base, so relative references resolve to bundled
     * assets. Plain text opens at 300% with zoom controls off, and other content opens at 120%
     * with them on. A map without "Text" leaves the view empty.
     */
    private void bindHtmlWebView(HashMap dataMap) {
        String data = (String) dataMap.get("Text");
        if (data != null) {
            webView.loadDataWithBaseURL("file:///android_asset", data, "text/html", "utf-8", null);
            if (isPlainText(data)) {
                webView.getSettings().setBuiltInZoomControls(false);
                webView.setInitialScale(300);
            } else {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setInitialScale(120);
            }
        }
    }

    /**
     * The loading view is shown before the token check. A failed token check or the POST response
     * callback hides it again.
     */
    private void submit() {
        // A detached fragment sends nothing and shows no loading view.
        if (getContext() == null) {
            return;
        }
        Activity activity = getActivity();
        // show loading view
        if (activity instanceof AcceptDocumentActivity) {
            ((AcceptDocumentActivity) activity).showLoadingView();
        }

        // The submit URL needs its own token. On token error the loading view is hidden here,
        // because no response callback will run. Otherwise the form bytes are posted, transaction
        // monitoring follows the model's flag, and the response goes to PostResponse.
        WelrorelProtectionHelper.checkLoginProtection(getContext(), AnalyticsIdentifiers.forFragment(this), model.getSubmitUrl(), (verificationToken, timestampString, verificationTokenError) -> {
            if (verificationTokenError) {
                if (activity instanceof AcceptDocumentActivity) {
                    ((AcceptDocumentActivity) activity).hideLoadingView();
                }
                displayDefaultErrorDialog();
            } else {
                WebRequestTask.postBytesForceIdp(
                        model.getSubmitUrl(),
                        submitForm.toByteArray(),
                        ConsumerLoginResult.class,
                        false,
                        model.shouldMonitorTransactionOnSubmit,
                        _postResponseCallback,
                        timestampString,
                        verificationToken);
            }
        });
    }

    /**
     * Returns true only when MediaStore gave back a URI. Missing data returns false before
     * decoding. Bytes that don't decode to an image give a null bitmap, which insertImage answers
     * by deleting its row and returning null.
     */
    private boolean trySaveImage() {
        if (model.getDocumentAsImageAsBase64String() == null) {
            return false;
        }
        byte[] image = Base64.decode(model.getDocumentAsImageAsBase64String(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        String result = insertImage(getContext().getContentResolver(), bitmap, documentTitleText, documentTitleText);
        return result != null;
    }

    /**
     * A cancelled picker (null uri) or missing document data shows the yes/no dialog instead of
     * submitting. The decoded bytes are written to the chosen document, an IOException also leads
     * to the dialog, and submit() runs only after a complete write.
     */
    private void trySaveFileAndSubmit(Uri uri) {
        if (model.getDocumentAsImageAsBase64String() == null || uri == null) {
            displayYesNoDialogFragment();
            return;
        }

        OutputStream inPutStream;
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    requireContext().getContentResolver().openFileDescriptor(uri, "w");

            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            byte[] image = Base64.decode(model.getDocumentAsImageAsBase64String(), Base64.DEFAULT);
            inPutStream = new FileOutputStream(fileDescriptor);
            InputStream outPutStream = new ByteArrayInputStream(image);
            StreamUtils.copy(outPutStream, inPutStream);
            parcelFileDescriptor.close();
            inPutStream.close();
            outPutStream.close();
        } catch (IOException e) {
            displayYesNoDialogFragment();
            return;
        }
        submit();
    }

    /**
     * Creates the MediaStore row first and then writes the bitmap into it as a JPEG at quality
     * 100. A null bitmap or any exception removes the row again, so the result is either the new
     * row's URI as a string or null.
     */
    private static String insertImage(ContentResolver resolver, Bitmap bitmap, String title, String description) {
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

        Uri url = null;
        String stringUrl = null;    /* value to be returned */
        try {
            url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (bitmap != null) {
                OutputStream imageOut = resolver.openOutputStream(url);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                } finally {
                    imageOut.close();
                }
            } else {
                resolver.delete(url, null, null);
                url = null;
            }
        } catch (Exception e) {
            if (url != null) {
                resolver.delete(url, null, null);
                url = null;
            }
        }

        if (url != null) {
            stringUrl = url.toString();
        }

        return stringUrl;
    }

    /**
     * Shows the generic error dialog; it casts the host to BaseActivity.
     */
    private void displayDefaultErrorDialog() {
        InfoDialogFragment dialogFragment = new InfoDialogFragment();
        dialogFragment.showDefault();
        ((BaseActivity) getActivity()).showDialogFragment(dialogFragment);
    }

    /**
     * The positive button dismisses the dialog and submits without a saved copy, while cancel
     * leaves the form open so the user can try again.
     */
    private void displayYesNoDialogFragment() {
        final YesNoDialogFragment yesNoDialogFragment = new YesNoDialogFragment();
        yesNoDialogFragment.configure(getString(ResourceIds2.dialogTitle),
                model.getDocumentImageCannotBeSavedMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yesNoDialogFragment.dismiss();
                        submit();
                    }
                }, getString(ResourceIds2.yesButtonText), getString(android.R.string.cancel));

        ((BaseActivity) getActivity()).showDialogFragment(yesNoDialogFragment);
    }

}
