/*
 * Shows a bottom sheet dialog that fills the screen, opens fully expanded and cannot be dragged.
 * The style is set in onCreate, before the dialog exists, and the sheet is resized and expanded in
 * onViewCreated, after it does.
 */
package com.belsavik.mobilebenefits.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.core.ResourceIdGroup

abstract class FullScreenBottomSheetFragment : BottomSheetDialogFragment {

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Valid only once the fragment has created its dialog; reading it earlier fails the cast on a
     * null dialog.
     */
    private val bottomSheetDialog by lazy { dialog as BottomSheetDialog }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, ResourceIdGroup.full_screen_bottom_sheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stretches the sheet's container to the full height, so the expanded state covers the
        // whole screen.
        bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.isDraggable = false

    }

    /**
     * Call after the dialog exists; once the sheet is not hideable, it can no longer be hidden by
     * swiping.
     */
    fun disableHideable() {
        bottomSheetDialog.behavior.isHideable = false
    }


}
