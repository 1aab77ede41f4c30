/*
 * Converts InstrumentDetail objects to and from JSON objects through Moshi, mapping 22 JSON names
 * onto the class's properties. Reading walks the object once, fills one local per property and
 * clears one bit of a 32-bit mask for each name it sees, skipping names it does not know. When
 * every name was seen it calls the primary constructor; otherwise it looks up, caches and calls
 * the Kotlin default-argument constructor, passing the mask. Writing always emits all 22 names in
 * one fixed order. The child adapters are fetched once from the Moshi instance at construction and
 * are shared by reading and writing.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InstrumentDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InstrumentDetail>() {
    /**
     * Position in this list is the index selectName returns, and the when branches below depend on
     * it, so the names must stay in this order; the same index n also fixes the mask bit the
     * property clears (bit n, e.g. url at 21 clears 0x200000).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "description", "image", "sector", "close", "priorClose", "openPrice", "fiftyTwoWeekLow",
        "fiftyTwoWeekHigh", "dividendYield", "peRatio", "volume", "lastTradePrice",
        "todayChangeInCurrency", "todayChangeInPercent", "transactionRestriction",
        "transactionRestrictionMessage", "transactionWarning", "transactionWarningMessage",
        "allowBuy", "allowSell", "url")

    /**
     * One String? adapter serves all seven string properties; the third argument names the first
     * property it is used for.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The boxed Double type lets JSON null read as a null property; this one adapter serves all
     * eleven numeric fields.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "close")

    /**
     * Typed non-null, so fromJson below turns a null result into an unexpectedNull error instead
     * of storing it.
     */
    private val transactionRestrictionAdapter: JsonAdapter<TransactionRestriction> =
            moshi.adapter(TransactionRestriction::class.java, emptySet(), "transactionRestriction")

    private val transactionWarningAdapter: JsonAdapter<TransactionWarning> =
            moshi.adapter(TransactionWarning::class.java, emptySet(), "transactionWarning")

    /**
     * Boxed Boolean so allowBuy and allowSell can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "allowBuy")

    @Volatile
    private var constructorRef: Constructor<InstrumentDetail>? = null

    /**
     * Expects the reader to be at the start of a JSON object; a repeated name overwrites the
     * earlier value and leaves its bit cleared.
     */
    override fun fromJson(reader: JsonReader): InstrumentDetail {
        reader.beginObject()
        var name: String? = null
        var description: String? = null
        var image: String? = null
        var sector: String? = null
        var close: Double? = null
        var priorClose: Double? = null
        var openPrice: Double? = null
        var fiftyTwoWeekLow: Double? = null
        var fiftyTwoWeekHigh: Double? = null
        var dividendYield: Double? = null
        var peRatio: Double? = null
        var volume: Double? = null
        var lastTradePrice: Double? = null
        var todayChangeInCurrency: Double? = null
        var todayChangeInPercent: Double? = null
        var transactionRestriction: TransactionRestriction? = null
        var transactionRestrictionMessage: String? = null
        var transactionWarning: TransactionWarning? = null
        var transactionWarningMessage: String? = null
        var allowBuy: Boolean? = null
        var allowSell: Boolean? = null
        var url: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options give -1; both the name and its whole value, nested or
                    // not, are skipped, so extra fields are ignored instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // JSON null and an absent name both leave name null, but only a present name
                    // clears bit 0, so an explicit null overrides the constructor default while
                    // absence keeps it.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    sector = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    close = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    priorClose = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    openPrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    fiftyTwoWeekLow = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    fiftyTwoWeekHigh = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    dividendYield = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    peRatio = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    volume = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    lastTradePrice = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    todayChangeInCurrency = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    todayChangeInPercent = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    // An explicit JSON null throws unexpectedNull here; this local stays null only
                    // when the name is absent.
                    transactionRestriction = transactionRestrictionAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("transactionRestriction",
                                    "transactionRestriction", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    transactionRestrictionMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    // Same rule as transactionRestriction: an explicit null fails, and absence is
                    // left to the constructor default.
                    transactionWarning = transactionWarningAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("transactionWarning", "transactionWarning", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    transactionWarningMessage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    allowBuy = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    allowSell = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object.
        reader.endObject()
        // All properties present: call the primary constructor, otherwise the defaults constructor
        return if (mask0 == 0xFFC00000.toInt()) {
            // 0xFFC00000 has exactly the low 22 bits clear, one per property, so this branch runs
            // only when every name appeared; the casts hold because bits 15 and 17 being clear
            // means both enum values were read non-null.
            InstrumentDetail(
                    name = name,
                    description = description,
                    image = image,
                    sector = sector,
                    close = close,
                    priorClose = priorClose,
                    openPrice = openPrice,
                    fiftyTwoWeekLow = fiftyTwoWeekLow,
                    fiftyTwoWeekHigh = fiftyTwoWeekHigh,
                    dividendYield = dividendYield,
                    peRatio = peRatio,
                    volume = volume,
                    lastTradePrice = lastTradePrice,
                    todayChangeInCurrency = todayChangeInCurrency,
                    todayChangeInPercent = todayChangeInPercent,
                    transactionRestriction = transactionRestriction as TransactionRestriction,
                    transactionRestrictionMessage = transactionRestrictionMessage,
                    transactionWarning = transactionWarning as TransactionWarning,
                    transactionWarningMessage = transactionWarningMessage,
                    allowBuy = allowBuy,
                    allowSell = allowSell,
                    url = url
            )
        } else {
            // Example: JSON with only name and close gives mask0 = -1 & ~0x1 & ~0x10 = 0xFFFFFFEE,
            // which is not 0xFFC00000, so this path runs and the other 20 properties take their
            // declared defaults. The type list repeats the primary constructor's 22 parameter
            // types in order, then the int mask and the marker class of Kotlin's synthetic default
            // constructor; if InstrumentDetail's parameters change, this list must change with
            // them or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = constructorRef ?:
                    InstrumentDetail::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            Double::class.javaObjectType,
                            TransactionRestriction::class.java,
                            String::class.java,
                            TransactionWarning::class.java,
                            String::class.java,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaObjectType,
                            String::class.java,
                            Int::class.javaPrimitiveType!!,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Arguments follow the same order as the lookup; a set mask bit makes the constructor
            // ignore the value passed (null here) and use the default, and the trailing null fills
            // the marker slot.
            localConstructor.newInstance(
                    name,
                    description,
                    image,
                    sector,
                    close,
                    priorClose,
                    openPrice,
                    fiftyTwoWeekLow,
                    fiftyTwoWeekHigh,
                    dividendYield,
                    peRatio,
                    volume,
                    lastTradePrice,
                    todayChangeInCurrency,
                    todayChangeInPercent,
                    transactionRestriction,
                    transactionRestrictionMessage,
                    transactionWarning,
                    transactionWarningMessage,
                    allowBuy,
                    allowSell,
                    url,
                    mask0,
                    null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null; callers that may pass null need the
     * nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: InstrumentDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 22 names are written in options order, including those whose value is null; whether
        // a null pair shows up in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("sector")
        nullableStringAdapter.toJson(writer, value_.sector)
        writer.name("close")
        nullableDoubleAdapter.toJson(writer, value_.close)
        writer.name("priorClose")
        nullableDoubleAdapter.toJson(writer, value_.priorClose)
        writer.name("openPrice")
        nullableDoubleAdapter.toJson(writer, value_.openPrice)
        writer.name("fiftyTwoWeekLow")
        nullableDoubleAdapter.toJson(writer, value_.fiftyTwoWeekLow)
        writer.name("fiftyTwoWeekHigh")
        nullableDoubleAdapter.toJson(writer, value_.fiftyTwoWeekHigh)
        writer.name("dividendYield")
        nullableDoubleAdapter.toJson(writer, value_.dividendYield)
        writer.name("peRatio")
        nullableDoubleAdapter.toJson(writer, value_.peRatio)
        writer.name("volume")
        nullableDoubleAdapter.toJson(writer, value_.volume)
        writer.name("lastTradePrice")
        nullableDoubleAdapter.toJson(writer, value_.lastTradePrice)
        writer.name("todayChangeInCurrency")
        nullableDoubleAdapter.toJson(writer, value_.todayChangeInCurrency)
        writer.name("todayChangeInPercent")
        nullableDoubleAdapter.toJson(writer, value_.todayChangeInPercent)
        writer.name("transactionRestriction")
        transactionRestrictionAdapter.toJson(writer, value_.transactionRestriction)
        writer.name("transactionRestrictionMessage")
        nullableStringAdapter.toJson(writer, value_.transactionRestrictionMessage)
        writer.name("transactionWarning")
        transactionWarningAdapter.toJson(writer, value_.transactionWarning)
        writer.name("transactionWarningMessage")
        nullableStringAdapter.toJson(writer, value_.transactionWarningMessage)
        writer.name("allowBuy")
        nullableBooleanAdapter.toJson(writer, value_.allowBuy)
        writer.name("allowSell")
        nullableBooleanAdapter.toJson(writer, value_.allowSell)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 16
     * for "InstrumentDetail" and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(")
            .append("InstrumentDetail").append(')').toString()
}
