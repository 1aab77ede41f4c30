/*
 * Binds the detail screen layout, whose root is a CoordinatorLayout, to seventeen typed public
 * fields: TextViews, LinearLayout sections, MaterialButtons and the root itself a second time as
 * contentLayout. The inflate overloads create the tree and delegate to bind, and bind looks up
 * each required child by its ViewIds constant, stopping at the first one that is absent. No state
 * is kept beyond the final view references, which stay tied to the one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.core.LayoutIds;
import app.core.ViewIds;

/**
 * Instances come only from bind; the fields are final, so one binding always refers to the same
 * views for its whole life.
 */
public final class DetailScreenBinding implements ViewBinding {
    /**
     * Holds the same object as contentLayout, because bind passes the cast root view for both
     * constructor arguments.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final MaterialButton backButton;

    /**
     * Not a separate child view: bind fills it with the root, so it is the same object as
     * getRoot().
     */
    @NonNull
    public final CoordinatorLayout contentLayout;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final LinearLayout detailsLayout;

    /**
     * Filled from the view with id ViewIds.detailsLabelText, not from an id named after the date,
     * so a layout change must keep that id on this TextView.
     */
    @NonNull
    public final TextView dateText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final MaterialButton shareButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView footnoteText;

    @NonNull
    public final MaterialButton closeButton;

    private DetailScreenBinding(
        @NonNull CoordinatorLayout root,
        @NonNull TextView titleText,
        @NonNull LinearLayout headerLayout,
        @NonNull MaterialButton backButton,
        @NonNull CoordinatorLayout contentLayout,
        @NonNull TextView summaryText,
        @NonNull TextView amountText,
        @NonNull LinearLayout detailsLayout,
        @NonNull TextView dateText,
        @NonNull LinearLayout footerLayout,
        @NonNull MaterialButton saveButton,
        @NonNull MaterialButton shareButton,
        @NonNull TextView statusText,
        @NonNull MaterialButton deleteButton,
        @NonNull LinearLayout actionsLayout,
        @NonNull TextView noteText,
        @NonNull TextView footnoteText,
        @NonNull MaterialButton closeButton
    ) {
        this.root = root;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.summaryText = summaryText;
        this.amountText = amountText;
        this.detailsLayout = detailsLayout;
        this.dateText = dateText;
        this.footerLayout = footerLayout;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.statusText = statusText;
        this.deleteButton = deleteButton;
        this.actionsLayout = actionsLayout;
        this.noteText = noteText;
        this.footnoteText = footnoteText;
        this.closeButton = closeButton;
    }

    /**
     * Returns the CoordinatorLayout root, which is also the contentLayout field, so calls on
     * either act on the same view.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent: no layout parameters come from a container and nothing is
     * attached, so the caller has to place getRoot() in a hierarchy.
     */
    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScreenBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // attachToRoot stays false even when attaching, so the inflater returns the new root
        // rather than the parent, and bind receives the CoordinatorLayout it casts later.
        View view = inflater.inflate(LayoutIds.detailScreen, parent, false);
        // Needs a non-null parent whenever attachToParent is true, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // Ids are checked one by one in this order, and the first absent id throws, naming that
        // id. Each result is cast to the variable's type at assignment, so a matching id on a view
        // of another class fails with a ClassCastException.
        final int id_titleText = ViewIds.detailTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id_titleText);
        if (titleText == null) {
            throw missingId(rootView, id_titleText);
        }

        final int id_headerLayout = ViewIds.detailHeaderLayout;
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id_headerLayout);
        if (headerLayout == null) {
            throw missingId(rootView, id_headerLayout);
        }

        final int id_backButton = ViewIds.backButton;
        MaterialButton backButton = ViewBindings.findChildViewById(rootView, id_backButton);
        if (backButton == null) {
            throw missingId(rootView, id_backButton);
        }

        // The root layout itself serves as the content layout.
        CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

        final int id_summaryText = ViewIds.summaryText;
        TextView summaryText = ViewBindings.findChildViewById(rootView, id_summaryText);
        if (summaryText == null) {
            throw missingId(rootView, id_summaryText);
        }

        final int id_amountText = ViewIds.detailAmountText;
        TextView amountText = ViewBindings.findChildViewById(rootView, id_amountText);
        if (amountText == null) {
            throw missingId(rootView, id_amountText);
        }

        // ViewIds.detailsLayout and ViewIds.detailsLabelText are also looked up by
        // FormScreenBinding, so renaming either id affects both bindings.
        final int id_detailsLayout = ViewIds.detailsLayout;
        LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id_detailsLayout);
        if (detailsLayout == null) {
            throw missingId(rootView, id_detailsLayout);
        }

        final int id_dateText = ViewIds.detailsLabelText;
        TextView dateText = ViewBindings.findChildViewById(rootView, id_dateText);
        if (dateText == null) {
            throw missingId(rootView, id_dateText);
        }

        final int id_footerLayout = ViewIds.detailFooterLayout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id_footerLayout);
        if (footerLayout == null) {
            throw missingId(rootView, id_footerLayout);
        }

        final int id_saveButton = ViewIds.saveButton;
        MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id_saveButton);
        if (saveButton == null) {
            throw missingId(rootView, id_saveButton);
        }

        final int id_shareButton = ViewIds.shareButton;
        MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id_shareButton);
        if (shareButton == null) {
            throw missingId(rootView, id_shareButton);
        }

        final int id_statusText = ViewIds.detailStatusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id_statusText);
        if (statusText == null) {
            throw missingId(rootView, id_statusText);
        }

        final int id_deleteButton = ViewIds.deleteButton;
        MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id_deleteButton);
        if (deleteButton == null) {
            throw missingId(rootView, id_deleteButton);
        }

        final int id_actionsLayout = ViewIds.actionsLayout;
        LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id_actionsLayout);
        if (actionsLayout == null) {
            throw missingId(rootView, id_actionsLayout);
        }

        final int id_noteText = ViewIds.detailNoteText;
        TextView noteText = ViewBindings.findChildViewById(rootView, id_noteText);
        if (noteText == null) {
            throw missingId(rootView, id_noteText);
        }

        final int id_footnoteText = ViewIds.footnoteText;
        TextView footnoteText = ViewBindings.findChildViewById(rootView, id_footnoteText);
        if (footnoteText == null) {
            throw missingId(rootView, id_footnoteText);
        }

        final int id_closeButton = ViewIds.closeButton;
        MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id_closeButton);
        if (closeButton == null) {
            throw missingId(rootView, id_closeButton);
        }

        // The first and fifth arguments are the same object, which keeps getRoot() and
        // contentLayout identical.
        return new DetailScreenBinding(
            contentLayout,
            titleText,
            headerLayout,
            backButton,
            contentLayout,
            summaryText,
            amountText,
            detailsLayout,
            dateText,
            footerLayout,
            saveButton,
            shareButton,
            statusText,
            deleteButton,
            actionsLayout,
            noteText,
            footnoteText,
            closeButton);
    }

    /**
     * Returns the exception for the caller to throw, so each null check ends in a throw the
     * compiler can see. getResourceName turns the integer id into its resource name for the
     * message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
