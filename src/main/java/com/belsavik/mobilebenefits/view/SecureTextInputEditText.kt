/*
 * Text input that blocks long-press and the selection toolbar and opts out of autofill, all set
 * once in init.
 */
package com.belsavik.mobilebenefits.view

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.textfield.TextInputEditText

/**
 * A text field for secrets: its text cannot be selected for copying or cutting, and the system
 * keeps it out of autofill.
 */
class SecureTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    init {
        isLongClickable = false
        setTextIsSelectable(false)
        importantForAutofill = IMPORTANT_FOR_AUTOFILL_NO
        // Returning false from onCreateActionMode stops the selection mode from starting, so the
        // copy and cut toolbar never shows and the other callbacks are not reached.
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
            override fun onDestroyActionMode(mode: ActionMode) = Unit
        }
    }
}
