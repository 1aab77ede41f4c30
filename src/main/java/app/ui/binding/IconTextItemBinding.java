/*
 * Binds a ConstraintLayout list item with an ImageView icon, a title TextView and a divider held
 * as a plain View. The only inflate overload takes a parent and an attach flag, so callers must
 * always state where the item goes; bind resolves the three ids in order and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.LayoutIds;
import app.core.ViewIds;

/**
 * Built only by bind; its fields are final references into the one inflated item tree.
 */
public final class IconTextItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    /**
     * Declared as View, so the divider id may sit on a view of any class without a cast failure.
     */
    @NonNull
    public final View divider;

    private IconTextItemBinding(
        @NonNull ConstraintLayout root,
        @NonNull ImageView iconView,
        @NonNull TextView titleText,
        @NonNull View divider
    ) {
        this.root = root;
        this.iconView = iconView;
        this.titleText = titleText;
        this.divider = divider;
    }

    /**
     * Returns the root as a ConstraintLayout, matching the cast in bind.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextItemBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot is false, so parent only supplies layout parameters; attaching happens
        // below, and only when it is requested.
        View view = inflater.inflate(LayoutIds.iconTextItem, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static IconTextItemBinding bind(@NonNull View rootView) {
        // The first missing id among icon, title and divider throws, and the ids after it are not
        // looked up.
        final int id_iconView = ViewIds.itemIcon;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id_iconView);
        if (iconView == null) {
            throw missingId(rootView, id_iconView);
        }

        final int id_titleText = ViewIds.itemTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id_titleText);
        if (titleText == null) {
            throw missingId(rootView, id_titleText);
        }

        final int id_divider = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id_divider);
        if (divider == null) {
            throw missingId(rootView, id_divider);
        }

        // Casting the root here means a non-ConstraintLayout root fails only after all three
        // children were found.
        return new IconTextItemBinding((ConstraintLayout) rootView, iconView, titleText, divider);
    }

    /**
     * Returns the exception so callers can throw it in one statement; the message uses the id's
     * resource name.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
