package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlCursor

class GetSourceIdsWithNonLibraryMangaCursorMapper<T : Any>(
  private val mapper: (Long, Long) -> T
) : (SqlCursor) -> T {
  /**
   * Column 0 goes to source and column 1 to count; a NULL in either throws.
   */
  override fun invoke(cursor: SqlCursor): T {
    val source = cursor.getLong(0)!!
    val count = cursor.getLong(1)!!
    return mapper(source, count)
  }
}
