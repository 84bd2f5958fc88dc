/*
 * Binds the one stored id to parameter 1 of the given prepared statement.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlPreparedStatement

public class DeleteByIdExecuteBinder(
  private val id: Long,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, id)
  }
}
