/*
 * Holds one search_tags row; namespace may be null, but name may not.
 */
package tachiyomi.domain.manga.model

data class SearchTag(
    val id: Long,
    val mangaId: Long,
    val namespace: String?,
    val name: String,
    val type: Int,
)
