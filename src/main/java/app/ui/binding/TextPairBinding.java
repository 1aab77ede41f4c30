/*
 * Binds an existing ConstraintLayout that holds a primary and a secondary TextView. Callers pass
 * the tree to bind, which looks up the two ids in order, throws on the first missing one, and then
 * casts the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ViewIds;

/**
 * Created only by bind; both TextView fields are final and point into the tree given to it.
 */
public final class TextPairBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    private TextPairBinding(
        @NonNull ConstraintLayout root,
        @NonNull TextView primaryText,
        @NonNull TextView secondaryText
    ) {
        this.root = root;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Returns the ConstraintLayout root, matching the cast in bind.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {
        // A missing primary text stops the bind here, so the secondary id is not checked in that
        // case.
        final int id_primaryText = ViewIds.textPairPrimaryText;
        TextView primaryText = ViewBindings.findChildViewById(rootView, id_primaryText);
        if (primaryText == null) {
            throw missingId(rootView, id_primaryText);
        }

        final int id_secondaryText = ViewIds.textPairSecondaryText;
        TextView secondaryText = ViewBindings.findChildViewById(rootView, id_secondaryText);
        if (secondaryText == null) {
            throw missingId(rootView, id_secondaryText);
        }

        // A root that is not a ConstraintLayout fails here with a ClassCastException, after both
        // TextViews were found.
        return new TextPairBinding((ConstraintLayout) rootView, primaryText, secondaryText);
    }

    /**
     * Returns the exception so the caller can write the throw itself; getResourceName gives the
     * missing id's name for the message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
