package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds the query's sourceId to parameter 1, reading it from the query object on each invocation.
 */
public class GetBySourceQueryExecuteBinder(
  private val query: MangasQueriesImpl.GetBySourceQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.sourceId)
  }
}
