/*
 * Binds an existing transaction filter bar: a HorizontalScrollView root holding two
 * DateFilterButtons, a MaterialButton, a StatusFilterButton, a TransactionTypeFilterButton and a
 * LinearLayout container. There is no inflate method, so callers pass the tree to bind, which
 * resolves six ids in a fixed order, stops at the first one missing, and casts the root last. The
 * container shares its filterContentLayout id with InstrumentFilterBarBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.investment.ui.DateFilterButton;
import com.belsavik.mobilebenefits.investment.ui.StatusFilterButton;
import com.belsavik.mobilebenefits.investment.ui.TransactionTypeFilterButton;

import app.core.ViewIds;

/**
 * Only bind creates instances; all fields are final and refer to views inside getRoot().
 */
public final class TransactionFilterBinding implements ViewBinding {
    @NonNull
    private final HorizontalScrollView root;

    /**
     * Bound to ViewIds.dateFilterButton; secondDateFilterButton has the same class but its own id,
     * so the two fields are always different views.
     */
    @NonNull
    public final DateFilterButton dateFilterButton;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final DateFilterButton secondDateFilterButton;

    @NonNull
    public final StatusFilterButton statusFilterButton;

    @NonNull
    public final TransactionTypeFilterButton transactionTypeFilterButton;

    /**
     * Found by ViewIds.filterContentLayout through the local id_contentLayout, the same id
     * InstrumentFilterBarBinding uses for its container.
     */
    @NonNull
    public final LinearLayout linearlayoutFiltercontainer;

    private TransactionFilterBinding(
        @NonNull HorizontalScrollView root,
        @NonNull DateFilterButton dateFilterButton,
        @NonNull MaterialButton primaryButton,
        @NonNull DateFilterButton secondDateFilterButton,
        @NonNull StatusFilterButton statusFilterButton,
        @NonNull TransactionTypeFilterButton transactionTypeFilterButton,
        @NonNull LinearLayout linearlayoutFiltercontainer
    ) {
        this.root = root;
        this.dateFilterButton = dateFilterButton;
        this.primaryButton = primaryButton;
        this.secondDateFilterButton = secondDateFilterButton;
        this.statusFilterButton = statusFilterButton;
        this.transactionTypeFilterButton = transactionTypeFilterButton;
        this.linearlayoutFiltercontainer = linearlayoutFiltercontainer;
    }

    /**
     * Returns the HorizontalScrollView root, matching the cast in bind.
     */
    @NonNull
    @Override
    public HorizontalScrollView getRoot() {
        return root;
    }

    @NonNull
    public static TransactionFilterBinding bind(@NonNull View rootView) {
        // Lookups run in the order written, and each result is cast to the variable's type at
        // assignment. A view with the right id but the wrong class throws a ClassCastException,
        // and a missing id throws the exception built by missingId.
        final int id_dateFilterButton = ViewIds.dateFilterButton;
        DateFilterButton dateFilterButton = ViewBindings.findChildViewById(rootView, id_dateFilterButton);
        if (dateFilterButton == null) {
            throw missingId(rootView, id_dateFilterButton);
        }

        final int id_primaryButton = ViewIds.transactionFilterPrimaryButton;
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id_primaryButton);
        if (primaryButton == null) {
            throw missingId(rootView, id_primaryButton);
        }

        // Needs its own id distinct from dateFilterButton; two views under one id would both be
        // found through the same lookup, not as two separate buttons.
        final int id_secondDateFilterButton = ViewIds.secondDateFilterButton;
        DateFilterButton secondDateFilterButton = ViewBindings.findChildViewById(rootView, id_secondDateFilterButton);
        if (secondDateFilterButton == null) {
            throw missingId(rootView, id_secondDateFilterButton);
        }

        final int id_statusFilterButton = ViewIds.statusFilterButton;
        StatusFilterButton statusFilterButton = ViewBindings.findChildViewById(rootView, id_statusFilterButton);
        if (statusFilterButton == null) {
            throw missingId(rootView, id_statusFilterButton);
        }

        final int id_transactionTypeFilterButton = ViewIds.transactionTypeFilterButton;
        TransactionTypeFilterButton transactionTypeFilterButton =
            ViewBindings.findChildViewById(rootView, id_transactionTypeFilterButton);
        if (transactionTypeFilterButton == null) {
            throw missingId(rootView, id_transactionTypeFilterButton);
        }

        // The container is the last child looked up, so a missing container is reported only when
        // all five buttons were found.
        final int id_contentLayout = ViewIds.filterContentLayout;
        LinearLayout linearlayoutFiltercontainer = ViewBindings.findChildViewById(rootView, id_contentLayout);
        if (linearlayoutFiltercontainer == null) {
            throw missingId(rootView, id_contentLayout);
        }

        // The root cast runs only after all six children were found, so a tree whose top view is
        // not a HorizontalScrollView fails here.
        return new TransactionFilterBinding(
            (HorizontalScrollView) rootView,
            dateFilterButton,
            primaryButton,
            secondDateFilterButton,
            statusFilterButton,
            transactionTypeFilterButton,
            linearlayoutFiltercontainer);
    }

    /**
     * Returns the exception so the caller can throw it in one statement; the message carries the
     * id's resource name from getResourceName.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
