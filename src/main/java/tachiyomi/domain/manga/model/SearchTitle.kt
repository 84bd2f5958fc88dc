/*
 * Holds one search_titles row, linking a title and its type to a manga.
 */
package tachiyomi.domain.manga.model

data class SearchTitle(
    val id: Long,
    val mangaId: Long,
    val title: String,
    val type: Int,
)
