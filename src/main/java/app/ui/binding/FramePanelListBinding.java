package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

/**
 * Binding for a screen with a FrameLayout root, an included header, two panels, a list and an
 * included list footer.
 */
public final class FramePanelListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ListFooterBinding footer;

    private FramePanelListBinding(@NonNull FrameLayout rootView, @NonNull HeaderBinding header,
                                  @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
                                  @NonNull RecyclerView recyclerView, @NonNull ListFooterBinding footer) {
        this.rootView = rootView;
        this.header = header;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FramePanelListBinding bind(@NonNull View rootView) {
        // Records the current lookup's ID so the exception names the first view not found, in
        // header-to-footer order.
        int id;
        missingId:
        {
            id = ResourceIds.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // The header is bound before the panels are searched, so a broken header include
                // fails first.
                HeaderBinding headerBinding = HeaderBinding.bind(header);
                id = ResourceIds.leftPanel;
                LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
                if (leftPanel != null) {
                    id = ResourceIds.rightPanel;
                    LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
                    if (rightPanel != null) {
                        id = ResourceIds.panelRecyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = ResourceIds.footer;
                            View footer = ViewBindings.findChildViewById(rootView, id);
                            if (footer != null) {
                                // This footer is bound with ListFooterBinding, not FooterBinding
                                // as in LinearButtonListBinding, so the include here must match
                                // that layout.
                                ListFooterBinding footerBinding = ListFooterBinding.bind(footer);
                                // The root must be a FrameLayout for this cast to succeed.
                                return new FramePanelListBinding((FrameLayout) rootView, headerBinding,
                                        leftPanel, rightPanel, recyclerView, footerBinding);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only when a lookup returned null; id names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
