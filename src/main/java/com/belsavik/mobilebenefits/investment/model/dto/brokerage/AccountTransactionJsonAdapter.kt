/*
 * Converts AccountTransaction objects to and from JSON objects with Moshi. The constructor fetches
 * one delegate adapter per property type, and fromJson and toJson then reuse those delegates on
 * every call. fromJson matches each key by its position in options, reads the value with the
 * matching delegate, and clears one bit of a mask for each key it sees. When all fifteen keys were
 * present it calls the plain constructor; otherwise it calls the default-argument constructor
 * found by reflection and caches it in constructorRef. toJson writes the same fifteen keys in one
 * fixed order.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only during construction, to fetch the delegate adapters held in the
 * fields below.
 */
public class AccountTransactionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountTransaction>() {
    /**
     * The order here matters. selectName returns the index of the matched key, the when branches
     * in fromJson switch on that index, and index n clears bit 1 shl n of mask0, so reordering or
     * inserting a name shifts all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
            "instrumentSymbol", "name", "requestedAmount", "requestedQuantity",
            "filledAmount", "filledQuantity", "status", "orderValueRequestType", "type",
            "displayMessage", "filledQuantityMessage", "transactionDate", "symbolImageURL",
            "transactions")

    /**
     * One instance serves all eight String properties, because each of them reads and writes the
     * same nullable String type.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "title")

    /**
     * Uses the boxed Double type so a property can hold null, and serves all four amount and
     * quantity properties.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "requestedAmount")

    private val nullableOrderStatusAdapter: JsonAdapter<OrderStatus?> = moshi.adapter<OrderStatus?>(OrderStatus::class.java, emptySet(), "status")
    private val nullableOrderValueRequestTypeAdapter: JsonAdapter<OrderValueRequestType?> = moshi.adapter<OrderValueRequestType?>(OrderValueRequestType::class.java, emptySet(), "orderValueRequestType")
    /**
     * Built from a parameterized List of OrderTransaction, so Moshi supplies a collection adapter
     * that passes each element through the adapter for OrderTransaction.
     */
    private val nullableListOfOrderTransactionAdapter: JsonAdapter<List<OrderTransaction>?>
            = moshi.adapter<List<OrderTransaction>?>(Types.newParameterizedType(List::class.java, OrderTransaction::class.java), emptySet(), "transactions")

    @Volatile
    private var constructorRef: Constructor<AccountTransaction>? = null

    /**
     * The locals start as null and are overwritten as keys arrive, so a key that appears twice
     * keeps its last value. An explicit JSON null for a present key still clears that key's bit.
     */
    override fun fromJson(reader: JsonReader): AccountTransaction {
        var title: String? = null
        var instrumentSymbol: String? = null
        var name: String? = null
        var requestedAmount: Double? = null
        var requestedQuantity: Double? = null
        var filledAmount: Double? = null
        var filledQuantity: Double? = null
        var status: OrderStatus? = null
        var orderValueRequestType: OrderValueRequestType? = null
        var type: String? = null
        var displayMessage: String? = null
        var filledQuantityMessage: String? = null
        var transactionDate: String? = null
        var symbolImageURL: String? = null
        var transactions: List<OrderTransaction>? = null
        // Each bit still set marks a property that keeps its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unmatched key name gives -1, and a matched one gives its index in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value leaves the reader at the next key, so
                    // unknown fields are ignored instead of ending the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 records that title came from the JSON. Each later branch
                    // clears the bit at its own index, so index 14 clears 0x4000.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    instrumentSymbol = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    requestedAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    requestedQuantity = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    filledAmount = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    filledQuantity = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    status = nullableOrderStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    orderValueRequestType = nullableOrderValueRequestTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    displayMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    filledQuantityMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    transactionDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    symbolImageURL = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    transactions = nullableListOfOrderTransactionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 through 14 of -1 leaves 0xFFFF8000, which is -32768 and means every key
        // was present. If the JSON held only title and status, mask0 is -1 with 0x1 and 0x80
        // cleared, which is -130. The else branch then finds the constructor whose parameters are
        // the fifteen property types, an Int mask and the marker type, and stores it in
        // constructorRef. It passes null for the marker, and the set bits tell that constructor to
        // give the other thirteen properties their defaults.
        return if (mask0 == -32768) {
            AccountTransaction(
                    title, instrumentSymbol, name, requestedAmount,
                    requestedQuantity, filledAmount, filledQuantity, status, orderValueRequestType,
                    type, displayMessage, filledQuantityMessage, transactionDate, symbolImageURL,
                    transactions
            )
        } else {
            (this.constructorRef ?: AccountTransaction::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    Double::class.javaObjectType,
                    OrderStatus::class.java,
                    OrderValueRequestType::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                    .also { constructorRef = it }).newInstance(
                            title, instrumentSymbol, name, requestedAmount,
                            requestedQuantity, filledAmount, filledQuantity, status, orderValueRequestType,
                            type, displayMessage, filledQuantityMessage, transactionDate,
                            symbolImageURL,
                            transactions,
                            mask0,
                            null
                    )
        }
    }

    /**
     * Writes every property under its fixed key in declaration order. Null properties go through
     * the nullable delegates, so whether they show up as JSON null depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AccountTransaction?) {
        // A null object is rejected here, and wrapping this adapter with nullSafe() deals with
        // null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("instrumentSymbol")
        this.nullableStringAdapter.toJson(writer, value.instrumentSymbol)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("requestedAmount")
        this.nullableDoubleAdapter.toJson(writer, value.requestedAmount)
        writer.name("requestedQuantity")
        this.nullableDoubleAdapter.toJson(writer, value.requestedQuantity)
        writer.name("filledAmount")
        this.nullableDoubleAdapter.toJson(writer, value.filledAmount)
        writer.name("filledQuantity")
        this.nullableDoubleAdapter.toJson(writer, value.filledQuantity)
        writer.name("status")
        this.nullableOrderStatusAdapter.toJson(writer, value.status)
        writer.name("orderValueRequestType")
        this.nullableOrderValueRequestTypeAdapter.toJson(writer, value.orderValueRequestType)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value.type)
        writer.name("displayMessage")
        this.nullableStringAdapter.toJson(writer, value.displayMessage)
        writer.name("filledQuantityMessage")
        this.nullableStringAdapter.toJson(writer, value.filledQuantityMessage)
        writer.name("transactionDate")
        this.nullableStringAdapter.toJson(writer, value.transactionDate)
        writer.name("symbolImageURL")
        this.nullableStringAdapter.toJson(writer, value.symbolImageURL)
        writer.name("transactions")
        this.nullableListOfOrderTransactionAdapter.toJson(writer, value.transactions)
        writer.endObject()
    }

    /**
     * A fixed label naming the target type, returned whenever the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(AccountTransaction)"
    }
}
