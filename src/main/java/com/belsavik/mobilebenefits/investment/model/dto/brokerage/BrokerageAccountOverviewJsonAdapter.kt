/*
 * Reads and writes BrokerageAccountOverview JSON and passes each recent transaction to the adapter
 * Moshi supplies for AccountTransaction. fromJson records the two keys in a mask and calls the
 * direct constructor only when both appeared; otherwise it uses a cached reflective
 * default-argument constructor.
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
 * The delegates are fetched from moshi once, at construction.
 */
public class BrokerageAccountOverviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BrokerageAccountOverview>() {
    /**
     * selectName returns 0 or 1 by position in this list, and that index picks both the when
     * branch and the mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("providerAccountNumber",
            "recentTransactions")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "providerAccountNumber")

    /**
     * Built from a parameterized List of AccountTransaction, so every element is read and written
     * through the AccountTransaction adapter.
     */
    private val nullableListOfAccountTransactionAdapter: JsonAdapter<List<AccountTransaction>?> = moshi.adapter<List<AccountTransaction>?>(Types.newParameterizedType(List::class.java, AccountTransaction::class.java), emptySet(), "recentTransactions")

    /**
     * Holds the reflective constructor after the first parse that lacks a key, so later parses
     * skip the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BrokerageAccountOverview>? = null

    override fun fromJson(reader: JsonReader): BrokerageAccountOverview {
        var providerAccountNumber: String? = null
        var recentTransactions: List<AccountTransaction>? = null
        // Each bit still set marks a property that keeps its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // The name and its value are both skipped, so parsing continues with the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    providerAccountNumber = this.nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    recentTransactions = this.nullableListOfAccountTransactionAdapter.fromJson(reader)

                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 leaves -4, which means both keys were present. If only
        // providerAccountNumber arrived, mask0 is -2 and the reflective path gives
        // recentTransactions its default.
        if (mask0 == -4) {
            return BrokerageAccountOverview(providerAccountNumber, recentTransactions)
        }

        // The looked-up signature is the two property types, an Int mask and the marker type, and
        // the first lookup is stored for reuse.
        val localConstructor: Constructor<BrokerageAccountOverview> = this.constructorRef ?:
        BrokerageAccountOverview::class.java.getDeclaredConstructor(
                String::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // null fills the marker slot, and the set bits of mask0 choose which parameters take their
        // defaults.
        return localConstructor.newInstance(providerAccountNumber, recentTransactions, mask0, null)
    }

    /**
     * Throws on a null object. Otherwise it writes both keys in a fixed order, and whether null
     * values appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: BrokerageAccountOverview?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("providerAccountNumber")
        this.nullableStringAdapter.toJson(writer, value.providerAccountNumber)

        writer.name("recentTransactions")
        this.nullableListOfAccountTransactionAdapter.toJson(writer, value.recentTransactions)

        writer.endObject()
    }

    /**
     * A fixed label returned whenever the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(BrokerageAccountOverview)"
    }
}
