/*
 * Binds the form screen layout, whose root is a CoordinatorLayout, to typed fields for its header,
 * type Spinner and label, footer, note, details section, SecureTextInputEditText input, CheckBox
 * and confirm and cancel MaterialButtons. The inflate overloads create the tree and hand it to
 * bind, and bind resolves each id in a fixed order before it builds the object. bodyLayout is the
 * root itself, not a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.view.SecureTextInputEditText;

import app.core.LayoutIds;
import app.core.ViewIds;

/**
 * Created only by bind through the private constructor; all fields are final and non-null once
 * construction succeeds.
 */
public final class FormScreenBinding implements ViewBinding {
    /**
     * The same object as bodyLayout, because bind passes the cast root for both.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Spinner typeSpinner;

    @NonNull
    public final TextView typeLabelText;

    /**
     * Filled with the root view, so layout changes made through this field are made to getRoot().
     */
    @NonNull
    public final CoordinatorLayout bodyLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView detailsLabelText;

    /**
     * Typed as SecureTextInputEditText, so the view with ViewIds.passwordInput must be that class
     * or one derived from it, or bind fails with a ClassCastException.
     */
    @NonNull
    public final SecureTextInputEditText passwordInput;

    @NonNull
    public final CheckBox rememberCheckBox;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton cancelButton;

    private FormScreenBinding(
        @NonNull CoordinatorLayout root,
        @NonNull LinearLayout headerLayout,
        @NonNull TextView titleText,
        @NonNull Spinner typeSpinner,
        @NonNull TextView typeLabelText,
        @NonNull CoordinatorLayout bodyLayout,
        @NonNull LinearLayout footerLayout,
        @NonNull TextView noteText,
        @NonNull LinearLayout detailsLayout,
        @NonNull TextView detailsLabelText,
        @NonNull SecureTextInputEditText passwordInput,
        @NonNull CheckBox rememberCheckBox,
        @NonNull MaterialButton confirmButton,
        @NonNull MaterialButton cancelButton
    ) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.typeSpinner = typeSpinner;
        this.typeLabelText = typeLabelText;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.noteText = noteText;
        this.detailsLayout = detailsLayout;
        this.detailsLabelText = detailsLabelText;
        this.passwordInput = passwordInput;
        this.rememberCheckBox = rememberCheckBox;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    /**
     * Returns the CoordinatorLayout root, which is the same view as bodyLayout.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent, so the root gets no container layout parameters and is not
     * attached to anything.
     */
    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScreenBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Passes attachToRoot false so the returned view is the layout's own root; when requested,
        // the view is attached afterwards.
        View view = inflater.inflate(LayoutIds.formScreen, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // Lookups run in the order written; the first id with no matching view throws and names
        // that id, and later ids are not checked.
        final int id_headerLayout = ViewIds.formHeaderLayout;
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id_headerLayout);
        if (headerLayout == null) {
            throw missingId(rootView, id_headerLayout);
        }

        final int id_titleText = ViewIds.formTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id_titleText);
        if (titleText == null) {
            throw missingId(rootView, id_titleText);
        }

        final int id_typeSpinner = ViewIds.typeSpinner;
        Spinner typeSpinner = ViewBindings.findChildViewById(rootView, id_typeSpinner);
        if (typeSpinner == null) {
            throw missingId(rootView, id_typeSpinner);
        }

        final int id_typeLabelText = ViewIds.typeLabelText;
        TextView typeLabelText = ViewBindings.findChildViewById(rootView, id_typeLabelText);
        if (typeLabelText == null) {
            throw missingId(rootView, id_typeLabelText);
        }

        // The root layout itself serves as the body layout.
        CoordinatorLayout bodyLayout = (CoordinatorLayout) rootView;

        final int id_footerLayout = ViewIds.formFooterLayout;
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id_footerLayout);
        if (footerLayout == null) {
            throw missingId(rootView, id_footerLayout);
        }

        final int id_noteText = ViewIds.formNoteText;
        TextView noteText = ViewBindings.findChildViewById(rootView, id_noteText);
        if (noteText == null) {
            throw missingId(rootView, id_noteText);
        }

        // Uses the same ViewIds.detailsLayout and ViewIds.detailsLabelText ids that
        // DetailScreenBinding resolves, so changing them affects both screens.
        final int id_detailsLayout = ViewIds.detailsLayout;
        LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id_detailsLayout);
        if (detailsLayout == null) {
            throw missingId(rootView, id_detailsLayout);
        }

        final int id_detailsLabelText = ViewIds.detailsLabelText;
        TextView detailsLabelText = ViewBindings.findChildViewById(rootView, id_detailsLabelText);
        if (detailsLabelText == null) {
            throw missingId(rootView, id_detailsLabelText);
        }

        final int id_passwordInput = ViewIds.passwordInput;
        SecureTextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id_passwordInput);
        if (passwordInput == null) {
            throw missingId(rootView, id_passwordInput);
        }

        final int id_rememberCheckBox = ViewIds.rememberCheckBox;
        CheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id_rememberCheckBox);
        if (rememberCheckBox == null) {
            throw missingId(rootView, id_rememberCheckBox);
        }

        final int id_confirmButton = ViewIds.confirmButton;
        MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id_confirmButton);
        if (confirmButton == null) {
            throw missingId(rootView, id_confirmButton);
        }

        final int id_cancelButton = ViewIds.cancelButton;
        MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id_cancelButton);
        if (cancelButton == null) {
            throw missingId(rootView, id_cancelButton);
        }

        // bodyLayout is passed as both the root and the body argument, which keeps getRoot() and
        // bodyLayout identical.
        return new FormScreenBinding(
            bodyLayout,
            headerLayout,
            titleText,
            typeSpinner,
            typeLabelText,
            bodyLayout,
            footerLayout,
            noteText,
            detailsLayout,
            detailsLabelText,
            passwordInput,
            rememberCheckBox,
            confirmButton,
            cancelButton);
    }

    /**
     * Returns the exception for the caller to throw, so each check ends in a visible throw.
     * getResourceName supplies the id's resource name for the message.
     */
    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int missingId) {
        String resourceName = rootView.getResources().getResourceName(missingId);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
