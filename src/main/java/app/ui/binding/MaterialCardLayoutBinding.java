/*
 * Binds a card whose root is a MaterialCardView and exposes a nested header binding, a content
 * LinearLayout and a title TextView. bind resolves the header first, then the two plain views. It
 * throws a NullPointerException with the resource name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

import com.google.android.material.card.MaterialCardView;

public final class MaterialCardLayoutBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final NestedListBinding header;

    @NonNull
    public final LinearLayout linearlayoutPortfoliovaluecontainer;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come from bind only after the header and both plain views have been
     * found.
     */
    private MaterialCardLayoutBinding(@NonNull MaterialCardView rootView, @NonNull NestedListBinding header,
                                      @NonNull LinearLayout linearlayoutPortfoliovaluecontainer, @NonNull TextView title) {
        this.rootView = rootView;
        this.header = header;
        this.linearlayoutPortfoliovaluecontainer = linearlayoutPortfoliovaluecontainer;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialCardLayoutBinding bind(@NonNull View rootView) {
        // Holds the id under test. For example, if the header and cardContent exist but cardTitle
        // does not, id is ResourceIds.cardTitle when the block exits.
        int id;
        missingId:
        {
            id = ResourceIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // The header subtree is bound before cardContent and cardTitle are checked. If
                // NestedListBinding.bind throws, those later lookups never run.
                NestedListBinding headerBinding = NestedListBinding.bind(header);
                id = ResourceIds.cardContent;
                LinearLayout linearlayoutPortfoliovaluecontainer = ViewBindings.findChildViewById(rootView, id);
                if (linearlayoutPortfoliovaluecontainer != null) {
                    id = ResourceIds.cardTitle;
                    TextView title = ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        // The root is cast to MaterialCardView only here, after all three lookups
                        // succeed.
                        return new MaterialCardLayoutBinding((MaterialCardView) rootView, headerBinding,
                                linearlayoutPortfoliovaluecontainer, title);
                    }
                }
            }
            break missingId;
        }
        // Turns the failing id into its resource name so the exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
