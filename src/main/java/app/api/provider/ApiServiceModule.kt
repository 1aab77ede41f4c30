package app.api.provider

import com.belsavik.mobilebenefits.investment.model.dto.documents.DisclosureType
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationErrorReason
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationWarningReason
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import api.AccountApi
import app.investment.api.DisclosureApi
import app.explore.api.ExploreApiService
import app.api.InstrumentDetailsApiService
import app.trade.api.TradeApi

/**
 * Provides the API service instances.
 */
object ApiServiceModule {

    /**
     * Provides Trade DTO type adapters
     *
     * @param retrofitBuilder The raw retrofit builder instance to apply type-specific type adapters and create an instance.
     * @return Provides the initialized instance of the service.
     */
    fun provideTradeApi(retrofitBuilder: Retrofit.Builder): TradeApi = retrofitBuilder
        .addConverterFactory(
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(TradeValidationErrorReason.JsonAdapter())
                    .add(TradeValidationWarningReason.JsonAdapter())
                    .build()
            )
        )
        .build()
        .create(TradeApi::class.java)

    /**
     * Provides an account API service fetch.
     */
    fun provideAccountApiService(retrofit: Retrofit): AccountApi = retrofit.create(AccountApi::class.java)

    /**
     * Provides DisclosureType JSON adapter
     *
     * @param retrofitBuilder The raw retrofit builder instance to apply type-specific type adapters and create an instance.
     * @return Provides the initialized instance of the service.
     */
    fun provideDisclosureApi(retrofitBuilder: Retrofit.Builder): DisclosureApi = retrofitBuilder
        .addConverterFactory(
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(DisclosureType.JsonAdapter())
                    .build()
            )
        )
        .build()
        .create(DisclosureApi::class.java)

    /**
     * Provides an explore api service fetch.
     */
    fun providePlanApiService(retrofit: Retrofit): ExploreApiService = retrofit.create(ExploreApiService::class.java)

    /**
     * Provides an instrument details api service fetch.
     */
    fun provideStatementApiService(retrofit: Retrofit): InstrumentDetailsApiService = retrofit.create(InstrumentDetailsApiService::class.java)
}
