/*
 * Reads and writes the eh_favorites table through a SqlDriver. selectAll maps each row into a
 * favorite entry. deleteAll and insertEhFavorites change rows and then notify the queries held in
 * the selectAll list so they re-run.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.manga.favoriteEntryMapper

class Eh_favoritesQueriesImpl(
  val database: DatabaseImpl,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Holds the live queries that listen to selectAll results; the copy-on-write list lets
   * notification iterate while queries subscribe or unsubscribe.
   */
  val selectAll: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  fun selectAll(): Query<Any> = Query(-2022245839, selectAll, driver, "eh_favorites.sq", "selectAll",
      "SELECT * FROM eh_favorites", { cursor ->
    favoriteEntryMapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  })

  fun deleteAll() {
    driver.execute(-664979678, """DELETE FROM eh_favorites""", 0)
    notifyQueries(-664979678, { database.eh_favoritesQueries.selectAll })
  }

  fun insertEhFavorites(
    _id: Long?,
    title: String,
    gid: String,
    token: String,
    category: Long,
  ) {
    // Parameter indexes start at 1 and follow the column list; a null _id is bound as SQL NULL.
    driver.execute(532242343, """INSERT INTO eh_favorites (_id, title, gid, token, category) VALUES (?, ?, ?, ?, ?)""", 5) {
          bindLong(1, _id)
          bindString(2, title)
          bindString(3, gid)
          bindString(4, token)
          bindLong(5, category)
        }
    notifyQueries(532242343, { database.eh_favoritesQueries.selectAll })
  }
}
