/*
 * Binds a LinearLayout list item with title and subtitle TextViews. The single inflate overload
 * takes a parent and an attach flag, creates the tree and passes it to bind, which resolves both
 * ids in order before it casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.LayoutIds;
import app.core.ViewIds;

/**
 * Created only by bind; the two TextView fields are final references into the item tree.
 */
public final class TwoLineItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private TwoLineItemBinding(
        @NonNull LinearLayout root,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Returns the LinearLayout root, matching the cast in bind.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static TwoLineItemBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false, so the inflater returns the item's own root and parent only
        // supplies layout parameters.
        View view = inflater.inflate(LayoutIds.twoLineItem, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TwoLineItemBinding bind(@NonNull View rootView) {
        // A missing title throws before the subtitle id is checked, so only the first absent view
        // is reported.
        final int id_titleText = ViewIds.twoLineTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id_titleText);
        if (titleText == null) {
            throw missingId(rootView, id_titleText);
        }

        final int id_subtitleText = ViewIds.twoLineSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id_subtitleText);
        if (subtitleText == null) {
            throw missingId(rootView, id_subtitleText);
        }

        // A root that is not a LinearLayout fails here with a ClassCastException, after both
        // TextViews were found.
        return new TwoLineItemBinding((LinearLayout) rootView, titleText, subtitleText);
    }

    /**
     * Returns the exception for the caller to throw, so each check ends in a visible throw; the
     * message uses the id's resource name.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
