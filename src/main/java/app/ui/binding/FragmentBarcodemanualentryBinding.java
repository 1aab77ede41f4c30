/*
 * Gives typed access to the six views of the fragment_barcodemanualentry layout: a title, a
 * Material text field with its inner edit text, and three buttons under a LinearLayout root.
 * Either inflate overload creates the view tree and passes it to bind. bind resolves the children
 * in field order and builds the binding only when every one is found; otherwise it throws with the
 * absent id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.core.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for the manual barcode entry screen: the code field and its buttons.
 */
public final class FragmentBarcodemanualentryBinding implements ViewBinding {
  /**
   * Private and returned by getRoot with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barcodeScanCardTitle;

  @NonNull
  public final TextInputLayout barcodeInputLayout;

  /**
   * Found from the root directly, not through barcodeInputLayout, so the layout is not required to
   * nest it for bind to succeed.
   */
  @NonNull
  public final TextInputEditText textinputedittextBarcodemanualentry;

  @NonNull
  public final MaterialButton whereDoIFindCodeButton;

  @NonNull
  public final MaterialButton barcodeButtonSubmit;

  @NonNull
  public final MaterialButton barcodeBackButton;

  private FragmentBarcodemanualentryBinding(@NonNull LinearLayout rootView, @NonNull TextView barcodeScanCardTitle, @NonNull TextInputLayout barcodeInputLayout, @NonNull TextInputEditText textinputedittextBarcodemanualentry, @NonNull MaterialButton whereDoIFindCodeButton, @NonNull MaterialButton barcodeButtonSubmit, @NonNull MaterialButton barcodeBackButton) {
    this.rootView = rootView;
    this.barcodeScanCardTitle = barcodeScanCardTitle;
    this.barcodeInputLayout = barcodeInputLayout;
    this.textinputedittextBarcodemanualentry = textinputedittextBarcodemanualentry;
    this.whereDoIFindCodeButton = whereDoIFindCodeButton;
    this.barcodeButtonSubmit = barcodeButtonSubmit;
    this.barcodeBackButton = barcodeBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodemanualentryBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarcodemanualentryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so this returns the layout's own root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_barcodemanualentry, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in declaration order; only the first missing one is reported.
   */
  @NonNull
  public static FragmentBarcodemanualentryBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break and can be
    // reported.
    int id;
    missingId: {
      id = R.id.barcodeScanCardTitle;
      TextView barcodeScanCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanCardTitle == null) {
        break missingId;
      }

      id = R.id.barcodeInputLayout;
      TextInputLayout barcodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (barcodeInputLayout == null) {
        break missingId;
      }

      // This resource name has an underscore, so a missing edit text is reported as
      // textinputedittext_barcodemanualentry, not by the field name.
      id = R.id.textinputedittext_barcodemanualentry;
      TextInputEditText textinputedittextBarcodemanualentry = ViewBindings.findChildViewById(rootView, id);
      if (textinputedittextBarcodemanualentry == null) {
        break missingId;
      }

      id = R.id.whereDoIFindCodeButton;
      MaterialButton whereDoIFindCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (whereDoIFindCodeButton == null) {
        break missingId;
      }

      id = R.id.barcodeButtonSubmit;
      MaterialButton barcodeButtonSubmit = ViewBindings.findChildViewById(rootView, id);
      if (barcodeButtonSubmit == null) {
        break missingId;
      }

      id = R.id.barcodeBackButton;
      MaterialButton barcodeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBackButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, which backs every NonNull field; a root that
      // is not a LinearLayout fails here with ClassCastException.
      return new FragmentBarcodemanualentryBinding((LinearLayout) rootView, barcodeScanCardTitle, barcodeInputLayout, textinputedittextBarcodemanualentry, whereDoIFindCodeButton, barcodeButtonSubmit, barcodeBackButton);
    }
    // For example, if barcodeButtonSubmit is absent, the first four lookups pass, id is
    // R.id.barcodeButtonSubmit, and barcodeBackButton is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view case always surfaces as NullPointerException, so only the message tells
    // which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
