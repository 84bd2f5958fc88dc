/*
 * Builds a Mangas object from the twenty decoded column values, passing each argument to the
 * constructor unchanged and in the same position. Its type matches the mapper that
 * GetMangaByUrlAndSourceCursorMapper takes, so passing it there yields Mangas.
 */
package tachiyomi.data.data

import eu.kanade.tachiyomi.source.model.UpdateStrategy

import tachiyomi.data.Mangas

object GetMangaByUrlAndSourceMangaFactory : Function20<Long, Long, String, String?, String?, String?, List<String>?, String, Long, String?, Boolean, Long?, Long?, Boolean, Long, Long, Long, Long, List<String>?, UpdateStrategy, Mangas> {
  /**
   * Argument order must match the Mangas constructor exactly; swapping two parameters of the same
   * type, such as viewerFlags and chapterFlags, would still compile but store the wrong values.
   */
  override fun invoke(
    id: Long,
    source: Long,
    url: String,
    artist: String?,
    author: String?,
    description: String?,
    genre: List<String>?,
    title: String,
    status: Long,
    thumbnailUrl: String?,
    favorite: Boolean,
    lastUpdate: Long?,
    nextUpdate: Long?,
    initialized: Boolean,
    viewerFlags: Long,
    chapterFlags: Long,
    coverLastModified: Long,
    dateAdded: Long,
    filteredScanlators: List<String>?,
    updateStrategy: UpdateStrategy,
  ): Mangas = Mangas(
    id,
    source,
    url,
    artist,
    author,
    description,
    genre,
    title,
    status,
    thumbnailUrl,
    favorite,
    lastUpdate,
    nextUpdate,
    initialized,
    viewerFlags,
    chapterFlags,
    coverLastModified,
    dateAdded,
    filteredScanlators,
    updateStrategy,
  )
}
