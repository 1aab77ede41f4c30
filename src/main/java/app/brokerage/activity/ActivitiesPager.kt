package app.brokerage.activity

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import brokerage.transactions.TransactionHistoryService
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.activity.BrokerageActivityFilters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Creates paged flows of brokerage activities.
 * Encapsulates the pagination logic and filter operations.
 */
 class ActivitiesPager(private val brokerageRepository: TransactionHistoryService) {

    /**
     * Creates a paginated flow of activities based on filters.
     * @param accountId The account ID to filter by
     * @param filters The brokerage activity filters to apply
     * @param scope The coroutine scope for the flow
     * @return A PagingData Flow of AccountTransaction items
     */
    fun createActivitiesFlow(
        accountId: Int?,
        filters: BrokerageActivityFilters,
        scope: CoroutineScope
    ): Flow<PagingData<AccountTransaction>> {
        // A page size of 1 is only a hint here; the paging source ignores loadSize and each page
        // holds whatever one fetch returns.
        return Pager(
            config = PagingConfig(pageSize = 1),
            pagingSourceFactory = {
                ActivitiesPagingSource(
                    pagingSource = brokerageRepository,
                    filters = filters,
                    accountId = accountId
                )
            }
        ).flow.cachedIn(scope)
    }
}
