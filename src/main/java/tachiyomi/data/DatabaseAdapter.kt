package tachiyomi.data

import com.squareup.sqldelight.ColumnAdapter
import eu.kanade.tachiyomi.source.model.UpdateStrategy
import java.util.Date

/**
 * Stores a list of strings as one text value, items joined by ", ". An empty text reads back as
 * an empty list.
 */
val listOfStringsAdapter = object : ColumnAdapter<List<String>, String> {
    override fun decode(databaseValue: String): List<String> =
        if (databaseValue.isEmpty()) emptyList() else databaseValue.split(", ")

    override fun encode(value: List<String>): String = value.joinToString(separator = ", ")
}

val updateStrategyAdapter = object : ColumnAdapter<UpdateStrategy, Long> {
    override fun decode(databaseValue: Long): UpdateStrategy = UpdateStrategy.values()[databaseValue.toInt()]

    override fun encode(value: UpdateStrategy): Long = value.ordinal.toLong()
}

/**
 * Stores a date as its milliseconds since the epoch.
 */
val dateAdapter = object : ColumnAdapter<Date, Long> {
    override fun decode(databaseValue: Long): Date = Date(databaseValue)

    override fun encode(value: Date): Long = value.time
}
