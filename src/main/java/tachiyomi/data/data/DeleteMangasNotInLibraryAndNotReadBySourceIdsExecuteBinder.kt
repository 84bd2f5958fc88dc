/*
 * Binds each source id, in the collection's iteration order, to parameters 1, 2, and so on. For
 * example, ids [5, 9] fill parameters 1 and 2, and an empty collection binds nothing.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

public class DeleteMangasNotInLibraryAndNotReadBySourceIdsExecuteBinder(
  private val sourceIds: Collection<Long>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    sourceIds.forEachIndexed { index, sourceId ->
      statement.bindLong(1 + index, sourceId)
    }
  }
}
