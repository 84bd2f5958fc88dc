package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds two values in order: the query's eh to parameter 1, then its exh to parameter 2.
 */
public class GetEhMangaWithMetadataQueryExecuteBinder(
  private val query: MangasQueriesImpl.GetEhMangaWithMetadataQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.eh)
    statement.bindLong(2, query.exh)
  }
}
