/*
 * Converts Statements to and from a JSON object holding two arrays of statements. One list
 * adapter, obtained from Moshi for List<Statement>, serves both keys in reading and writing.
 * fromJson assigns values by key index and skips unknown keys, and toJson writes monthlyStatements
 * before tradeConfirmation.
 */
package com.belsavik.mobilebenefits.investment.model.dto.documents

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class StatementsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Statements>() {
    private val options: JsonReader.Options = JsonReader.Options.of("monthlyStatements",
            "tradeConfirmation")

    /**
     * The parameterized type makes Moshi return an adapter for a JSON array whose elements are
     * each handled as Statement.
     */
    private val nullableListOfStatementAdapter: JsonAdapter<List<Statement>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Statement::class.java), emptySet(), "monthlyStatements")

    override fun fromJson(reader: JsonReader): Statements = reader.run {
        var monthlyStatements: List<Statement>? = null
        var tradeConfirmation: List<Statement>? = null
        beginObject()
        while (hasNext()) {
            // Index 0 is monthlyStatements and 1 is tradeConfirmation, following the options
            // table; for example {"tradeConfirmation":[]} yields an empty tradeConfirmation list
            // and a null monthlyStatements.
            when (selectName(options)) {
                0 -> monthlyStatements = nullableListOfStatementAdapter.fromJson(this)
                1 -> tradeConfirmation = nullableListOfStatementAdapter.fromJson(this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        Statements(
                monthlyStatements = monthlyStatements,
                tradeConfirmation = tradeConfirmation
        )
    }

    override fun toJson(writer: JsonWriter, value: Statements?) {
        // Throws instead of writing JSON null; wrap with nullSafe() to accept a null Statements.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("monthlyStatements")
            nullableListOfStatementAdapter.toJson(this, value.monthlyStatements)
            name("tradeConfirmation")
            nullableListOfStatementAdapter.toJson(this, value.tradeConfirmation)
            endObject()
        }
    }

    override fun toString()= "GeneratedJsonAdapter(Statements)"
}
