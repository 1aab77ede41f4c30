/*
 * Binds an already inflated info row: a LinearLayout root with an icon ImageView and title,
 * subtitle and value TextViews. There is no inflate method, so callers must pass a view tree they
 * created, and bind checks each id before building the object. infoContainer is not a separate
 * child but the root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ViewIds;

/**
 * Only bind creates instances, and every field is final once construction succeeds.
 */
public final class InfoRowBinding implements ViewBinding {
    /**
     * The same object as infoContainer, because bind passes the cast root for both.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView iconView;

    /**
     * Filled with the root view, so changes through this field, such as adding children, apply to
     * getRoot().
     */
    @NonNull
    public final LinearLayout infoContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    private InfoRowBinding(
        @NonNull LinearLayout root,
        @NonNull ImageView iconView,
        @NonNull LinearLayout infoContainer,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull TextView valueText
    ) {
        this.root = root;
        this.iconView = iconView;
        this.infoContainer = infoContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    /**
     * Returns the LinearLayout root, which is also infoContainer.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static InfoRowBinding bind(@NonNull View rootView) {
        // The icon is resolved first; if it is missing, the bind stops before the root cast and
        // before the text lookups.
        final int id_iconView = ViewIds.infoRowIcon;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id_iconView);
        if (iconView == null) {
            throw missingId(rootView, id_iconView);
        }

        // The root layout itself serves as the info container.
        LinearLayout infoContainer = (LinearLayout) rootView;

        final int id_titleText = ViewIds.infoRowTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id_titleText);
        if (titleText == null) {
            throw missingId(rootView, id_titleText);
        }

        final int id_subtitleText = ViewIds.infoRowSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id_subtitleText);
        if (subtitleText == null) {
            throw missingId(rootView, id_subtitleText);
        }

        final int id_valueText = ViewIds.infoRowValueText;
        TextView valueText = ViewBindings.findChildViewById(rootView, id_valueText);
        if (valueText == null) {
            throw missingId(rootView, id_valueText);
        }

        // infoContainer is passed twice, as the root and as the container field.
        return new InfoRowBinding(
            infoContainer,
            iconView,
            infoContainer,
            titleText,
            subtitleText,
            valueText);
    }

    /**
     * Returns the exception for the caller to throw, so each null check ends in a throw; the
     * message carries the id's resource name.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
