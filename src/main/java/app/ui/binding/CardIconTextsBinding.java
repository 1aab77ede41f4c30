package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.core.ResourceIds;

/**
 * Holds a MaterialCardView root with an icon and three texts; there is no inflate method, so
 * callers pass an already inflated card to bind.
 */
public final class CardIconTextsBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    private CardIconTextsBinding(@NonNull MaterialCardView root, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    private final MaterialCardView root;

    /**
     * All four children are required; the first missing id throws a NullPointerException naming
     * it, and a root that is not a MaterialCardView throws ClassCastException.
     */
    @NonNull
    public static CardIconTextsBinding bind(@NonNull View rootView) {
        int id = ResourceIds.cardIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.cardTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // subtitleText is read from the valueText id and valueText from cardValue, so a field is
        // not always found by the id of the same name.
        id = ResourceIds.valueText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.cardValue;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        return new CardIconTextsBinding((MaterialCardView) rootView, icon, titleText, subtitleText, valueText);
    }
}
