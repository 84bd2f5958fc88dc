/*
 * Runs SQL against the saved_search table through an SqlDriver and turns each row into a model
 * object. The read methods return Query objects whose mappers take columns in table order (id,
 * source, name, query, filters) and pass them to savedSearchMapper, backupSavedSearchMapper or
 * SelectNamesAndSources. Each Query is tied to one of the listener lists held here. After insert
 * and the two deletes run their statement, they call notifyQueries with lists from this class and
 * from feed_saved_searchQueries in the shared DatabaseImpl, so observers of those queries re-run
 * after a write.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import eu.kanade.tachiyomi.data.backup.models.backupSavedSearchMapper
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.SelectNamesAndSources
import tachiyomi.data.source.savedSearchMapper

internal class Saved_searchQueriesImpl(
  public val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Listener lists for each query. A copy-on-write list lets notifyQueries iterate while queries
   * register or unregister on other threads.
   */
  internal val selectBySource: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectAll: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectById: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectByIds: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectNamesAndSources: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectLastInsertedRowId: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns 0, 1 and 2 are forced non-null with !!, so a row with a null id, source or name
   * throws. Query and filters_json may be null.
   */
  fun selectBySource(source: Long) = SelectBySourceQuery(source) { cursor ->
    savedSearchMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  // Rows are mapped into backup models
  fun selectAll() = Query(-489696852, selectAll, driver, "saved_search.sq", "selectAll", "SELECT * FROM saved_search") { cursor ->
    backupSavedSearchMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * Uses the same column mapping as selectBySource. Its listeners sit in the selectById list,
   * which each write method notifies.
   */
  fun selectById(_id: Long) = SelectByIdQuery(_id) { cursor ->
    savedSearchMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * SQLite keeps last_insert_rowid() per connection, so this only reports an insert made on the
   * same connection, such as one run just before it in a transaction.
   */
  fun selectLastInsertedRowId(): Query<Long> = Query(-1654908878, selectLastInsertedRowId, driver, "saved_search.sq", "selectLastInsertedRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Selects only source and name, so here the mapper reads column 0 as source and column 1 as
   * name.
   */
  fun selectNamesAndSources(): Query<SelectNamesAndSources> = Query(1297162964, selectNamesAndSources, driver, "saved_search.sq", "selectNamesAndSources", """
  |SELECT source, name
  |FROM saved_search
  """.trimMargin()) { cursor ->
    SelectNamesAndSources(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  fun insert(
    source: Long,
    name: String,
    query: String?,
    filters_json: String?,
  ) {
    // The 4 is the number of placeholders. The binds fill them in order: source, name, query,
    // filters_json. A null query or filters_json binds SQL NULL.
    driver.execute(1416209778, """
        |INSERT INTO saved_search (source, name, query, filters_json)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindLong(1, source)
          bindString(2, name)
          bindString(3, query)
          bindString(4, filters_json)
        }
    // Notifies only after the statement has run. The feed queries are included because they read
    // saved_search rows.
    notifyQueries(1416209778, {database.feed_saved_searchQueries.countSourceFeedSavedSearch + database.saved_searchQueries.selectAll + database.feed_saved_searchQueries.selectSourceFeedSavedSearch + database.feed_saved_searchQueries.selectGlobalFeedSavedSearch + database.saved_searchQueries.selectBySource + database.saved_searchQueries.selectNamesAndSources + database.saved_searchQueries.selectByIds + database.saved_searchQueries.selectById})
  }

  fun deleteById(_id: Long) {
    driver.execute(1124886102, """DELETE FROM saved_search WHERE _id = ?""", 1) {
          bindLong(1, _id)
        }
    // Notifies a wider set than insert does, adding selectAllGlobal, countGlobal and
    // selectBySource from feed_saved_searchQueries.
    notifyQueries(1124886102, {database.feed_saved_searchQueries.countSourceFeedSavedSearch + database.saved_searchQueries.selectAll + database.feed_saved_searchQueries.selectSourceFeedSavedSearch + database.feed_saved_searchQueries.selectAllGlobal + database.feed_saved_searchQueries.selectGlobalFeedSavedSearch + database.saved_searchQueries.selectBySource + database.saved_searchQueries.selectNamesAndSources + database.feed_saved_searchQueries.countGlobal + database.feed_saved_searchQueries.selectBySource + database.saved_searchQueries.selectByIds + database.saved_searchQueries.selectById})
  }

  fun deleteAll() {
    // Removes every row. The statement has no placeholders, hence the count of 0.
    driver.execute(867569309, """DELETE FROM saved_search""", 0)
    notifyQueries(867569309, {database.feed_saved_searchQueries.countSourceFeedSavedSearch + database.saved_searchQueries.selectAll + database.feed_saved_searchQueries.selectSourceFeedSavedSearch + database.feed_saved_searchQueries.selectAllGlobal + database.feed_saved_searchQueries.selectGlobalFeedSavedSearch + database.saved_searchQueries.selectBySource + database.saved_searchQueries.selectNamesAndSources + database.feed_saved_searchQueries.countGlobal + database.feed_saved_searchQueries.selectBySource + database.saved_searchQueries.selectByIds + database.saved_searchQueries.selectById})
  }

  inner class SelectBySourceQuery<out T : Any>(
    public val sourceId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectBySource, mapper) {
    /**
     * Runs fresh on each execution and binds the current sourceId, so the same query object can be
     * re-executed after a notification.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1143503399, """SELECT * FROM saved_search WHERE source = ?""", 1) {
          bindLong(1, sourceId)
        }

    override fun toString(): String = "saved_search.sq:selectBySource"
  }

  inner class SelectByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(selectById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1999308071, """SELECT * FROM saved_search WHERE _id = ?""", 1) {
          bindLong(1, id)
        }

    override fun toString(): String = "saved_search.sq:selectById"
  }
}
