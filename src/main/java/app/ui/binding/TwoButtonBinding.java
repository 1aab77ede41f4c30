/*
 * Binds a LinearLayout holding two MaterialButtons, found under ResourceIds.positiveButton and
 * ResourceIds.negativeButton and exposed as buttonBuy and buttonSell. bind checks positiveButton
 * first and throws a NullPointerException naming whichever id is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.core.ResourceIds;

public final class TwoButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton buttonBuy;

    @NonNull
    public final MaterialButton buttonSell;

    private TwoButtonBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonBuy,
                             @NonNull MaterialButton buttonSell) {
        this.rootView = rootView;
        this.buttonBuy = buttonBuy;
        this.buttonSell = buttonSell;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonBinding bind(@NonNull View rootView) {
        // If both buttons are absent, id still holds ResourceIds.positiveButton, because the
        // second lookup never runs.
        int id;
        missingId:
        {
            id = ResourceIds.positiveButton;
            MaterialButton buttonBuy = ViewBindings.findChildViewById(rootView, id);
            if (buttonBuy != null) {
                id = ResourceIds.negativeButton;
                MaterialButton buttonSell = ViewBindings.findChildViewById(rootView, id);
                if (buttonSell != null) {
                    // The root is cast to LinearLayout only after both buttons are found.
                    return new TwoButtonBinding((LinearLayout) rootView, buttonBuy, buttonSell);
                }
            }
            break missingId;
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
