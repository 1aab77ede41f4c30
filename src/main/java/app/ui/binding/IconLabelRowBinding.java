/*
 * Binds a LinearLayout row with an ImageView and a TextView from the rowIcon and rowLabel ids. Its
 * shape matches IconLabelBinding, but it uses different ids and a different layout. inflate builds
 * the tree from ViewIds.icon_label_row and passes it to bind. bind resolves both children and
 * throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;
import app.core.ViewIds;

public final class IconLabelRowBinding implements ViewBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    /**
     * Private, so instances come only from bind after both lookups succeed.
     */
    private IconLabelRowBinding(@NonNull LinearLayout root, @NonNull ImageView icon, @NonNull TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    private final LinearLayout root;

    @NonNull
    public static IconLabelRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Unlike IconLabelBinding, parent is non-null here, so the inflated root always receives
        // the parent's layout parameters. It is appended to the parent only when attachToParent is
        // true.
        View root = inflater.inflate(ViewIds.icon_label_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelRowBinding bind(@NonNull View rootView) {
        // The icon is checked before the label, so it is reported first when both are missing.
        int id = ResourceIds.rowIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.rowLabel;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The LinearLayout cast runs only once both children were found.
        return new IconLabelRowBinding((LinearLayout) rootView, icon, label);
    }
}
