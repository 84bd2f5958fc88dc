/*
 * Reads and writes rows of the search_metadata table through an SqlDriver. The two select
 * functions build queries that map each cursor row, by column position, through
 * searchMetadataMapper. Each listener list collects the live queries of one kind. After writing,
 * upsert notifies this class's lists together with two lists held on the database's mangasQueries,
 * so queries that read this table run again.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.manga.searchMetadataMapper

internal class Search_metadataQueriesImpl(
  val database: DatabaseImpl,
  val driver: SqlDriver
) : TransacterImpl(driver) {
  /**
   * A CopyOnWriteArrayList lets queries register or drop listeners while notifyQueries is walking
   * the list.
   */
  val selectAll: MutableList<Query<*>> = CopyOnWriteArrayList()

  val selectByMangaId: MutableList<Query<*>> = CopyOnWriteArrayList()

  val selectByIndexedExtra: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns are read by index from SELECT *, so the table's column order must match the mapper's
   * order; a NULL in column 0, 2 or 4 makes the !! assertion throw.
   */
  public fun selectAll() = Query(2125774300, selectAll, driver,
      "search_metadata.sq", "selectAll", "SELECT * FROM search_metadata") { cursor ->
    searchMetadataMapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!.toInt()
    )
  }

  public fun selectByMangaId(manga_id: Long) = SelectByMangaIdQuery(manga_id) { cursor ->
    searchMetadataMapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!.toInt()
    )
  }

  /**
   * The SQL has ten placeholders and each value is bound twice: 1 to 5 for the insert, 6 to 9 for
   * the update, and 10 for the WHERE; for example, calling upsert again with manga id 5 updates
   * the row for 5 and does not add a second row.
   */
  public fun upsert(
    mangaId: Long?,
    uploader: String?,
    extra: String,
    indexedExtra: String?,
    extraVersion: Int
  ) {
    driver.execute(null, """
        |INSERT INTO search_metadata(manga_id, uploader, extra, indexed_extra, extra_version)
        |VALUES (?, ?, ?, ?, ?)
        |ON CONFLICT(manga_id)
        |DO UPDATE
        |SET
        |    uploader = ?,
        |    extra = ?,
        |    indexed_extra = ?,
        |    extra_version = ?
        |WHERE manga_id = ?
        """.trimMargin(), 10) {
      bindLong(1, mangaId)
      bindString(2, uploader)
      bindString(3, extra)
      bindString(4, indexedExtra)
      bindLong(5, extraVersion.toLong())
      bindString(6, uploader)
      bindString(7, extra)
      bindString(8, indexedExtra)
      bindLong(9, extraVersion.toLong())
      bindLong(10, mangaId)
    }
    // Every query that reads search metadata has to be refreshed after an upsert
    notifyQueries(-147980872, {database.mangasQueries.getIdsOfFavoriteMangaWithMetadata +
        database.search_metadataQueries.selectByIndexedExtra +
        database.mangasQueries.getEhMangaWithMetadata +
        database.search_metadataQueries.selectByMangaId +
        database.search_metadataQueries.selectAll})
  }

  /**
   * Each evaluation calls execute again, binding the manga_id held by this query, and the query
   * listens on the shared selectByMangaId list.
   */
  inner class SelectByMangaIdQuery<out T : Any>(
    public val manga_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(selectByMangaId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(904193939,
        """SELECT * FROM search_metadata WHERE manga_id = ?""", 1) {
      bindLong(1, manga_id)
    }

    public override fun toString(): String = "search_metadata.sq:selectByMangaId"
  }
}
