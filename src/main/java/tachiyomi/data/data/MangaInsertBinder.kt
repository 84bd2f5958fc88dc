/*
 * Binds the values for one manga insert into a prepared statement at parameters 1 to 19,
 * converting Kotlin types to their stored forms. Booleans become 1 or 0, and genre, filtered
 * scanlators and update strategy are encoded through the database's manga adapters. No id is
 * bound, and the parameter numbers must match the placeholders of the insert statement.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

import eu.kanade.tachiyomi.source.model.UpdateStrategy

class MangaInsertBinder(
  private val source: Long,
  private val url: String,
  private val artist: String?,
  private val author: String?,
  private val description: String?,
  private val genre: List<String>?,
  private val title: String,
  private val status: Long,
  private val thumbnailUrl: String?,
  private val favorite: Boolean,
  private val lastUpdate: Long?,
  private val nextUpdate: Long?,
  private val initialized: Boolean,
  private val viewerFlags: Long,
  private val chapterFlags: Long,
  private val coverLastModified: Long,
  private val dateAdded: Long,
  private val filteredScanlators: List<String>?,
  private val impl: MangasQueriesImpl,
  private val updateStrategy: UpdateStrategy,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, source)
    statement.bindString(2, url)
    statement.bindString(3, artist)
    statement.bindString(4, author)
    statement.bindString(5, description)
    // A null list binds NULL; the adapter runs only when the list is present.
    statement.bindString(6, genre?.let { impl.database.mangasAdapter.genreAdapter.encode(it) })
    statement.bindString(7, title)
    statement.bindLong(8, status)
    statement.bindString(9, thumbnailUrl)
    // true binds 1 and false binds 0, which is what the cursor mappers read back with == 1L.
    statement.bindLong(10, if (favorite) 1L else 0L)
    statement.bindLong(11, lastUpdate)
    statement.bindLong(12, nextUpdate)
    statement.bindLong(13, if (initialized) 1L else 0L)
    statement.bindLong(14, viewerFlags)
    statement.bindLong(15, chapterFlags)
    statement.bindLong(16, coverLastModified)
    statement.bindLong(17, dateAdded)
    statement.bindString(18, filteredScanlators?.let {
      impl.database.mangasAdapter.filtered_scanlatorsAdapter.encode(it) })
    statement.bindLong(19, impl.database.mangasAdapter.update_strategyAdapter.encode(updateStrategy))
  }
}
