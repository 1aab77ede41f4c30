/*
 * Wraps an existing ConstraintLayout tree that holds three MaterialButtons, two ImageViews, two
 * LinearLayouts and three TextViews, and keeps a final reference to each. There is no inflate
 * here; callers must already have the view tree and hand its root to bind. bind resolves the ten
 * children one at a time in a fixed order and stops at the first one it cannot find. Only after
 * all ten are found does it cast the root and build the immutable binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.core.ResourceIds;

public final class ButtonsPanelBinding implements ViewBinding {
    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialButton tertiaryButton;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    /**
     * Private, so a binding exists only once every child lookup in bind has succeeded; each field
     * is assigned exactly once here.
     */
    private ButtonsPanelBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull MaterialButton tertiaryButton, @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * getRoot returns this exact view that bind was given, not a copy or a parent.
     */
    private final ConstraintLayout root;

    @NonNull
    public static ButtonsPanelBinding bind(@NonNull View rootView) {
        // The lookups run in source order. If, for example, both tertiaryButton and valueText were
        // absent, only tertiaryButton would be named in the exception, because bind throws at the
        // first failure.
        int id = ResourceIds.primaryButton;
        // The found view is cast to the declared type of the local variable. A view of a different
        // class under this id therefore fails with ClassCastException rather than returning null.
        MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.secondaryButton;
        MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
        if (secondaryButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.tertiaryButton;
        MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
        if (tertiaryButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.leftImage;
        ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
        if (leftImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.rightImage;
        ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
        if (rightImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Only the two LinearLayout containers themselves are bound; none of their children are
        // looked up here.
        id = ResourceIds.leftContainer;
        LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
        if (leftContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.rightContainer;
        LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
        if (rightContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // titleText and subtitleText are read from the panelTitle and panelSubtitle ids, not from
        // ids that match the field names.
        id = ResourceIds.panelTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.panelSubtitle;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // This valueText id is the same one CardIconTextsBinding reads into textviewPill.
        id = ResourceIds.valueText;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root cast comes last, so a root that is not a ConstraintLayout is reported only when
        // all ten children exist.
        return new ButtonsPanelBinding((ConstraintLayout) rootView, primaryButton, secondaryButton, tertiaryButton, leftImage, rightImage, leftContainer, rightContainer, titleText, subtitleText, valueText);
    }
}
