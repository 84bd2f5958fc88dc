package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds the query's id to the only parameter, position 1, reading it on each invocation.
 */
public class GetMangaByIdQueryExecuteBinder(
  private val query: MangasQueriesImpl.GetMangaByIdQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.id)
  }
}
