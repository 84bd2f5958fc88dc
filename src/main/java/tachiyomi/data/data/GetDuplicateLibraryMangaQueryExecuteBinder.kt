package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds the query's title as text to the statement's first parameter, read fresh on each
 * invocation.
 */
public class GetDuplicateLibraryMangaQueryExecuteBinder(
  private val query: MangasQueriesImpl.GetDuplicateLibraryMangaQuery<*>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, query.title)
  }
}
