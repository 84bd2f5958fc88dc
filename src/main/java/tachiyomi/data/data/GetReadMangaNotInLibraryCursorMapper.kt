/*
 * Reads one row of the read-but-not-in-library query into Mangas. It uses the same twenty-column
 * layout and adapter decoding as the URL-and-source mapper, but the mapper is fixed to mangaMapper
 * rather than supplied by the caller. Non-nullable columns are forced with !!, so a NULL there
 * throws a NullPointerException.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlCursor

import tachiyomi.data.Mangas
import tachiyomi.data.manga.mangaMapper

class GetReadMangaNotInLibraryCursorMapper(
    private val impl: MangasQueriesImpl
) : (SqlCursor) -> Mangas {
  private val mapper = mangaMapper

  override fun invoke(cursor: SqlCursor): Mangas {
    val id = cursor.getLong(0)!!
    val source = cursor.getLong(1)!!
    val url = cursor.getString(2)!!
    val artist = cursor.getString(3)
    val author = cursor.getString(4)
    val description = cursor.getString(5)
    val genre = cursor.getString(6)?.let { impl.database.mangasAdapter.genreAdapter.decode(it) }
    val title = cursor.getString(7)!!
    val status = cursor.getLong(8)!!
    val thumbnailUrl = cursor.getString(9)
    // Favorite and initialized are true only for a stored 1.
    val favorite = cursor.getLong(10)!! == 1L
    val lastUpdate = cursor.getLong(11)
    val nextUpdate = cursor.getLong(12)
    val initialized = cursor.getLong(13)!! == 1L
    val viewerFlags = cursor.getLong(14)!!
    val chapterFlags = cursor.getLong(15)!!
    val coverLastModified = cursor.getLong(16)!!
    val dateAdded = cursor.getLong(17)!!
    // A NULL column stays null; only a string that is present goes through the adapter's decode.
    val filteredScanlators = cursor.getString(18)?.let { impl.database.mangasAdapter.filtered_scanlatorsAdapter.decode(it) }
    val updateStrategy = impl.database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!)
    return mapper(id, source, url, artist, author, description, genre, title, status,
        thumbnailUrl, favorite, lastUpdate, nextUpdate, initialized, viewerFlags, chapterFlags,
        coverLastModified, dateAdded, filteredScanlators, updateStrategy)
  }
}
