/*
 * Loads brokerage transactions page by page, using a date window as the page key instead of an
 * index. The first load has no key, so it builds its window from the filter start and end millis.
 * Each later window keeps the filter start and ends at the date of the previous page's last
 * transaction.
 */
package app.brokerage.activity

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import brokerage.transactions.TransactionHistoryService
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.activity.BrokerageActivityFilters
import app.ui.ext.CalendarUtils

class ActivitiesPagingSource(
    private val pagingSource: TransactionHistoryService,
    private val filters : BrokerageActivityFilters,
    private val accountId: Int?
) :
    PagingSource<ActivitiesServiceQuery, AccountTransaction>() {
    /**
     * Returns null for an empty list, which ends paging. Otherwise the last item's date, parsed as
     * yyyy-MM-dd'T'HH:mm:ss, bounds the next window.
     */
    private fun getDateRangeFromTransactions(transactions: List<AccountTransaction>): ActivitiesServiceQuery? {
        return if(transactions.isEmpty()){
            null
        } else {
            ActivitiesServiceQuery(
                from = filters.startDate?.let { CalendarUtils.fromMillis(it) },
                to = transactions.last().transactionDate?.let {
                    CalendarUtils.parse(
                        it, "yyyy-MM-dd'T'HH:mm:ss"
                    )
                }
            )
        }

    }
    override suspend fun load(
        params: LoadParams<ActivitiesServiceQuery>
    ): LoadResult<ActivitiesServiceQuery, AccountTransaction> {
        // Any exception from the fetch or from date parsing becomes LoadResult.Error instead of
        // propagating.
        return try {
            // Fetch transactions from the repository

            val transactions = pagingSource.fetchTransactions(
                fromDate = params.key?.from ?: filters.startDate?.let {  CalendarUtils.fromMillis(it)},
                toDate = params.key?.to ?: filters.endDate?.let {  CalendarUtils.fromMillis(it)},
                pageItems = accountId,
                orderStatus = filters.orderStatus,
                transactionType = filters.transactionType,
                instruments = filters.instruments
            )

            val rangeFromTransactions = getDateRangeFromTransactions(transactions)

            LoadResult.Page(
                data = transactions,
                prevKey = null, // Only forward pagination
                nextKey = rangeFromTransactions
            )
        } catch (e: Exception) {
            // Handle errors
            LoadResult.Error(e)
        }
    }

    /**
     * Keeps only the `to` of the nearest page's next key. With `from` null, load falls back to the
     * filter start date.
     */
    override fun getRefreshKey(state: PagingState<ActivitiesServiceQuery, AccountTransaction>): ActivitiesServiceQuery? {

        return state.anchorPosition?.let {  state.closestPageToPosition(it)?.nextKey }?.let {
            ActivitiesServiceQuery(to = it.to, from = null)
        }
    }
}
