/*
 * Holds one search_metadata row, keyed by mangaId instead of a separate id.
 */
package tachiyomi.domain.manga.model

data class SearchMetadata(
    val mangaId: Long,
    val uploader: String?,
    val extra: String,
    val indexedExtra: String?,
    val extraVersion: Int,
)
