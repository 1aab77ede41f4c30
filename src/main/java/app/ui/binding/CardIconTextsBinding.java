/*
 * Binds a card whose root is a MaterialCardView, holding one ImageView and three TextViews. There
 * is no inflate; callers pass an existing root to bind. bind looks up each child by id in turn,
 * throws on the first one missing, and then casts the root. The field names do not follow the ids,
 * so the mapping in bind is the only place that ties each field to its view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.core.ResourceIds;

public final class CardIconTextsBinding implements ViewBinding {
    @NonNull
    public final ImageView imageviewInfo;

    @NonNull
    public final TextView textviewLabel;

    @NonNull
    public final TextView textviewPill;

    @NonNull
    public final TextView textviewValue;

    /**
     * Private, so instances come only from bind with every reference already resolved.
     */
    private CardIconTextsBinding(@NonNull MaterialCardView root, @NonNull ImageView imageviewInfo, @NonNull TextView textviewLabel, @NonNull TextView textviewPill, @NonNull TextView textviewValue) {
        this.root = root;
        this.imageviewInfo = imageviewInfo;
        this.textviewLabel = textviewLabel;
        this.textviewPill = textviewPill;
        this.textviewValue = textviewValue;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }

    /**
     * Typed as MaterialCardView, so getRoot gives callers card-specific methods without a cast.
     */
    private final MaterialCardView root;

    @NonNull
    public static CardIconTextsBinding bind(@NonNull View rootView) {
        // The mapping is imageviewInfo from cardIcon, textviewLabel from cardTitle, textviewPill
        // from valueText, and textviewValue from cardValue.
        int id = ResourceIds.cardIcon;
        ImageView imageviewInfo = ViewBindings.findChildViewById(rootView, id);
        if (imageviewInfo == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.cardTitle;
        TextView textviewLabel = ViewBindings.findChildViewById(rootView, id);
        if (textviewLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // valueText is the same id ButtonsPanelBinding reads into its valueText field. Here it
        // fills textviewPill instead.
        id = ResourceIds.valueText;
        TextView textviewPill = ViewBindings.findChildViewById(rootView, id);
        if (textviewPill == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.cardValue;
        TextView textviewValue = ViewBindings.findChildViewById(rootView, id);
        if (textviewValue == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The cast throws ClassCastException unless the root is a MaterialCardView. It runs only
        // after all four children were found.
        return new CardIconTextsBinding((MaterialCardView) rootView, imageviewInfo, textviewLabel, textviewPill, textviewValue);
    }
}
