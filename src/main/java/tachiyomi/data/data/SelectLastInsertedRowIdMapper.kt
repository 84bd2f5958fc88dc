/*
 * Reads the single Long in column 0; a NULL throws.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlCursor

object SelectLastInsertedRowIdMapper : (SqlCursor) -> Long {
  override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
