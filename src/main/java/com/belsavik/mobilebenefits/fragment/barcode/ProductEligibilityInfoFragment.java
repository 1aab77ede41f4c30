/*
 * Shows the result of a product eligibility check from a serialized info object passed in as an
 * argument. The screen shows a status icon, the status message and several optional extras, each
 * shown only when its data is present. onViewCreated reads the argument once and hands it to a
 * series of setup methods, each of which fills one part of the layout. The scan-again and
 * manual-entry buttons defer to the host activity, which must implement BarcodeScannerListener.
 * The back key is taken over to end the session.
 */
package com.belsavik.mobilebenefits.fragment.barcode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.auth3.ThemeColorizer;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.R;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.ProductEligibilityLookupActivity;
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.producteligibility.AdditionalInfoDto;
import com.belsavik.mobilebenefits.webservice.datacontract.producteligibility.ProductEligibilityInfoDto;

import app.core.ScreenName;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import app.navigation.IntentFactory;

/**
 * The "Product is eligible"/"Product is ineligible" page, with a status image
 * and buttons to either scan another or look up another.
 */
@AndroidEntryPoint
public class ProductEligibilityInfoFragment extends Hilt_ProductEligibilityInfoFragment {
    /**
     * Bundle key shared by newInstance, which writes it, and getProductInfo, which reads it.
     */
    private static final String ARG_PRODUCT_INFO = "product_info";
    /**
     * Width threshold in density-independent pixels (dp), not dots per inch, compared against the
     * screen width in setButtonMinTabletWidthDpi.
     */
    private static final double MIN_TABLET_WIDTH_DPI = 600.0;

    @Inject protected ThemeColorizer colorManager;

    /**
     * Static hook used by the additional-info button's click listener; it forwards to the private
     * dialog method on the given fragment.
     */
    static void openAdditionalInfoLink(ProductEligibilityInfoFragment fragment, AdditionalInfoDto additionalInfo) {
        fragment.onAdditionalInfoLink(additionalInfo);
    }

    /**
     * Enabled from creation, so it replaces the default back behaviour for as long as it is
     * registered. The host activity must be a ProductEligibilityLookupActivity or the cast fails.
     */
    private OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            ((ProductEligibilityLookupActivity)requireActivity()).openLoginAndClearSession();
        }
    };

    /**
     * When a limit message is present, the manual-entry screen is blocked and the message is shown
     * in a dialog instead. The host activity must implement BarcodeScannerListener.
     */
    private View.OnClickListener getEnterAnotherListener(final String maxLimitReachedMessage) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarcodeScannerListener activity = (BarcodeScannerListener)getActivity();
                if (TextUtils.isEmpty(maxLimitReachedMessage)) {
                    activity.showManualEntry();
                } else {
                    activity.showMaxExceededDialog(maxLimitReachedMessage);
                }
            }
        };
    }

    /**
     * Precondition: the fragment was built through newInstance. Without arguments, getArguments()
     * returns null and this throws.
     */
    private ProductEligibilityInfoDto getProductInfo() {
        return (ProductEligibilityInfoDto)getArguments().getSerializable(ARG_PRODUCT_INFO);
    }

    /**
     * Same gating as the enter-another listener, but a clear limit reopens the barcode scanner.
     */
    private View.OnClickListener getScanAnotherListener(final String maxLimitReachedMessage) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarcodeScannerListener activity = (BarcodeScannerListener)getActivity();
                if (TextUtils.isEmpty(maxLimitReachedMessage)) {
                    activity.showBarcodeScanner();
                } else {
                    activity.showMaxExceededDialog(maxLimitReachedMessage);
                }
            }
        };
    }

    /**
     * Use this factory rather than the constructor so that the info survives fragment recreation
     * through its arguments bundle.
     */
    public static ProductEligibilityInfoFragment newInstance(ProductEligibilityInfoDto productInfo) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCT_INFO, productInfo);

        ProductEligibilityInfoFragment fragment = new ProductEligibilityInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a confirmation dialog with the link's label and a fixed title. Confirming dismisses
     * the dialog and opens redirectUrl through a view intent, in whatever app handles that URI.
     */
    private void onAdditionalInfoLink(final AdditionalInfoDto additionalInfo) {
        final YesNoDialogFragment fragment = new YesNoDialogFragment();

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fragment.dismiss();
                Intent intentExternalBrowser = IntentFactory.createViewIntent(Uri.parse(additionalInfo.redirectUrl));
                startActivity(intentExternalBrowser);
            }
        };

        fragment.configure(additionalInfo.label, getString(R.string.additionalInfoTitle), clickListener, getString(android.R.string.ok), getString(android.R.string.cancel));

        ((BaseActivity)getActivity()).showDialogFragment(fragment);
    }

    /**
     * Widens the button only on wide screens. For example, 1600 px at density 2.0 is 800 dp, so
     * the width is applied. 1080 px at density 2.625 is about 411 dp, so the layout width is left
     * unchanged.
     */
    private void setButtonMinTabletWidthDpi(MaterialButton btn) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (displayMetrics.widthPixels / displayMetrics.density >= MIN_TABLET_WIDTH_DPI) {
            int newWidth = (int)(getResources().getDimension(R.dimen.minTabletButtonWidth));
            //noinspection ConstantConditions
            btn.getLayoutParams().width = newWidth;
        }
    }

    private void setupAdditionalInfo(View root, ProductEligibilityInfoDto info) {
        final AdditionalInfoDto additionalInfo = info.additionalInfo;

        // With no additional info, the text and button keep their layout visibility and have no
        // click handler.
        if (additionalInfo == null) {
            return;
        }

        TextView tv = root.findViewById(R.id.additionalInfoText);
        tv.setVisibility(View.VISIBLE);

        MaterialButton btn = root.findViewById(R.id.additionalInfoButton);
        btn.setVisibility(View.VISIBLE);
        // The button label is a format string filled with the info's label.
        btn.setText(getString(R.string.additionalInfoButtonFormat, additionalInfo.label));
        setButtonMinTabletWidthDpi(btn);

        colorManager.setButtonTextColor(btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAdditionalInfoLink(ProductEligibilityInfoFragment.this, additionalInfo);
            }
        });
    }

    private void setupCopyrightButton(View root, final ProductEligibilityInfoDto info) {
        if (TextUtils.isEmpty(info.copyrightTitle)) {
            return;
        }

        MaterialButton btn = root.findViewById(R.id.copyrightButton);
        btn.setVisibility(View.VISIBLE);
        btn.setText(info.copyrightTitle);
        setButtonMinTabletWidthDpi(btn);

        colorManager.setButtonTextColor(btn);

        // With a title but no URL, the button is shown but does nothing when tapped.
        if (TextUtils.isEmpty(info.copyrightUrl)) {
            return;
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is parsed only on click, not when the screen is built.
                Uri copyrightUri = ResourceHelper.parseUri(info.copyrightUrl);
                ((BaseActivity)getActivity()).openScreen(copyrightUri, info.copyrightTitle, ScreenName.Html);
            }
        });
    }

    private void setupEnterAnotherButton(View root, ProductEligibilityInfoDto info) {
        // The button appears only when the server-side flag asks for it. Otherwise it keeps its
        // layout visibility and has no listener.
        if (!info.shouldShowManualEnterButton) {
            return;
        }

        MaterialButton btn = root.findViewById(R.id.enterAnotherButton);
        btn.setVisibility(View.VISIBLE);
        colorManager.setButtonTextColor(btn);
        btn.setOnClickListener(getEnterAnotherListener(info.maxLimitReachedMessage));
    }

    private void setupFisInformationNote(View root, ProductEligibilityInfoDto info) {
        // A null or empty note leaves the view in its layout state.
        if (info.fisInformationNote != null && !info.fisInformationNote.isEmpty())
        {
            TextView view = root.findViewById(R.id.fisInformationNote);
            view.setVisibility(View.VISIBLE);

            String prefix = getString(R.string.fisInformationLabel);
            // The text is the label, a space, then the note. For example, a label of "Note:" with
            // the note "X" gives "Note: X".
            String fullString = prefix.concat(" ".concat(info.fisInformationNote));
            SpannableString spannable = new SpannableString(fullString);
            // The span ends at prefix.length(), so the space and the note after it stay in regular
            // weight.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 1, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannable);
        }
    }

    private void setupResponseText(View root, ProductEligibilityInfoDto info) {
        TextView tv = root.findViewById(R.id.responseText);
        tv.setText(info.statusMessage);
    }

    /**
     * Unlike the other buttons, this one is always wired and gets the raised style. Its width
     * still follows the tablet rule.
     */
    private void setupScanAnotherButton(View root, ProductEligibilityInfoDto info) {
        MaterialButton btn = root.findViewById(R.id.scanAnotherButton);
        setButtonMinTabletWidthDpi(btn);
        colorManager.styleRaisedButton(btn);
        btn.setOnClickListener(getScanAnotherListener(info.maxLimitReachedMessage));
    }

    private void setupStatusImage(View root, Context context, ProductEligibilityInfoDto info) {
        final int imageResource;
        final int imageTint;

        // Eligibility takes precedence: a product marked both eligible and questionable shows the
        // eligible icon. A product that is neither falls through to ineligible.
        if (info.isEligible) {
            imageResource = R.drawable.eligible_icon;
            imageTint = R.color.eligible_tint;
        } else if (info.isQuestionable) {
            imageResource = R.drawable.questionable_icon;
            imageTint = R.color.questionable_tint;
        } else {
            imageResource = R.drawable.ineligible_icon;
            imageTint = R.color.ineligible_tint;
        }

        ImageView imageView = (ImageView)root.findViewById(R.id.statusImage);
        // The tint and drawable come from the same branch, so the icon and its color always match.
        imageView.setImageTintList(ContextCompat.getColorStateList(context, imageTint));
        imageView.setImageDrawable(ContextCompat.getDrawable(context, imageResource));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering with this fragment as lifecycle owner limits the back override to the
        // fragment's lifetime.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.product_eligibility_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a context, no setup runs and the layout keeps its defaults.
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // Read once here and passed to every setup step, none of which reads the arguments again.
        ProductEligibilityInfoDto info = getProductInfo();

        setupStatusImage(view, context, info);
        setupResponseText(view, info);
        setupAdditionalInfo(view, info);
        setupCopyrightButton(view, info);
        setupScanAnotherButton(view, info);
        setupEnterAnotherButton(view, info);
        setupFisInformationNote(view, info);
    }
}
