package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Fills parameter 1 with the query's url string and parameter 2 with its source number, in that
 * order.
 */
public class GetMangaByUrlAndSourceQueryExecuteBinder(
  private val query: MangasQueriesImpl.GetMangaByUrlAndSourceQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.url)
    statement.bindLong(2, query.source)
  }
}
