/*
 * Binds a view tree whose root is a ConstraintLayout and exposes seven required children as final
 * fields: one MaterialButton and six TextViews. bind looks up each id below the given root in a
 * fixed order and stops at the first one it cannot find. The id variable carries that failing id
 * out of the labeled block, so the thrown message can name it. getRoot returns the same object
 * that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.core.ResourceIds;

public final class ConstraintButtonGridBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the view given to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView amount;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView reference;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView note;

    /**
     * Private, so every instance comes from bind, which has already checked each view for null
     * before calling this.
     */
    private ConstraintButtonGridBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
                                        @NonNull TextView label, @NonNull TextView amount, @NonNull TextView date,
                                        @NonNull TextView reference, @NonNull TextView status, @NonNull TextView note) {
        this.rootView = rootView;
        this.button = button;
        this.label = label;
        this.amount = amount;
        this.date = date;
        this.reference = reference;
        this.status = status;
        this.note = note;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintButtonGridBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. If the block is left without returning, it holds
        // the first id that was not found. For example, if the button and label exist but amount
        // does not, id equals ResourceIds.amount here.
        int id;
        missingId:
        {
            id = ResourceIds.gridButton;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when no view has that id. The result is cast by assignment, so a view of
            // another class under that id fails with ClassCastException.
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = ResourceIds.label;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    id = ResourceIds.amount;
                    TextView amount = ViewBindings.findChildViewById(rootView, id);
                    if (amount != null) {
                        id = ResourceIds.date;
                        TextView date = ViewBindings.findChildViewById(rootView, id);
                        if (date != null) {
                            id = ResourceIds.reference;
                            TextView reference = ViewBindings.findChildViewById(rootView, id);
                            if (reference != null) {
                                id = ResourceIds.status;
                                TextView status = ViewBindings.findChildViewById(rootView, id);
                                if (status != null) {
                                    id = ResourceIds.note;
                                    TextView note = ViewBindings.findChildViewById(rootView, id);
                                    if (note != null) {
                                        // The cast runs only after all seven lookups succeed. A
                                        // root that is not a ConstraintLayout therefore fails with
                                        // ClassCastException, not with the missing-view message.
                                        return new ConstraintButtonGridBinding((ConstraintLayout) rootView, button, label,
                                                amount, date, reference, status, note);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Turns the numeric id into its resource name in package:type/entry form, so the message
        // is readable. Reusing the label's name for this String is legal because Java keeps labels
        // in their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
