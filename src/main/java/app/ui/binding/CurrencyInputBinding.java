/*
 * Holds the views of an amount-entry form whose root is a LinearLayout. The views are a
 * MaterialButton, a CurrencyEditText, a TextInputEditText, a ProgressBar, a TextInputLayout and a
 * TextView. bind resolves them below the root in that order. It returns a fully populated instance
 * only when all six are present, and otherwise throws a NullPointerException naming the first
 * absent id. getRoot returns the root that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.mobilebenefits.view.CurrencyEditText;

import app.core.ResourceIds;

public final class CurrencyInputBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonBuyinstrument;

    /**
     * Typed as CurrencyEditText, so the view under ResourceIds.amountInput must be that class or a
     * subclass. Any other view there fails bind with ClassCastException.
     */
    @NonNull
    public final CurrencyEditText edittextPurchaseamount;

    /**
     * Found by its own id under the root. bind does not check whether it sits inside inputLayout.
     */
    @NonNull
    public final TextInputEditText textInput;

    @NonNull
    public final ProgressBar progressbarValidationloading;

    /**
     * Looked up separately from textInput, so the two fields are related only by what the layout
     * itself contains.
     */
    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView label;

    /**
     * Private, so instances come only from bind after all six lookups have succeeded.
     */
    private CurrencyInputBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonBuyinstrument,
                                 @NonNull CurrencyEditText edittextPurchaseamount, @NonNull TextInputEditText textInput,
                                 @NonNull ProgressBar progressbarValidationloading, @NonNull TextInputLayout inputLayout,
                                 @NonNull TextView label) {
        this.rootView = rootView;
        this.buttonBuyinstrument = buttonBuyinstrument;
        this.edittextPurchaseamount = edittextPurchaseamount;
        this.textInput = textInput;
        this.progressbarValidationloading = progressbarValidationloading;
        this.inputLayout = inputLayout;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CurrencyInputBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. For example, if the button and amountInput are found but
        // textInput is missing, the block exits with id equal to ResourceIds.textInput.
        int id;
        missingId:
        {
            id = ResourceIds.currencyButton;
            MaterialButton buttonBuyinstrument = ViewBindings.findChildViewById(rootView, id);
            if (buttonBuyinstrument != null) {
                id = ResourceIds.amountInput;
                CurrencyEditText edittextPurchaseamount = ViewBindings.findChildViewById(rootView, id);
                if (edittextPurchaseamount != null) {
                    id = ResourceIds.textInput;
                    TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
                    if (textInput != null) {
                        id = ResourceIds.inputProgressBar;
                        ProgressBar progressbarValidationloading = ViewBindings.findChildViewById(rootView, id);
                        if (progressbarValidationloading != null) {
                            id = ResourceIds.inputLayout;
                            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                            if (inputLayout != null) {
                                id = ResourceIds.inputLabel;
                                TextView label = ViewBindings.findChildViewById(rootView, id);
                                if (label != null) {
                                    // The root is cast only after every child is found, so a root
                                    // that is not a LinearLayout surfaces as ClassCastException,
                                    // not as the missing-view message.
                                    return new CurrencyInputBinding((LinearLayout) rootView, buttonBuyinstrument, edittextPurchaseamount,
                                            textInput, progressbarValidationloading, inputLayout, label);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing numeric id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
