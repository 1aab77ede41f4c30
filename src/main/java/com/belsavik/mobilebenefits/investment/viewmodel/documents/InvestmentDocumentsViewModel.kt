/*
 * Loads statements and disclosures on request and publishes each through its own LiveData as
 * Loading, then Content or Error. Statement requests read the current DocumentFilters held in a
 * StateFlow, which the setters change before reloading. An empty statement result becomes
 * NoDocumentsInRange or EmptyDocumentsData, depending on the filters at posting time. Every load
 * launches a new coroutine without cancelling earlier ones, so results are posted in the order the
 * calls complete.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.investment.documents.InvestmentDocumentsRepository
import app.ui.ext.toLifecycle
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.model.document.DocumentType
import state.UiState
import com.belsavik.mobilebenefits.investment.model.dto.documents.Statement
import statements.StatementData
import statements.EmptyDocumentsData
import statements.NoDocumentsInRange

class InvestmentDocumentsViewModel(
    private val investmentDocumentsRepository: InvestmentDocumentsRepository
) : ViewModel() {

    private val mutableStatementsState = MutableLiveData<UiState>()
    val statementsState: LiveData<UiState> = mutableStatementsState.toLifecycle()

    private val mutableDisclosuresState = MutableLiveData<UiState>()
    val disclosuresState: LiveData<UiState> = mutableDisclosuresState.toLifecycle()

    private val mutableFilters = MutableStateFlow(DocumentFilters.createDefault())
    private val filters: StateFlow<DocumentFilters> = mutableFilters.asStateFlow()

    /**
     * The default dates are computed each time an instance is created: the last 60 days up to
     * today, with type All.
     */
    data class DocumentFilters(
        val startDate: LocalDate? = LocalDate.now().minusDays(60),
        val endDate: LocalDate? = LocalDate.now(),
        val type: DocumentType = DocumentType.All
    ) {
        // Default filters return false here because their type is All. For example, a date range
        // with type TradeConfirmation returns true.
        fun hasCompleteRange() = startDate != null && endDate != null && type != DocumentType.All

        companion object {
            fun createDefault() = DocumentFilters()
        }
    }

    private fun postDisclosuresError(error: Throwable) {
        mutableDisclosuresState.value = UiState.Error(error)
    }

    private fun postDisclosures(disclosures: List<Any>) {
        mutableDisclosuresState.value = UiState.Content(data = disclosures)
    }

    private fun postStatementsError(error: Throwable) {
        mutableStatementsState.value = UiState.Error(error)
    }

    private fun postStatements(statements: List<Statement>) {
        val uiStateContent = when {
            // The filters are read when the result is posted, not when the request was made, so a
            // change made in between decides which empty state is shown.
            statements.isEmpty() && mutableFilters.value.hasCompleteRange() -> NoDocumentsInRange
            statements.isEmpty() -> EmptyDocumentsData
            else -> StatementData(statements)
        }
        mutableStatementsState.value = UiState.Content(data = uiStateContent)
    }

    private fun postDisclosuresLoading() {
        mutableDisclosuresState.value = UiState.Loading()
    }

    private fun postStatementsLoading() {
        mutableStatementsState.value = UiState.Loading()
    }

    /**
     * Disclosures do not depend on the filters, and no other method here reloads them.
     */
    fun loadDisclosures() {
        viewModelScope.launch {
            postDisclosuresLoading()
            runCatching {
                investmentDocumentsRepository.getDisclosures()
            }.onSuccess {
                postDisclosures(it)
            }.onFailure {
                postDisclosuresError(it)
            }
        }
    }

    fun loadStatements() {
        viewModelScope.launch {
            postStatementsLoading()
            runCatching {
                // Snapshots the filters when the coroutine starts, so later changes do not affect
                // this request.
                with(mutableFilters.value) {
                    investmentDocumentsRepository.getStatements(startDate, endDate, type)
                }
            }.onSuccess {
                postStatements(it)
            }.onFailure {
                postStatementsError(it)
            }
        }
    }

    /**
     * Resets the dates and the type to their defaults before reloading. Disclosures are left as
     * they are.
     */
    fun refresh() {
        mutableFilters.value = DocumentFilters.createDefault()
        loadStatements()
    }

    /**
     * Unlike setDateRange, this does not reload. It also forces the type to TradeConfirmation, so
     * hasCompleteRange becomes true whenever both dates are non-null. A later loadStatements call
     * uses these values.
     */
    fun updateDateRange(startDate: LocalDate?, endDate: LocalDate?) {
        mutableFilters.value = mutableFilters.value.copy(
            startDate = startDate,
            endDate = endDate,
            type = DocumentType.TradeConfirmation
        )
    }

    /**
     * Keeps the current type and replaces only the dates, then reloads.
     */
    fun setDateRange(startDate: LocalDate?, endDate: LocalDate?) {
        mutableFilters.value = mutableFilters.value.copy(
            startDate = startDate,
            endDate = endDate
        )
        loadStatements()
    }

    /**
     * Keeps the dates. Choosing All makes an empty result show as EmptyDocumentsData instead of
     * NoDocumentsInRange.
     */
    fun setDocumentType(type: DocumentType) {
        mutableFilters.value = mutableFilters.value.copy(type = type)
        loadStatements()
    }
}
