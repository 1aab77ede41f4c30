/*
 * A bottom-sheet dialog that lets the user pick one of four sorting options. The sheet keeps the
 * last choice in selectedOption, which starts at DailyHighToLow. show marks that choice with its
 * icon. A tap on an option row stores the new choice, passes it to sortingOptionSelection and
 * closes the sheet. The icons are refreshed only in show, so an instance opened again displays the
 * earlier pick.
 */
package portfolio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.DetailPanelBinding as SortingOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

class SortingOptionsSheet(context: Context, private val sortingOptionSelection: (SortingOption) -> Unit) :
        BottomSheetDialog(context), View.OnClickListener {

    /**
     * The layout is inflated without a parent, and setContentView in init then places it in the
     * sheet.
     */
    private val binding = SortingOptionsBinding.inflate(LayoutInflater.from(context))
    private var selectedOption = SortingOption.DailyHighToLow

    init {
        setContentView(binding.root)
        setClickListeners()
    }

    override fun show() {
        super.show()
        showSelectedIcon()
    }

    /**
     * Hiding all four icons first leaves exactly one visible, the one for selectedOption.
     */
    private fun showSelectedIcon() {
        hideIcons()
        when (selectedOption) {
            SortingOption.DailyHighToLow -> {
                binding.imageviewDailyhightolow.visibility = View.VISIBLE
            }
            SortingOption.DailyLowToHigh -> {
                binding.imageviewDailylowtohigh.visibility = View.VISIBLE
            }
            SortingOption.Name -> {
                binding.imageviewName.visibility = View.VISIBLE
            }
            SortingOption.Symbol -> {
                binding.imageviewSymbol.visibility = View.VISIBLE
            }
        }
    }

    private fun hideIcons() {
        binding.imageviewDailyhightolow.visibility = View.GONE
        binding.imageviewDailylowtohigh.visibility = View.GONE
        binding.imageviewName.visibility = View.GONE
        binding.imageviewSymbol.visibility = View.GONE
    }

    private fun setClickListeners() {
        binding.dailyHighToLowOption.setOnClickListener(this)
        binding.dailyLowToHighOption.setOnClickListener(this)
        binding.nameOption.setOnClickListener(this)
        binding.symbolOption.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Views are matched by identity against the four option rows, which are the only views
        // given this listener.
        when (view) {
            binding.dailyHighToLowOption -> {
                selectedOption = SortingOption.DailyHighToLow
                sortingOptionSelection(selectedOption)
            }
            binding.dailyLowToHighOption -> {
                selectedOption = SortingOption.DailyLowToHigh
                sortingOptionSelection(selectedOption)
            }
            binding.nameOption -> {
                selectedOption = SortingOption.Name
                sortingOptionSelection(selectedOption)
            }
            binding.symbolOption -> {
                selectedOption = SortingOption.Symbol
                sortingOptionSelection(selectedOption)
            }
        }
        // This runs after every handled tap, so the sheet closes right after the callback. The new
        // icon appears on the next show.
        dismiss()
    }
}
