package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlCursor

class GetSourceIdsWithNonLibraryMangaCursorMapper<T : Any>(
  private val mapper: (Long, Long) -> T
) : (SqlCursor) -> T {
  /**
   * Column 0 goes to _id and column 1 to count; a NULL in either throws.
   */
  override fun invoke(cursor: SqlCursor): T {
    val _id = cursor.getLong(0)!!
    val count = cursor.getLong(1)!!
    return mapper(_id, count)
  }
}
