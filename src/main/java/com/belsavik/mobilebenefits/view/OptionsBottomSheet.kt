/*
 * Shows a bottom sheet listing options, lets the user check one and reports it when the button is
 * pressed. Each row holds its option's data and calls selectItem when tapped, and selectItem moves
 * the check mark and stores the value. The button passes that value to the callback and closes the
 * sheet, so the callback gets null if nothing was chosen.
 */
package com.belsavik.mobilebenefits.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.ButtonContainerBinding
import app.ui.binding.LinearIconRowBinding

class OptionsBottomSheet(
    context: Context,
    options: List<BottomSheetData>,
    onOptionSelected: (Any?) -> Unit
) : BottomSheetDialog(context) {

    /**
     * item is the value handed back to the caller; displayValue is only the row label.
     */
    data class BottomSheetData(
        val item: Any?,
        val displayValue: String
    )

    private val binding = ButtonContainerBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)

        options.forEach { data ->
            val optionItem = OptionItemView(context, data) { optionItem ->
                selectItem(optionItem.data.item)
            }
            binding.layout.addView(optionItem)
        }

        binding.button.setOnClickListener {
            onOptionSelected(selectedValue)
            dismiss()
        }
    }

    private var selectedValue: Any? = null

    /**
     * Can also be called from outside to preselect an option. Matching uses identity (===), so an
     * equal but separate object checks no row, and the same instance in two options checks both.
     */
    fun selectItem(obj: Any?) {
        selectedValue = obj

        binding.layout.children.forEach { view ->
            if (view is OptionItemView) {
                view.setCheckmarkVisible(view.data.item === obj)
            }
        }
    }

    private class OptionItemView(
        context: Context,
        val data: BottomSheetData,
        onClick: (OptionItemView) -> Unit
    ) : LinearLayout(context) {

        private val binding = LinearIconRowBinding.inflate(LayoutInflater.from(context), this, true)

        init {
            binding.label.setText(data.displayValue)

            setOnClickListener {
                onClick(this)
            }
        }

        fun setCheckmarkVisible(visible: Boolean) {
            // INVISIBLE keeps the icon's space, so labels stay aligned whether or not a row is
            // checked.
            binding.icon.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }
}
