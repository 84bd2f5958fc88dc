/*
 * Binds an update of one manga: eighteen nullable column values go to parameters 1 to 18, and
 * mangaId, the only non-null value, goes last to parameter 19. Unlike the insert binder it
 * converts nothing, so genre, filtered scanlators and update strategy must arrive already encoded,
 * and favorite and initialized must arrive as Longs.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

class MangaUpdateBinder(
  private val source: Long?,
  private val url: String?,
  private val artist: String?,
  private val author: String?,
  private val description: String?,
  private val genre: String?,
  private val title: String?,
  private val status: Long?,
  private val thumbnailUrl: String?,
  private val favorite: Long?,
  private val lastUpdate: Long?,
  private val initialized: Long?,
  private val viewer: Long?,
  private val chapterFlags: Long?,
  private val coverLastModified: Long?,
  private val dateAdded: Long?,
  private val filteredScanlators: String?,
  private val updateStrategy: Long?,
  private val mangaId: Long,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, source)
    statement.bindString(2, url)
    statement.bindString(3, artist)
    statement.bindString(4, author)
    statement.bindString(5, description)
    statement.bindString(6, genre)
    statement.bindString(7, title)
    statement.bindLong(8, status)
    statement.bindString(9, thumbnailUrl)
    statement.bindLong(10, favorite)
    statement.bindLong(11, lastUpdate)
    statement.bindLong(12, initialized)
    statement.bindLong(13, viewer)
    statement.bindLong(14, chapterFlags)
    statement.bindLong(15, coverLastModified)
    statement.bindLong(16, dateAdded)
    statement.bindString(17, filteredScanlators)
    statement.bindLong(18, updateStrategy)
    // mangaId is bound last, so the statement's nineteenth placeholder must be the one that takes
    // the manga's id.
    statement.bindLong(19, mangaId)
  }
}
