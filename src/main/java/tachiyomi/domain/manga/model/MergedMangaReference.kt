/*
 * Holds one merged row; the Booleans come from INTEGER columns, and mangaId is null when the
 * manga_id column is empty.
 */
package tachiyomi.domain.manga.model

data class MergedMangaReference(
    val id: Long,
    val isInfoManga: Boolean,
    val getChapterUpdates: Boolean,
    val chapterSortMode: Long,
    val chapterPriority: Long,
    val downloadChapters: Boolean,
    val mergeId: Long,
    val mergeUrl: String,
    val mangaId: Long?,
    val mangaUrl: String,
    val mangaSourceId: Long,
)
