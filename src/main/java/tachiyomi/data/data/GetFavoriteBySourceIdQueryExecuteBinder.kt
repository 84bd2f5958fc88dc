package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds the query's sourceId to parameter 1, taking its current value each time this is invoked.
 */
public class GetFavoriteBySourceIdQueryExecuteBinder(
  private val query: MangasQueriesImpl.GetFavoriteBySourceIdQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.sourceId)
  }
}
