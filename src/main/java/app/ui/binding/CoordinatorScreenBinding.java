/*
 * Binds a screen whose root is a CoordinatorLayout. bind makes thirteen required child lookups in
 * a fixed order, then builds a holder of fourteen views. One of those views, container, is the
 * root itself and is not looked up by id. The lookups are nested, so the first null ends the chain
 * with id holding the failing id. The code after the labeled block turns that id into a
 * NullPointerException whose message carries the resource name. Field names and the ResourceIds
 * constants behind them do not match one to one, so the only way to learn which id feeds a field
 * is to read bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.core.ResourceIds;

public final class CoordinatorScreenBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to CoordinatorLayout; it is the same object as container.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Filled from the view under ResourceIds.sectionOne.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutPurchasePower;

    /**
     * Filled from the view under ResourceIds.sectionTwo.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutTopbar;

    @NonNull
    public final ConstraintLayout sectionThree;

    /**
     * bind does not look this up. It assigns the root view cast to CoordinatorLayout, so container
     * and getRoot() return the same object.
     */
    @NonNull
    public final CoordinatorLayout container;

    /**
     * Filled from the view under ResourceIds.frame.
     */
    @NonNull
    public final FrameLayout framePurchaseloading;

    @NonNull
    public final ImageView icon;

    /**
     * Filled from the view under ResourceIds.badge.
     */
    @NonNull
    public final ImageView imageviewInstrumenticon;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ProgressBar secondaryProgress;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView statusText;

    /**
     * bind looks this up last. If it is the only view missing, every earlier view has been found
     * and the message names ResourceIds.fragmentHost.
     */
    @NonNull
    public final FragmentContainerView fragmentHost;

    /**
     * Private, so instances exist only after bind has confirmed that all thirteen looked-up views
     * are non-null.
     */
    private CoordinatorScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull ConstraintLayout constraintLayoutPurchasePower,
                                     @NonNull ConstraintLayout constraintLayoutTopbar, @NonNull ConstraintLayout sectionThree,
                                     @NonNull CoordinatorLayout container, @NonNull FrameLayout framePurchaseloading,
                                     @NonNull ImageView icon, @NonNull ImageView imageviewInstrumenticon, @NonNull LinearLayout listLayout,
                                     @NonNull ProgressBar progressBar, @NonNull ProgressBar secondaryProgress,
                                     @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView statusText,
                                     @NonNull FragmentContainerView fragmentHost) {
        this.rootView = rootView;
        this.constraintLayoutPurchasePower = constraintLayoutPurchasePower;
        this.constraintLayoutTopbar = constraintLayoutTopbar;
        this.sectionThree = sectionThree;
        this.container = container;
        this.framePurchaseloading = framePurchaseloading;
        this.icon = icon;
        this.imageviewInstrumenticon = imageviewInstrumenticon;
        this.listLayout = listLayout;
        this.progressBar = progressBar;
        this.secondaryProgress = secondaryProgress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.fragmentHost = fragmentHost;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorScreenBinding bind(@NonNull View rootView) {
        // Tracks the id being checked. For example, if sectionOne through frame are found but icon
        // is not, the chain exits with id equal to ResourceIds.icon, and that name appears in the
        // exception.
        int id;
        missingId:
        {
            // The three ConstraintLayout sections are checked first, so a layout lacking any of
            // them fails before the rest of the tree is searched.
            id = ResourceIds.sectionOne;
            // findChildViewById searches below the root, not the root itself, and returns null
            // when the id is absent. The generic result is cast on assignment, so a view of the
            // wrong class under this id throws ClassCastException.
            ConstraintLayout constraintLayoutPurchasePower = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutPurchasePower != null) {
                id = ResourceIds.sectionTwo;
                ConstraintLayout constraintLayoutTopbar = ViewBindings.findChildViewById(rootView, id);
                if (constraintLayoutTopbar != null) {
                    id = ResourceIds.sectionThree;
                    ConstraintLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
                    if (sectionThree != null) {
                        // This cast sits in the middle of the chain, so a root that is not a
                        // CoordinatorLayout fails here with ClassCastException. The later lookups
                        // then never run. id is not updated at this step because no lookup takes
                        // place.
                        CoordinatorLayout container = (CoordinatorLayout) rootView;
                        id = ResourceIds.frame;
                        FrameLayout framePurchaseloading = ViewBindings.findChildViewById(rootView, id);
                        if (framePurchaseloading != null) {
                            id = ResourceIds.icon;
                            ImageView icon = ViewBindings.findChildViewById(rootView, id);
                            if (icon != null) {
                                id = ResourceIds.badge;
                                ImageView imageviewInstrumenticon = ViewBindings.findChildViewById(rootView, id);
                                if (imageviewInstrumenticon != null) {
                                    id = ResourceIds.listLayout;
                                    LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (listLayout != null) {
                                        id = ResourceIds.progressBar;
                                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar != null) {
                                            id = ResourceIds.secondaryProgress;
                                            ProgressBar secondaryProgress = ViewBindings.findChildViewById(rootView, id);
                                            if (secondaryProgress != null) {
                                                id = ResourceIds.titleText;
                                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                                if (titleText != null) {
                                                    id = ResourceIds.subtitleText;
                                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                    if (subtitleText != null) {
                                                        id = ResourceIds.statusText;
                                                        TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                        if (statusText != null) {
                                                            id = ResourceIds.fragmentHost;
                                                            FragmentContainerView fragmentHost = ViewBindings.findChildViewById(rootView, id);
                                                            if (fragmentHost != null) {
                                                                // The root is cast again here; it is the same object
                                                                // already held in container.
                                                                return new CoordinatorScreenBinding((CoordinatorLayout) rootView,
                                                                        constraintLayoutPurchasePower, constraintLayoutTopbar, sectionThree, container, framePurchaseloading, icon,
                                                                        imageviewInstrumenticon, listLayout, progressBar, secondaryProgress, titleText,
                                                                        subtitleText, statusText, fragmentHost);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Whether the block ends by this break or by a failed check falling through, control
            // reaches the throw below. Only the innermost return avoids it.
            break missingId;
        }
        // getResourceName converts the failing numeric id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
