/*
 * Gives typed access to the manga_sync table: read methods return Query objects whose SQL runs on
 * the driver and whose mapper turns each row's thirteen columns into a value, while each write
 * runs one statement and then notifies listeners. The four CopyOnWriteArrayList fields hold the
 * queries listening for changes, and insert, update and delete each notify all four lists, so any
 * registered read query is told to refresh after any write.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.Manga_sync
import tachiyomi.data.track.trackMapper

internal class Manga_syncQueriesImpl(
  val database: DatabaseImpl,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Listener list for getTracks; CopyOnWriteArrayList lets queries be added or removed while a
   * notification is iterating over the list.
   */
  val getTracks: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val getTrackById: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val getTracksByMangaIds: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  val getTracksByMangaId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Column indexes 0 to 12 follow the table's column order; every column except library_id (index
   * 4) is asserted non-null with !!, so a NULL there throws, and score (index 9) is read as Double
   * and narrowed to Float.
   */
  public fun getTracks(): Query<Any> = Query(-1_186_451_649, getTracks, driver, "manga_sync.sq", "getTracks", """
  |SELECT *
  |FROM manga_sync
  """.trimMargin()) { cursor ->
    trackMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getDouble(9)!!.toFloat(),
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * Same row decoding as getTracks, but the caller's mapper chooses the result type and rows are
   * filtered by mangaId through GetTracksByMangaIdQuery.
   */
  public fun <T : Any> getTracksByMangaId(mangaId: Long, mapper: (
    _id: Long,
    manga_id: Long,
    sync_id: Long,
    remote_id: Long,
    library_id: Long?,
    title: String,
    last_chapter_read: Double,
    total_chapters: Long,
    status: Long,
    score: Float,
    remote_url: String,
    start_date: Long,
    finish_date: Long,
  ) -> T): GetTracksByMangaIdQuery<T> = GetTracksByMangaIdQuery(mangaId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getDouble(9)!!.toFloat(),
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * Convenience overload whose mapper copies the thirteen columns straight into a Manga_sync.
   */
  public fun getTracksByMangaId(mangaId: Long): GetTracksByMangaIdQuery<Manga_sync> = getTracksByMangaId(mangaId) { _id, manga_id, sync_id, remote_id, library_id, title, last_chapter_read,
      total_chapters, status, score, remote_url, start_date, finish_date ->
    Manga_sync(
      _id,
      manga_id,
      sync_id,
      remote_id,
      library_id,
      title,
      last_chapter_read,
      total_chapters,
      status,
      score,
      remote_url,
      start_date,
      finish_date
    )
  }

  /**
   * Looks rows up by _id and maps them with trackMapper, decoding columns exactly as getTracks
   * does.
   */
  public fun getTrackById(id: Long): GetTrackByIdQuery<Any> = GetTrackByIdQuery(id) { cursor ->
    trackMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4),
      cursor.getString(5)!!,
      cursor.getDouble(6)!!,
      cursor.getLong(7)!!,
      cursor.getLong(8)!!,
      cursor.getDouble(9)!!.toFloat(),
      cursor.getString(10)!!,
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * _id is not in the column list, so its value comes from the table's default.
   */
  public fun insert(
    mangaId: Long,
    syncId: Long,
    remoteId: Long,
    libraryId: Long?,
    title: String,
    lastChapterRead: Double,
    totalChapters: Long,
    status: Long,
    score: Float,
    remoteUrl: String,
    startDate: Long,
    finishDate: Long,
  ) {
    // The 12 placeholders are bound by 1-based index in the same order as the column list;
    // shifting one bind would store values in the wrong columns.
    driver.execute(-267_948_392, """
        |INSERT INTO manga_sync(manga_id,sync_id,remote_id,library_id,title,last_chapter_read,total_chapters,status,score,remote_url,start_date,finish_date)
        |VALUES (?,?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 12) {
          bindLong(1, mangaId)
          bindLong(2, syncId)
          bindLong(3, remoteId)
          // libraryId may be null, which binds SQL NULL into library_id.
          bindLong(4, libraryId)
          bindString(5, title)
          bindDouble(6, lastChapterRead)
          bindLong(7, totalChapters)
          bindLong(8, status)
          // score arrives as Float and is widened for bindDouble.
          bindDouble(9, score.toDouble())
          bindString(10, remoteUrl)
          bindLong(11, startDate)
          bindLong(12, finishDate)
        }
    // Runs after the statement so listening queries re-read the changed table.
    notifyQueries(-267_948_392) {
      database.manga_syncQueries.getTracks + database.manga_syncQueries.getTracksByMangaId +
        database.manga_syncQueries.getTrackById + database.manga_syncQueries.getTracksByMangaIds
    }
  }

  /**
   * Partial update: each null argument binds NULL, and coalesce then keeps the stored value, so
   * with only title = "X" set just the title changes; for the same reason this method cannot set a
   * column such as library_id to NULL.
   */
  public fun update(
    mangaId: Long?,
    syncId: Long?,
    mediaId: Long?,
    libraryId: Long?,
    title: String?,
    lastChapterRead: Double?,
    totalChapter: Long?,
    status: Long?,
    score: Double?,
    trackingUrl: String?,
    startDate: Long?,
    finishDate: Long?,
    id: Long,
  ) {
    // 13 placeholders: the first 12 feed the SET clauses in order and the 13th is the _id in
    // WHERE.
    driver.execute(76_997_800, """
        |UPDATE manga_sync
        |SET
        |    manga_id = coalesce(?, manga_id),
        |    sync_id = coalesce(?, sync_id),
        |    remote_id = coalesce(?, remote_id),
        |    library_id = coalesce(?, library_id),
        |    title = coalesce(?, title),
        |    last_chapter_read = coalesce(?, last_chapter_read),
        |    total_chapters = coalesce(?, total_chapters),
        |    status = coalesce(?, status),
        |    score = coalesce(?, score),
        |    remote_url = coalesce(?, remote_url),
        |    start_date = coalesce(?, start_date),
        |    finish_date = coalesce(?, finish_date)
        |WHERE _id = ?
        """.trimMargin(), 13) {
          bindLong(1, mangaId)
          bindLong(2, syncId)
          // mediaId is written into the remote_id column.
          bindLong(3, mediaId)
          bindLong(4, libraryId)
          bindString(5, title)
          bindDouble(6, lastChapterRead)
          bindLong(7, totalChapter)
          bindLong(8, status)
          // Unlike insert, score is already a Double here.
          bindDouble(9, score)
          bindString(10, trackingUrl)
          bindLong(11, startDate)
          bindLong(12, finishDate)
          bindLong(13, id)
        }
    notifyQueries(76_997_800) {
      database.manga_syncQueries.getTracks + database.manga_syncQueries.getTracksByMangaId +
        database.manga_syncQueries.getTrackById + database.manga_syncQueries.getTracksByMangaIds
    }
  }

  /**
   * Removes every row matching both ids; when none match, nothing is deleted, yet listeners are
   * still notified.
   */
  public fun delete(mangaId: Long, syncId: Long) {
    driver.execute(-419_614_326, """
        |DELETE FROM manga_sync
        |WHERE manga_id = ? AND sync_id = ?
        """.trimMargin(), 2) {
          bindLong(1, mangaId)
          bindLong(2, syncId)
        }
    notifyQueries(-419_614_326) {
      database.manga_syncQueries.getTracks + database.manga_syncQueries.getTracksByMangaId +
        database.manga_syncQueries.getTrackById + database.manga_syncQueries.getTracksByMangaIds
    }
  }

  /**
   * Inner class so execute can reach the outer driver; passing getTracksByMangaId to Query
   * registers instances in that listener list, which every write notifies.
   */
  inner class GetTracksByMangaIdQuery<out T : Any>(
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getTracksByMangaId, mapper) {
    /**
     * Runs each time results are requested, binding the mangaId stored in this instance.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1_180_261_607, """
    |SELECT *
    |FROM manga_sync
    |WHERE manga_id = ?
    """.trimMargin(), 1) {
      bindLong(1, mangaId)
    }

    /**
     * Label naming the source file and query.
     */
    override fun toString(): String = "manga_sync.sq:getTracksByMangaId"
  }

  /**
   * Registers in the getTrackById listener list, so writes to manga_sync refresh it.
   */
  inner class GetTrackByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getTrackById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1_998_429_606, """
    |SELECT *
    |FROM manga_sync
    |WHERE _id = ?
    """.trimMargin(), 1) {
      // Binds the id held by this instance into the single placeholder.
      bindLong(1, id)
    }

    override fun toString(): String = "manga_sync.sq:getTrackById"
  }
}
