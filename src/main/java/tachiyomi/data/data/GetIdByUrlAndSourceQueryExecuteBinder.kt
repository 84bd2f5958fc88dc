package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds the query's url as text to parameter 1 and its source as a number to parameter 2.
 */
public class GetIdByUrlAndSourceQueryExecuteBinder(
  private val query: MangasQueriesImpl.GetIdByUrlAndSourceQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.url)
    statement.bindLong(2, query.source)
  }
}
