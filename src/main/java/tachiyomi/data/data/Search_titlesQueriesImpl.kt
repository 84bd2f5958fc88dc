/*
 * Reads and writes rows of the search_titles table for one manga id through a SqlDriver.
 * selectByMangaId returns a query object that registers itself in the selectByMangaId listener
 * list while it is observed. deleteByManga and insert each run their SQL statement and then call
 * notifyQueries on that list, so any observed selection runs again and picks up the change.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.manga.searchTitleMapper

class Search_titlesQueriesImpl(
  val database: DatabaseImpl,
  val driver: SqlDriver
) : TransacterImpl(driver) {
  val selectByMangaId: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns are read by position, 0 to 3. The fourth column is read as a Long and narrowed to Int,
   * and any null column makes `!!` throw.
   */
  fun selectByMangaId(manga_id: Long) = SelectByMangaIdQuery(manga_id) { cursor ->
    searchTitleMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!.toInt()
    )
  }

  fun deleteByManga(manga_id: Long) {
    driver.execute(1463414109, """DELETE FROM search_titles WHERE manga_id = ?""", 1) {
      bindLong(1, manga_id)
    }
    notifyQueries(1463414109) { database.search_titlesQueries.selectByMangaId }
  }

  fun insert(
    type: Int,
    title: String,
    manga_id: Long
  ) {
    // The SQL takes manga_id, title and type in that order, which is not the order of the method's
    // arguments, so the bind indexes follow the SQL.
    driver.execute(-165877458, """INSERT INTO search_titles (manga_id, title, type) VALUES (?, ?, ?)""", 3) {
      bindLong(1, manga_id)
      bindString(2, title)
      bindLong(3, type.toLong())
    }
    notifyQueries(-165877458) { database.search_titlesQueries.selectByMangaId }
  }

  inner class SelectByMangaIdQuery<out T : Any>(
    val manga_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByMangaId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(560795431, """
    |SELECT * FROM search_titles
    |WHERE manga_id = ?
    """.trimMargin(), 1) {
      bindLong(1, manga_id)
    }

    override fun toString(): String = "search_titles.sq:selectByMangaId"
  }
}
