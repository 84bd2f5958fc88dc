/*
 * Holds one category as the queries return it, without the table's manga_order column.
 */
package tachiyomi.domain.category.model

data class Category(
    val id: Long,
    val name: String,
    val order: Long,
    val flags: Long,
)
