/*
 * Reads, inserts and deletes rows of search_tags, keyed by manga id. Both write methods notify the
 * same selectByMangaId listener list, so every live SelectByMangaIdQuery runs again after any tag
 * change, whichever manga it concerns.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.manga.searchTagMapper

internal class Search_tagsQueriesImpl(
  val database: DatabaseImpl,
  val driver: SqlDriver
) : TransacterImpl(driver) {
  val selectByMangaId: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Removes every tag row of the given manga; if no row matches, nothing is deleted but listeners
   * are still notified.
   */
  public fun deleteByManga(manga_id: Long) {
    driver.execute(104092447, """DELETE FROM search_tags WHERE manga_id = ?""", 1) {
      bindLong(1, manga_id)
    }
    notifyQueries(104092447, { database.search_tagsQueries.selectByMangaId })
  }

  /**
   * Maps columns by position; a NULL in column 0, 1, 3 or 4 makes the !! assertion throw, and
   * column 4 is narrowed to Int.
   */
  public fun selectByMangaId(manga_id: Long) = SelectByMangaIdQuery(manga_id) { cursor ->
    searchTagMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getLong(4)!!.toInt()
    )
  }

  /**
   * The argument order differs from the column order: type comes first here but is bound to the
   * fourth placeholder.
   */
  public fun insert(
    type: Int,
    manga_id: Long,
    namespace: String?,
    name: String
  ) {
    driver.execute(594581932, """
        |INSERT INTO search_tags (manga_id, namespace, name, type)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindLong(1, manga_id)
      bindString(2, namespace)
      bindString(3, name)
      bindLong(4, type.toLong())
    }
    notifyQueries(594581932, { database.search_tagsQueries.selectByMangaId })
  }

  inner class SelectByMangaIdQuery<out T : Any>(
    public val manga_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByMangaId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-77263767,
        """
    |SELECT * FROM search_tags
    |WHERE manga_id = ?
    """.trimMargin(), 1) {
      bindLong(1, manga_id)
    }

    public override fun toString(): String = "search_tags.sq:selectByMangaId"
  }
}
