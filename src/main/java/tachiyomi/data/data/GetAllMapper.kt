/*
 * Turns one twenty-column result row into a Mangas value. Each column is read by position, 0 to
 * 19, and the genre, scanlator and strategy columns are decoded through the database's
 * mangasAdapter. All values are then passed, in column order, to mangaMapper.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.db.SqlCursor
import eu.kanade.tachiyomi.source.model.UpdateStrategy
import tachiyomi.data.Mangas
import tachiyomi.data.manga.mangaMapper

public class GetAllMapper(
  private val impl: MangasQueriesImpl,
) : (SqlCursor) -> Mangas {
  /**
   * The field carries mangaMapper's full twenty-argument type, so the call below must match its
   * exact parameter order and types.
   */
  val mapper: Function20<Long, Long, String, String?, String?, String?, List<String>?, String, Long, String?, Boolean, Long?, Long?, Boolean, Long, Long, Long, Long, List<String>?, UpdateStrategy, Mangas> = mangaMapper

  override fun invoke(cursor: SqlCursor): Mangas {
    // Columns read with !! must be non-null, or NullPointerException is thrown. Nullable columns
    // pass null through without decoding.
    val _id = cursor.getLong(0)!!
    val _source = cursor.getLong(1)!!
    val _url = cursor.getString(2)!!
    val _artist = cursor.getString(3)
    val _author = cursor.getString(4)
    val _description = cursor.getString(5)
    val _genre = cursor.getString(6)?.let { impl.database.mangasAdapter.genreAdapter.decode(it) }
    val _title = cursor.getString(7)!!
    val _status = cursor.getLong(8)!!
    val _thumbnail_url = cursor.getString(9)
    // Only a stored 1 becomes true, while 0 or any other number, such as 2, becomes false.
    val _favorite = cursor.getLong(10)!! == 1L
    val _last_update = cursor.getLong(11)
    val _next_update = cursor.getLong(12)
    val _initialized = cursor.getLong(13)!! == 1L
    val _viewer = cursor.getLong(14)!!
    val _chapter_flags = cursor.getLong(15)!!
    val _cover_last_modified = cursor.getLong(16)!!
    val _date_added = cursor.getLong(17)!!
    val _filtered_scanlators = cursor.getString(18)?.let {
        impl.database.mangasAdapter.filtered_scanlatorsAdapter.decode(it) }
    val _update_strategy = cursor.getLong(19)!!
    return mapper(
      _id,
      _source,
      _url,
      _artist,
      _author,
      _description,
      _genre,
      _title,
      _status,
      _thumbnail_url,
      _favorite,
      _last_update,
      _next_update,
      _initialized,
      _viewer,
      _chapter_flags,
      _cover_last_modified,
      _date_added,
      _filtered_scanlators,
      impl.database.mangasAdapter.update_strategyAdapter.decode(_update_strategy)
    )
  }
}
