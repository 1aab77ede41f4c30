/*
 * Binds a horizontally scrolling filter bar: a HorizontalScrollView root with a MaterialButton, an
 * InstrumentSortButton, an InstrumentUnavailableButton and a LinearLayout container. There is no
 * inflate method, so callers pass an existing tree to bind, which resolves the four ids in order
 * and casts the root last. TransactionFilterBinding looks up its container with the same
 * filterContentLayout id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.investment.ui.InstrumentSortButton;
import com.belsavik.mobilebenefits.investment.ui.InstrumentUnavailableButton;

import app.core.ViewIds;

/**
 * Only bind creates instances; the fields are final references into the tree given to bind.
 */
public final class InstrumentFilterBarBinding implements ViewBinding {
    @NonNull
    private final HorizontalScrollView root;

    @NonNull
    public final MaterialButton primaryButton;

    /**
     * Typed as InstrumentSortButton, so the view with ViewIds.sortButton must be that class or a
     * subclass, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final InstrumentSortButton sortButton;

    @NonNull
    public final InstrumentUnavailableButton unavailableButton;

    /**
     * Found by ViewIds.filterContentLayout through the local id_contentLayout, so the field name
     * and the id name differ.
     */
    @NonNull
    public final LinearLayout linearlayoutFiltercontainer;

    private InstrumentFilterBarBinding(
        @NonNull HorizontalScrollView root,
        @NonNull MaterialButton primaryButton,
        @NonNull InstrumentSortButton sortButton,
        @NonNull InstrumentUnavailableButton unavailableButton,
        @NonNull LinearLayout linearlayoutFiltercontainer
    ) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.sortButton = sortButton;
        this.unavailableButton = unavailableButton;
        this.linearlayoutFiltercontainer = linearlayoutFiltercontainer;
    }

    /**
     * Returns the HorizontalScrollView root; the other fields are views found inside it.
     */
    @NonNull
    @Override
    public HorizontalScrollView getRoot() {
        return root;
    }

    @NonNull
    public static InstrumentFilterBarBinding bind(@NonNull View rootView) {
        // The first id that has no view throws and names that id, so only the earliest missing
        // view is reported.
        final int id_primaryButton = ViewIds.instrumentFilterPrimaryButton;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id_primaryButton);
        if (primaryButton == null) {
            throw missingId(rootView, id_primaryButton);
        }

        final int id_sortButton = ViewIds.sortButton;
        InstrumentSortButton sortButton = ViewBindings.findChildViewById(rootView, id_sortButton);
        if (sortButton == null) {
            throw missingId(rootView, id_sortButton);
        }

        final int id_unavailableButton = ViewIds.unavailableButton;
        InstrumentUnavailableButton unavailableButton = ViewBindings.findChildViewById(rootView, id_unavailableButton);
        if (unavailableButton == null) {
            throw missingId(rootView, id_unavailableButton);
        }

        // TransactionFilterBinding resolves this same id, so both filter bars expect their
        // container under one shared id.
        final int id_contentLayout = ViewIds.filterContentLayout;
        LinearLayout linearlayoutFiltercontainer = ViewBindings.findChildViewById(rootView, id_contentLayout);
        if (linearlayoutFiltercontainer == null) {
            throw missingId(rootView, id_contentLayout);
        }

        // The root cast comes last, so a tree whose top view is not a HorizontalScrollView fails
        // only after all four children were found.
        return new InstrumentFilterBarBinding(
            (HorizontalScrollView) rootView,
            primaryButton,
            sortButton,
            unavailableButton,
            linearlayoutFiltercontainer);
    }

    /**
     * Returns the exception so callers can throw it in one statement; getResourceName supplies the
     * readable id for the message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
