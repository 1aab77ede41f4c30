/*
 * Binds a profile screen whose ConstraintLayout root holds an avatar, two TextViews, a scroll
 * view, a footer, five FragmentContainerView slots and a nested InfoRowBinding block. inflate
 * creates the tree without a parent by delegating to inflateAttached, which may also append it to
 * a given parent. Both paths end in bind, which resolves eleven children in a fixed order and
 * throws NullPointerException naming the first one missing. The nested block is bound through
 * InfoRowBinding.bind partway through that sequence, before the remaining lookups run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.core.ResourceIds;
import app.core.ViewIds;

public final class ProfileFragmentsBinding implements ViewBinding {
    /**
     * A descendant of the root found by id, not the root itself. It is looked up late in bind,
     * after the footer.
     */
    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * This binding only stores the five fragment slots. It places no fragment in any of them.
     */
    @NonNull
    public final FragmentContainerView firstFragment;

    @NonNull
    public final FragmentContainerView secondFragment;

    @NonNull
    public final FragmentContainerView thirdFragment;

    @NonNull
    public final FragmentContainerView fourthFragment;

    @NonNull
    public final FragmentContainerView fifthFragment;

    /**
     * Built by InfoRowBinding.bind from the view found under the infoSection id. Failures inside
     * that block are thrown from there.
     */
    @NonNull
    public final InfoRowBinding infoSection;

    @NonNull
    public final LinearLayout footer;

    /**
     * The parameter order differs from the field order. scrollContainer, titleText and
     * subtitleText come last, after footer, matching the order bind resolves them.
     */
    private ProfileFragmentsBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView avatar, @NonNull FragmentContainerView firstFragment, @NonNull FragmentContainerView secondFragment, @NonNull FragmentContainerView thirdFragment, @NonNull FragmentContainerView fourthFragment, @NonNull FragmentContainerView fifthFragment, @NonNull InfoRowBinding infoSection, @NonNull LinearLayout footer, @NonNull NestedScrollView scrollContainer, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.avatar = avatar;
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
        this.thirdFragment = thirdFragment;
        this.fourthFragment = fourthFragment;
        this.fifthFragment = fifthFragment;
        this.infoSection = infoSection;
        this.footer = footer;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    private final ConstraintLayout root;

    /**
     * With no parent, the inflater cannot derive layout parameters from one, and the root is left
     * unattached.
     */
    @NonNull
    public static ProfileFragmentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * parent is nullable, but it is dereferenced when attachToParent is true, so attaching
     * requires a non-null parent.
     */
    @NonNull
    public static ProfileFragmentsBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ViewIds.profile_fragments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileFragmentsBinding bind(@NonNull View rootView) {
        // The eleven lookups run in order: avatar, five fragment slots, infoSection, footer,
        // scrollContainer, titleText and subtitleText. The first view missing is the only one
        // reported.
        int id = ResourceIds.avatar;
        ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.firstFragment;
        FragmentContainerView firstFragment = ViewBindings.findChildViewById(rootView, id);
        if (firstFragment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.secondFragment;
        FragmentContainerView secondFragment = ViewBindings.findChildViewById(rootView, id);
        if (secondFragment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.thirdFragment;
        FragmentContainerView thirdFragment = ViewBindings.findChildViewById(rootView, id);
        if (thirdFragment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.fourthFragment;
        FragmentContainerView fourthFragment = ViewBindings.findChildViewById(rootView, id);
        if (fourthFragment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.fifthFragment;
        FragmentContainerView fifthFragment = ViewBindings.findChildViewById(rootView, id);
        if (fifthFragment == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.infoSection;
        // Looked up as a plain View because its typed references come from InfoRowBinding rather
        // than from this class.
        View infoSectionView = ViewBindings.findChildViewById(rootView, id);
        if (infoSectionView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The nested bind runs before the footer lookup. An error inside the info block is
        // therefore raised before a missing footer could be reported.
        InfoRowBinding infoSection = InfoRowBinding.bind(infoSectionView);
        id = ResourceIds.footer;
        LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.scrollContainer;
        NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
        if (scrollContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // titleText comes from headlineText and subtitleText from detailText. These are the same
        // ids PhotoFourTextsBinding maps to its titleText and captionText.
        id = ResourceIds.headlineText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        id = ResourceIds.detailText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The ConstraintLayout cast is the final step and runs only after every lookup and the
        // nested bind have succeeded.
        return new ProfileFragmentsBinding((ConstraintLayout) rootView, avatar, firstFragment, secondFragment, thirdFragment, fourthFragment, fifthFragment, infoSection, footer, scrollContainer, titleText, subtitleText);
    }
}
