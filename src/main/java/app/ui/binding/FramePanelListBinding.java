/*
 * Binds a list panel whose root is a FrameLayout and which embeds two sub-layouts. The views under
 * ResourceIds.header and ResourceIds.footer are not kept as plain views. They are passed to
 * NestedListBinding.bind and InstrumentFilterBarBinding.bind, and the fields hold the resulting
 * bindings. Two LinearLayouts and a RecyclerView are found between the two nested binds. Any
 * missing id ends the chain, and the shared tail throws with that id's name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

public final class FramePanelListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Binding for the subtree rooted at the header view; the header's own children are reached
     * through this object.
     */
    @NonNull
    public final NestedListBinding header;

    @NonNull
    public final LinearLayout linearlayoutEmptystate;

    @NonNull
    public final LinearLayout linearlayoutSearchcontent;

    @NonNull
    public final RecyclerView recyclerviewMainsearch;

    /**
     * Binding for the subtree rooted at the footer view, built with InstrumentFilterBarBinding.
     */
    @NonNull
    public final InstrumentFilterBarBinding footer;

    private FramePanelListBinding(@NonNull FrameLayout rootView, @NonNull NestedListBinding header,
                                  @NonNull LinearLayout linearlayoutEmptystate, @NonNull LinearLayout linearlayoutSearchcontent,
                                  @NonNull RecyclerView recyclerviewMainsearch, @NonNull InstrumentFilterBarBinding footer) {
        this.rootView = rootView;
        this.header = header;
        this.linearlayoutEmptystate = linearlayoutEmptystate;
        this.linearlayoutSearchcontent = linearlayoutSearchcontent;
        this.recyclerviewMainsearch = recyclerviewMainsearch;
        this.footer = footer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FramePanelListBinding bind(@NonNull View rootView) {
        // Holds the id under test. For example, if header and leftPanel are found but rightPanel
        // is missing, id equals ResourceIds.rightPanel when the block exits.
        int id;
        missingId:
        {
            id = ResourceIds.header;
            // Looked up as a plain View because it is only handed on to the nested binding below.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // Runs before the outer panel lookups. If NestedListBinding.bind throws, the later
                // ids in this method are never checked.
                NestedListBinding headerBinding = NestedListBinding.bind(header);
                id = ResourceIds.leftPanel;
                LinearLayout linearlayoutEmptystate = ViewBindings.findChildViewById(rootView, id);
                if (linearlayoutEmptystate != null) {
                    id = ResourceIds.rightPanel;
                    LinearLayout linearlayoutSearchcontent = ViewBindings.findChildViewById(rootView, id);
                    if (linearlayoutSearchcontent != null) {
                        id = ResourceIds.panelRecyclerView;
                        RecyclerView recyclerviewMainsearch = ViewBindings.findChildViewById(rootView, id);
                        if (recyclerviewMainsearch != null) {
                            id = ResourceIds.footer;
                            View footer = ViewBindings.findChildViewById(rootView, id);
                            if (footer != null) {
                                // Bound only after every plain view has been found, so any error
                                // it raises comes last.
                                InstrumentFilterBarBinding footerBinding = InstrumentFilterBarBinding.bind(footer);
                                // The root is cast to FrameLayout only at this point, after all
                                // lookups have succeeded.
                                return new FramePanelListBinding((FrameLayout) rootView, headerBinding,
                                        linearlayoutEmptystate, linearlayoutSearchcontent, recyclerviewMainsearch, footerBinding);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
