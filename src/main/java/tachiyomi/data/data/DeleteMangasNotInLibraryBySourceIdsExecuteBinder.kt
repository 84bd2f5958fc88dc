/*
 * Binds each source id, in iteration order, to parameters 1, 2, and so on. For example, ids [3, 7,
 * 8] fill parameters 1 to 3, and an empty collection binds nothing.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

public class DeleteMangasNotInLibraryBySourceIdsExecuteBinder(
  private val sourceIds: Collection<Long>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    sourceIds.forEachIndexed { index, sourceId ->
      statement.bindLong(1 + index, sourceId)
    }
  }
}
