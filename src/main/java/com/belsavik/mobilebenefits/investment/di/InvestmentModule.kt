package com.belsavik.mobilebenefits.investment.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.provider.ApiServiceModule
import app.auth4.RequestHeaderProvider
import app.brokerage.activity.ActivitiesPager
import app.coroutines.DispatcherProvider
import app.di.NetworkModule
import app.explore.ExploreRepository
import app.instruments.InstrumentDetailsRepository
import app.investment.documents.InvestmentDocumentsRepository
import brokerage.transactions.TransactionHistoryService
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.BrokerageViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.activity.BrokerageActivitiesViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.performance.BrokeragePerformanceViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.performance.BrokeragePortfolioValueViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.positions.BrokeragePositionsViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.documents.InvestmentDocumentsViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.explore.ExploreViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.InstrumentDetailsViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.historychart.InstrumentDetailsHistoryChartViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.trade.BuyInstrumentViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.trade.SellInstrumentViewModel
import javax.inject.Provider
import repository.ActivityRepository
import retrofit2.Retrofit
import trading.BrokerageResourcesLoader

/**
 * Creates the brokerage's repositories over the BFF services of ApiServiceModule, and the view
 * models of the brokerage screens. The view model component serves the view models through
 * [viewModelKeys] and [viewModelProviders], the way HiltViewModelFactory looks them up; the
 * investments dashboard gets its BrokerageResourcesLoader from [provideBrokerageResourcesLoader].
 * Each Retrofit builder handed in is used for one service only, since the services add their own
 * converters to it.
 */
object InvestmentModule {

    fun provideTransactionHistoryService(
        retrofitBuilder: Retrofit.Builder,
        headersProvider: RequestHeaderProvider
    ): TransactionHistoryService = TransactionHistoryService(
        ApiServiceModule.provideAccountApiService(NetworkModule.buildRetrofit(retrofitBuilder)),
        headersProvider
    )

    fun provideInstrumentDetailsRepository(
        retrofitBuilder: Retrofit.Builder,
        headersProvider: RequestHeaderProvider
    ): InstrumentDetailsRepository = InstrumentDetailsRepository(
        ApiServiceModule.provideStatementApiService(NetworkModule.buildRetrofit(retrofitBuilder)),
        headersProvider
    )

    fun provideInvestmentDocumentsRepository(
        retrofitBuilder: Retrofit.Builder,
        headersProvider: RequestHeaderProvider
    ): InvestmentDocumentsRepository = InvestmentDocumentsRepository(
        ApiServiceModule.provideDisclosureApi(retrofitBuilder),
        headersProvider
    )

    fun provideExploreRepository(
        retrofitBuilder: Retrofit.Builder,
        headersProvider: RequestHeaderProvider
    ): ExploreRepository = ExploreRepository(
        ApiServiceModule.providePlanApiService(NetworkModule.buildRetrofit(retrofitBuilder)),
        headersProvider
    )

    fun provideActivityRepository(
        retrofitBuilder: Retrofit.Builder,
        headersProvider: RequestHeaderProvider
    ): ActivityRepository = ActivityRepository(
        ApiServiceModule.provideTradeApi(retrofitBuilder),
        headersProvider
    )

    fun provideBrokerageResourcesLoader(
        retrofitBuilder: Retrofit.Builder,
        headersProvider: RequestHeaderProvider,
        dispatcherProvider: DispatcherProvider
    ): BrokerageResourcesLoader = BrokerageResourcesLoader(
        provideTransactionHistoryService(retrofitBuilder, headersProvider),
        dispatcherProvider
    )

    /**
     * Every view model [viewModelProviders] creates, each marked true as HiltViewModelFactory's key
     * set expects.
     */
    val viewModelKeys: Map<Class<*>, Boolean> = listOf(
        BrokerageViewModel::class.java,
        BrokerageActivitiesViewModel::class.java,
        BrokeragePerformanceViewModel::class.java,
        BrokeragePortfolioValueViewModel::class.java,
        BrokeragePositionsViewModel::class.java,
        InvestmentDocumentsViewModel::class.java,
        ExploreViewModel::class.java,
        InstrumentDetailsViewModel::class.java,
        InstrumentDetailsHistoryChartViewModel::class.java,
        BuyInstrumentViewModel::class.java,
        SellInstrumentViewModel::class.java,
    ).associateWith { true }

    /**
     * The providers of the view models for one view model component, whose saved state handle the
     * instrument details view model reads its symbol from.
     */
    fun viewModelProviders(
        retrofitBuilder: Provider<Retrofit.Builder>,
        headersProvider: Provider<RequestHeaderProvider>,
        savedStateHandle: SavedStateHandle
    ): Map<Class<*>, Provider<ViewModel>> {
        val transactions = { provideTransactionHistoryService(retrofitBuilder.get(), headersProvider.get()) }
        val instruments = { provideInstrumentDetailsRepository(retrofitBuilder.get(), headersProvider.get()) }
        val activities = { provideActivityRepository(retrofitBuilder.get(), headersProvider.get()) }
        return mapOf(
            BrokerageViewModel::class.java to Provider { BrokerageViewModel(transactions()) },
            BrokerageActivitiesViewModel::class.java to Provider {
                val service = transactions()
                BrokerageActivitiesViewModel(service, ActivitiesPager(service))
            },
            BrokeragePerformanceViewModel::class.java to Provider { BrokeragePerformanceViewModel(transactions()) },
            BrokeragePortfolioValueViewModel::class.java to Provider { BrokeragePortfolioValueViewModel(transactions()) },
            BrokeragePositionsViewModel::class.java to Provider { BrokeragePositionsViewModel(transactions()) },
            InvestmentDocumentsViewModel::class.java to Provider {
                InvestmentDocumentsViewModel(provideInvestmentDocumentsRepository(retrofitBuilder.get(), headersProvider.get()))
            },
            ExploreViewModel::class.java to Provider {
                ExploreViewModel(provideExploreRepository(retrofitBuilder.get(), headersProvider.get()))
            },
            InstrumentDetailsViewModel::class.java to Provider {
                InstrumentDetailsViewModel(instruments(), transactions(), savedStateHandle)
            },
            InstrumentDetailsHistoryChartViewModel::class.java to Provider { InstrumentDetailsHistoryChartViewModel(instruments()) },
            BuyInstrumentViewModel::class.java to Provider { BuyInstrumentViewModel(instruments(), activities()) },
            SellInstrumentViewModel::class.java to Provider { SellInstrumentViewModel(activities()) },
        )
    }
}
