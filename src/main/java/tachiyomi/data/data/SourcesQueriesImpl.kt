/*
 * Reads and upserts rows of the sources table through a SqlDriver. findAll returns every row and
 * findOne returns the row matching an _id. Both queries register in their own listener lists while
 * observed. upsert writes one row and then notifies both lists, so observers of either query see
 * the change.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.source.sourceDataMapper

class SourcesQueriesImpl(
  val database: DatabaseImpl,
  val driver: SqlDriver
) : TransacterImpl(driver) {
  val findAll: MutableList<Query<*>> = CopyOnWriteArrayList()

  val findOne: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * findAll needs no parameters, so it uses the general Query constructor with a fixed SQL string.
   * It maps columns 0 to 2 the same way findOne does.
   */
  fun findAll() = Query(2065325485, findAll, driver, "sources.sq",
      "findAll", """
  |SELECT *
  |FROM sources
  """.trimMargin()) { cursor ->
    sourceDataMapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  fun findOne(_id: Long) = FindOneQuery(_id) { cursor ->
    sourceDataMapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  fun upsert(
    _id: Long?,
    lang: String,
    name: String
  ) {
    // On an existing _id, this updates lang and name in place. Because of that, lang and name are
    // bound twice, at 2–3 and 4–5, and _id is bound both as the inserted value and in the WHERE
    // clause.
    driver.execute(null, """
    |INSERT INTO sources(_id, lang, name)
    |VALUES (?, ?, ?)
    |ON CONFLICT(_id)
    |DO UPDATE
    |SET
    |    lang = ?,
    |    name = ?
    |WHERE _id = ?
    """.trimMargin(), 6) {
      bindLong(1, _id)
      bindString(2, lang)
      bindString(3, name)
      bindString(4, lang)
      bindString(5, name)
      bindLong(6, _id)
    }
    // One upsert can change a row that both findAll and findOne return, so both listener lists are
    // joined and notified together.
    notifyQueries(225582090) { database.sourcesQueries.findAll + database.sourcesQueries.findOne }
  }

  inner class FindOneQuery<out T : Any>(
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(findOne, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(2065338994, """
    |SELECT *
    |FROM sources
    |WHERE _id = ?
    """.trimMargin(), 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "sources.sq:findOne"
  }
}
