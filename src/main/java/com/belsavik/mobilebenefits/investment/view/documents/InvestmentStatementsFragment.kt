/*
 * Lets the user filter investment statements by date range and document type, and shows the
 * results. Each filter choice is passed to a view model shared with the host activity, and the
 * fragment redraws whenever that view model's statementsState LiveData changes. A long statement
 * date in the launching intent can preselect a custom three-day trade-confirmation range before
 * the listeners are attached. The observer toggles the loading, error, empty and list views, and
 * it sets a new adapter for each content state that carries statements.
 */
package com.belsavik.mobilebenefits.investment.view.documents

import documents.StatementAdapter
import android.os.Bundle
import android.view.View
import androidx.core.util.Pair
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.belsavik.mobilebenefits.investment.viewmodel.documents.InvestmentDocumentsViewModel
import app.ui.binding.FilterBinding as FragmentInvestmentstatementsBinding
import app.ui.ext.DateUtils
import app.ui.ext.viewBindingDelegate
import app.model.document.DatePreset
import app.model.document.DocumentType
import java.time.LocalDate
import java.time.ZoneOffset
import app.core.ResourceIdGroup
import app.core.ResourceIds2
import app.core.ViewIds
import state.UiState
import statements.EmptyStatementData
import com.belsavik.mobilebenefits.investment.model.dto.documents.Statement
import statements.StatementData

class InvestmentStatementsFragment : Fragment(ViewIds.statementsLayout) {

    /**
     * activityViewModels scopes this view model to the host activity, so it is shared with other
     * fragments of that activity that request it the same way.
     */
    private val viewModel: InvestmentDocumentsViewModel by activityViewModels()
    private val binding: FragmentInvestmentstatementsBinding by viewBindingDelegate(FragmentInvestmentstatementsBinding::bind)
    /**
     * This is the lower bound for both the picker's calendar and the AllTime preset.
     */
    private val earliestDate: LocalDate = LocalDate.of(2016, 1, 1)

    private fun showStatements(statements: List<Statement>) {
        binding.recyclerviewStatements.adapter = StatementAdapter(statements)
    }

    private fun onResetClicked(sender: View) {
        binding.dateFilter.clearSelection()
        binding.typeFilter.clearSelection()
        viewModel.refresh()
    }

    private fun showDatePicker(onDateSelected: (Pair<Long, Long>) -> Unit) {
        val constraintsBuilder = CalendarConstraints.Builder().apply {
            // The start is midnight UTC of earliestDate, which is 1451606400000 epoch
            // milliseconds.
            setStart(earliestDate.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli())
            // Days after today cannot be picked.
            setValidator(DateValidatorPointBackward.now())
        }

        val datePickerBuilder = MaterialDatePicker.Builder.dateRangePicker().apply {
            setCalendarConstraints(constraintsBuilder.build())
            setTheme(ResourceIdGroup.datePickerTheme)
        }

        val datePicker = datePickerBuilder.build().apply {
            addOnPositiveButtonClickListener { onDateSelected(it) }
            // Cancelling clears the date filter, so Custom does not stay selected without a range.
            addOnNegativeButtonClickListener { binding.dateFilter.clearSelection() }
        }

        // The fragment tag is the simple class name "DatePreset".
        datePicker.show(childFragmentManager, DatePreset::class.simpleName)
    }

    private fun showDateRange(startDate: LocalDate?, endDate: LocalDate?) {
        // Dates are formatted with their toString, which gives ISO year-month-day.
        val dateRangeText = getString(ResourceIds2.dateRangeFormat, startDate, endDate)
        binding.dateFilter.setText(dateRangeText)
    }

    private fun updateUiState(uiState: UiState) {
        binding.loadingState.linearlayoutLoadingstate.isVisible = uiState is UiState.Loading
        binding.loadingState.constraintlayoutErrorstate.isVisible = uiState is UiState.Error

        // Data is read from any state, but the empty image and the list show only for Content.
        // During Loading or Error, both are hidden.
        val statements = uiState.data
        binding.imageviewNodocuments.isVisible = uiState is UiState.Content && statements is EmptyStatementData
        binding.recyclerviewStatements.isVisible = uiState is UiState.Content && statements is StatementData
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // -1 means the extra is absent. The fallback also covers a fragment with no activity.
        val timestamp = activity?.intent?.getLongExtra("investmentDocumentsStatementDate", -1L) ?: -1L
        if (timestamp != -1L) {
            // A statement date passed with the intent preselects a custom three-day range of trade confirmations
            val startDate = DateUtils.toZonedDateTime(timestamp)?.toLocalDate()
            // The end is three days after the start; a null start gives a null end.
            val endDate = startDate?.plusDays(3)
            binding.dateFilter.selectFilter(DatePreset.Custom)
            binding.typeFilter.selectFilter(DocumentType.TradeConfirmation)
            showDateRange(startDate, endDate)
            viewModel.setDateRange(startDate, endDate)
        }

        binding.dateFilter.setOnFilterSelectedListener { datePreset ->
            val todayDate = LocalDate.now()
            when (datePreset) {
                DatePreset.Last30Days -> viewModel.setDateRange(
                    startDate = todayDate.minusDays(30),
                    endDate = todayDate
                )
                DatePreset.Last60Days -> viewModel.setDateRange(
                    startDate = todayDate.minusDays(60),
                    endDate = todayDate
                )
                DatePreset.Last90Days -> viewModel.setDateRange(
                    startDate = todayDate.minusDays(90),
                    endDate = todayDate
                )
                DatePreset.YearToDate -> viewModel.setDateRange(
                    startDate = LocalDate.of(todayDate.year, 1, 1),
                    endDate = todayDate
                )
                DatePreset.AllTime -> viewModel.setDateRange(
                    startDate = earliestDate,
                    endDate = todayDate
                )
                // No range is set here; it is set only when the picker's positive button returns a
                // selection.
                DatePreset.Custom -> {
                    showDatePicker { selection ->
                        val startDate = DateUtils.toZonedDateTime(selection.first)?.toLocalDate()
                        val endDate = DateUtils.toZonedDateTime(selection.second)?.toLocalDate()
                        showDateRange(startDate, endDate)
                        viewModel.setDateRange(startDate, endDate)
                    }
                }
                // A null preset clears the filter but leaves the view model's current range
                // unchanged.
                null -> binding.dateFilter.clearSelection()
            }
        }
        binding.typeFilter.setOnFilterSelectedListener { type ->
            viewModel.setDocumentType(type ?: DocumentType.All)
        }
        binding.applyButton.setOnClickListener {
            // This button clears both filters and then refreshes the view model.
            onResetClicked(it)
        }

        // View Model Live-Data Observables
        with(viewModel) {
            // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
            statementsState.observe(viewLifecycleOwner) { uiState ->
                updateUiState(uiState)
                when (val statements = uiState.data) {
                    is StatementData -> if (uiState is UiState.Content) {
                        showStatements(statements.statements)
                    }
                }
            }
            // Loading starts after the observer is registered, and runs again each time the view
            // is recreated.
            loadStatements()
        }
    }

    companion object {
        /**
         * The host activity reads this to label tab 0.
         */
        val titleResId = ResourceIds2.statementsTitle
    }
}
