/*
 * Reads and writes the feed_saved_search table through a SqlDriver, and joins it with saved_search
 * to return full saved-search rows. Each read returns a Query whose listeners are kept in one of
 * the CopyOnWriteArrayList fields. deleteById and insert run their statement first, then notify
 * six of those lists, so observers of the affected reads re-run. Rows with global = 1 form the
 * global feed; rows with global = 0 belong to one source.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.source.feedSavedSearchMapper
import tachiyomi.data.source.savedSearchMapper

internal class Feed_saved_searchQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * CopyOnWriteArrayList lets listeners be added or removed while notifyQueries iterates over a
   * snapshot of the list.
   */
  internal val selectAllGlobal: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val countGlobal: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectBySource: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectGlobalFeedSavedSearch: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectSourceFeedSavedSearch: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val countSourceFeedSavedSearch: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Neither write notifies this list, so observers of selectLastInsertedRowId are not re-run after
   * an insert or delete.
   */
  internal val selectLastInsertedRowId: MutableList<Query<*>> = CopyOnWriteArrayList()

  public fun countGlobal(): Query<Long> = Query(1_465_241_358, countGlobal, driver,
      "feed_saved_search.sq", "countGlobal",
      "SELECT count(*) FROM feed_saved_search WHERE global = 1") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Only rows with a matching saved_search row are counted, because the inner join drops rows
   * whose saved_search is null or points to no row.
   */
  public fun countSourceFeedSavedSearch(sourceId: Long): CountSourceFeedSavedSearchQuery<Long> =
      CountSourceFeedSavedSearchQuery(sourceId) { cursor ->
    cursor.getLong(0)!!
  }

  public fun deleteById(id: Long) {
    driver.execute(2_037_584_673, """DELETE FROM feed_saved_search WHERE _id = ?""", 1) {
          bindLong(1, id)
        }
    // Notification comes after execute, so re-run queries already see the deleted row gone. This
    // is the same set of six lists that insert notifies.
    notifyQueries(2_037_584_673) {
      database.feed_saved_searchQueries.countSourceFeedSavedSearch +
          database.feed_saved_searchQueries.selectSourceFeedSavedSearch +
          database.feed_saved_searchQueries.selectAllGlobal +
          database.feed_saved_searchQueries.selectGlobalFeedSavedSearch +
          database.feed_saved_searchQueries.countGlobal +
          database.feed_saved_searchQueries.selectBySource
    }
  }

  public fun insert(
    sourceId: Long,
    savedSearch: Long?,
    global: Boolean,
  ) {
    driver.execute(1_428_451_261,
        "INSERT INTO feed_saved_search (source, saved_search, global) VALUES (?, ?, ?)", 3) {
          bindLong(1, sourceId)
          // savedSearch may be null; it is then stored as SQL NULL, and such a row never matches
          // the saved_search joins.
          bindLong(2, savedSearch)
          // The Boolean is stored as 1 or 0, and the mappers turn column 3 back into true only
          // when it equals 1L.
          bindLong(3, if (global) 1L else 0L)
        }
    notifyQueries(1_428_451_261) {
      database.feed_saved_searchQueries.countSourceFeedSavedSearch +
          database.feed_saved_searchQueries.selectSourceFeedSavedSearch +
          database.feed_saved_searchQueries.selectAllGlobal +
          database.feed_saved_searchQueries.selectGlobalFeedSavedSearch +
          database.feed_saved_searchQueries.countGlobal +
          database.feed_saved_searchQueries.selectBySource
    }
  }

  public fun selectAllGlobal() = Query(20_540_036,
      selectAllGlobal, driver, "feed_saved_search.sq", "selectAllGlobal",
      "SELECT * FROM feed_saved_search WHERE global = 1") { cursor ->
    feedSavedSearchMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3)!! == 1L
    )
  }

  public fun selectBySource(sourceId: Long) =
      SelectBySourceQuery(sourceId) { cursor ->
    feedSavedSearchMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3)!! == 1L
    )
  }

  /**
   * The subquery picks the saved_search ids of global rows, and the join returns those
   * saved_search rows. Two feed rows pointing at the same saved search return that search twice.
   */
  public fun selectGlobalFeedSavedSearch() =
      Query(434_141_774, selectGlobalFeedSavedSearch, driver, "feed_saved_search.sq",
      "selectGlobalFeedSavedSearch", """
  |SELECT saved_search.*
  |FROM (
  |    SELECT saved_search FROM feed_saved_search WHERE global = 1
  |) AS M
  |JOIN saved_search
  |ON saved_search._id = M.saved_search
  """.trimMargin()) { cursor ->
    savedSearchMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * last_insert_rowid() is per connection in SQLite, so this gives the new _id only when run on
   * the same connection right after insert.
   */
  public fun selectLastInsertedRowId(): Query<Long> = Query(-1_693_725_369,
      selectLastInsertedRowId, driver, "feed_saved_search.sq", "selectLastInsertedRowId",
      "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun selectSourceFeedSavedSearch(sourceId: Long) =
      SelectSourceFeedSavedSearchQuery(sourceId) { cursor ->
    savedSearchMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * This is an inner class so execute can reach driver. Each instance binds its own sourceId on
   * every execute, and the query excludes global rows.
   */
  public inner class SelectBySourceQuery<out T : Any>(
    public val sourceId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectBySource, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(1_518_717_298,
        """SELECT * FROM feed_saved_search WHERE source = ? AND global = 0""", 1) {
          bindLong(1, sourceId)
        }

    public override fun toString(): String = "feed_saved_search.sq:selectBySource"
  }

  public inner class SelectSourceFeedSavedSearchQuery<out T : Any>(
    public val sourceId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectSourceFeedSavedSearch, mapper) {
    /**
     * This is the same join as selectGlobalFeedSavedSearch, restricted to non-global rows of one
     * source.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-110_848_298, """
    |SELECT saved_search.*
    |FROM (
    |    SELECT saved_search FROM feed_saved_search WHERE global = 0 AND source = ?
    |) AS M
    |JOIN saved_search
    |ON saved_search._id = M.saved_search
    """.trimMargin(), 1) {
          bindLong(1, sourceId)
        }

    public override fun toString(): String = "feed_saved_search.sq:selectSourceFeedSavedSearch"
  }

  public inner class CountSourceFeedSavedSearchQuery<out T : Any>(
    public val sourceId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(countSourceFeedSavedSearch, mapper) {
    /**
     * This uses the same join as SelectSourceFeedSavedSearchQuery, so its count equals the number
     * of rows that query returns for the same sourceId.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(-869_238_229, """
    |SELECT count(*)
    |FROM (
    |    SELECT saved_search FROM feed_saved_search WHERE global = 0 AND source = ?
    |) AS M
    |JOIN saved_search
    |ON saved_search._id = M.saved_search
    """.trimMargin(), 1) {
          bindLong(1, sourceId)
        }

    public override fun toString(): String = "feed_saved_search.sq:countSourceFeedSavedSearch"
  }
}
