/*
 * Turns one row of a manga query into a caller-chosen type T. Columns 0 to 19 are read by index in
 * a fixed order. The list columns and the update strategy are decoded through the database's manga
 * adapters, and the twenty values go to the mapper in that same order. The SELECT must return its
 * columns in exactly this order.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlCursor

import eu.kanade.tachiyomi.source.model.UpdateStrategy

class GetMangaByUrlAndSourceCursorMapper<T : Any>(
    private val mapper: (Long, Long, String, String?, String?, String?, List<String>?, String, Long, String?, Boolean, Long?, Long?, Boolean, Long, Long, Long, Long, List<String>?, UpdateStrategy) -> T,
    private val impl: MangasQueriesImpl,
) : (SqlCursor) -> T {
  override fun invoke(cursor: SqlCursor): T {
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
    // Only a stored 1 gives true; 0, 2 or any other number gives false, and NULL throws.
    val favorite = cursor.getLong(10)!! == 1L
    // Last and next update are nullable, so a NULL here passes through as null.
    val lastUpdate = cursor.getLong(11)
    val nextUpdate = cursor.getLong(12)
    val initialized = cursor.getLong(13)!! == 1L
    val viewerFlags = cursor.getLong(14)!!
    val chapterFlags = cursor.getLong(15)!!
    val coverLastModified = cursor.getLong(16)!!
    val dateAdded = cursor.getLong(17)!!
    val filteredScanlators = cursor.getString(18)?.let {
      impl.database.mangasAdapter.filtered_scanlatorsAdapter.decode(it) }
    val updateStrategy =
        impl.database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!)
    return mapper(id, source, url, artist, author, description, genre, title, status,
        thumbnailUrl, favorite, lastUpdate, nextUpdate, initialized, viewerFlags,
        chapterFlags, coverLastModified, dateAdded, filteredScanlators, updateStrategy)
  }
}
