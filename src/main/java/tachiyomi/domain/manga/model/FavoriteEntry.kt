/*
 * Holds one eh_favorites row, with its fields in the same order as the columns.
 */
package tachiyomi.domain.manga.model

data class FavoriteEntry(
    val id: Long,
    val title: String,
    val gid: String,
    val token: String,
    val category: Long,
)
