/*
 * Reads and writes the history table through a SqlDriver and lets live queries know when its rows
 * change. Each write method runs one statement and then calls notifyQueries with the same number
 * it passed to execute, listing six query lists, so observers of the library, history views, read
 * duration and both history lookups re-run. Read methods build Query objects tied to the three
 * lists declared here, and those lists are the ones the writes notify. The last_read value is
 * stored as a Long: historyAdapter.last_readAdapter encodes it on write and decodes it on read,
 * and null stays null.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.History

public class HistoryQueriesImpl(
  public val database: DatabaseImpl,
  public val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Shared with every GetHistoryByMangaIdQuery as its listener list, and each write below includes
   * it in its notification.
   */
  public val getHistoryByMangaId: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public val getHistoryByChapterUrl: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public val getReadDuration: CopyOnWriteArrayList<Query<*>> = CopyOnWriteArrayList()

  public fun removeAllHistory() {
    // Has no WHERE clause, so every history row is removed, including read times.
    driver.execute(794_086_222, """DELETE FROM history""", 0)
    notifyQueries(794_086_222) {
      database.libraryViewQueries.library + database.historyViewQueries.getLatestHistory +
          database.historyQueries.getReadDuration + database.historyQueries.getHistoryByChapterUrl +
          database.historyQueries.getHistoryByMangaId + database.historyViewQueries.history
    }
  }

  /**
   * Cleans up rows that the reset methods zeroed. A row whose last_read is null does not match = 0
   * and is kept.
   */
  public fun removeResettedHistory() {
    driver.execute(-769_134_379, """
        |DELETE FROM history
        |WHERE last_read = 0
        """.trimMargin(), 0)
    notifyQueries(-769_134_379) {
      database.libraryViewQueries.library + database.historyViewQueries.getLatestHistory +
          database.historyQueries.getReadDuration + database.historyQueries.getHistoryByChapterUrl +
          database.historyQueries.getHistoryByMangaId + database.historyViewQueries.history
    }
  }

  public fun resetHistoryById(historyId: Long) {
    // Keeps the row and its time_read and changes only last_read, so getReadDuration still counts
    // this row.
    driver.execute(-752_063_058, """
        |UPDATE history
        |SET last_read = 0
        |WHERE _id = ?
        """.trimMargin(), 1) {
      bindLong(1, historyId)
    }
    notifyQueries(-752_063_058) {
      database.libraryViewQueries.library + database.historyViewQueries.getLatestHistory +
          database.historyQueries.getReadDuration + database.historyQueries.getHistoryByChapterUrl +
          database.historyQueries.getHistoryByMangaId + database.historyViewQueries.history
    }
  }

  public fun resetHistoryByMangaId(mangaId: Long) {
    // The subquery collects the history ids of every chapter of the given manga. For example,
    // manga 5 with chapters 10 and 11 holding history rows 100 and 101 gets both rows set to 0.
    driver.execute(1_177_793_340, """
        |UPDATE history
        |SET last_read = 0
        |WHERE _id IN (
        |    SELECT H._id
        |    FROM mangas M
        |    INNER JOIN chapters C
        |    ON M._id = C.manga_id
        |    INNER JOIN history H
        |    ON C._id = H.chapter_id
        |    WHERE M._id = ?
        |)
        """.trimMargin(), 1) {
      bindLong(1, mangaId)
    }
    notifyQueries(1_177_793_340) {
      database.libraryViewQueries.library + database.historyViewQueries.getLatestHistory +
          database.historyQueries.getReadDuration + database.historyQueries.getHistoryByChapterUrl +
          database.historyQueries.getHistoryByMangaId + database.historyViewQueries.history
    }
  }

  // Inserts a history row, or on conflict sets last_read and adds to the accumulated time_read.
  public fun upsert(
    chapterId: Long,
    readAt: Date?,
    time_read: Long,
  ) {
    // Six parameters are bound because the values appear in both the INSERT and the UPDATE branch.
    // For example, chapter 7 already holding time_read 300, called with 120, ends with 420, and
    // last_read takes the new readAt. A null readAt also sets last_read to null on conflict.
    driver.execute(1_816_461_798, """
        |INSERT INTO history(chapter_id, last_read, time_read)
        |VALUES (?, ?, ?)
        |ON CONFLICT(chapter_id)
        |DO UPDATE
        |SET
        |    last_read = ?,
        |    time_read = time_read + ?
        |WHERE chapter_id = ?
        """.trimMargin(), 6) {
      // Encoded once and bound twice, at positions 2 and 4.
      val last_read: Long? = readAt?.let { database.historyAdapter.last_readAdapter.encode(it) }
      bindLong(1, chapterId)
      bindLong(2, last_read)
      bindLong(3, time_read)
      bindLong(4, last_read)
      bindLong(5, time_read)
      bindLong(6, chapterId)
    }
    notifyQueries(1_816_461_798) {
      database.libraryViewQueries.library + database.historyViewQueries.getLatestHistory +
          database.historyQueries.getReadDuration + database.historyQueries.getHistoryByChapterUrl +
          database.historyQueries.getHistoryByMangaId + database.historyViewQueries.history
    }
  }

  /**
   * coalesce turns the null sum of an empty table into 0, so the !! on column 0 does not throw.
   */
  public fun getReadDuration(): Query<Long> = Query(-648_176_407,
      getReadDuration, driver, "history.sq", "getReadDuration", """
      |SELECT coalesce(sum(time_read), 0)
      |FROM history
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  public fun getHistoryByMangaId(mangaId: Long): GetHistoryByMangaIdQuery<History> = getHistoryByMangaId(mangaId) { _id, chapter_id, last_read, time_read ->
    History(
      _id,
      chapter_id,
      last_read,
      time_read
    )
  }

  /**
   * The cursor indices 0 to 3 follow the SELECT column order in GetHistoryByMangaIdQuery.execute,
   * and only last_read may be null.
   */
  public fun <T : Any> getHistoryByMangaId(mangaId: Long, mapper: (
    _id: Long,
    chapter_id: Long,
    last_read: Date?,
    time_read: Long,
  ) -> T): GetHistoryByMangaIdQuery<T> = GetHistoryByMangaIdQuery(mangaId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)?.let { database.historyAdapter.last_readAdapter.decode(it) },
      cursor.getLong(3)!!
    )
  }

  /**
   * Builds the same History mapping as getHistoryByMangaId, with the mapper declared inline
   * instead of passed in.
   */
  public fun getHistoryByChapterUrl(chapterUrl: String): GetHistoryByChapterUrlQuery<History> {
    val mapper: (Long, Long, Date?, Long) -> History = { _id, chapter_id, last_read, time_read ->
      History(
        _id,
        chapter_id,
        last_read,
        time_read
      )
    }
    return GetHistoryByChapterUrlQuery(chapterUrl) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)?.let { database.historyAdapter.last_readAdapter.decode(it) },
        cursor.getLong(3)!!
      )
    }
  }

  public inner class GetHistoryByMangaIdQuery<out T : Any>(
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getHistoryByMangaId, mapper) {
    /**
     * Returns one row for each history entry whose chapter has the given manga_id. A manga with no
     * history gives an empty cursor.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(1_407_958_403, """
    |SELECT
    |H._id,
    |H.chapter_id,
    |H.last_read,
    |H.time_read
    |FROM history H
    |JOIN chapters C
    |ON H.chapter_id = C._id
    |WHERE C.manga_id = ? AND C._id = H.chapter_id
    """.trimMargin(), 1) {
      bindLong(1, mangaId)
    }

    public override fun toString(): String = "history.sq:getHistoryByMangaId"
  }

  public inner class GetHistoryByChapterUrlQuery<out T : Any>(
    public val chapterUrl: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getHistoryByChapterUrl, mapper) {
    /**
     * Matches chapters by url, so if several chapters share a url, the history rows of all of them
     * are returned.
     */
    public override fun execute(): SqlCursor = driver.executeQuery(822_242_254, """
    |SELECT
    |H._id,
    |H.chapter_id,
    |H.last_read,
    |H.time_read
    |FROM history H
    |JOIN chapters C
    |ON H.chapter_id = C._id
    |WHERE C.url = ? AND C._id = H.chapter_id
    """.trimMargin(), 1) {
      bindString(1, chapterUrl)
    }

    public override fun toString(): String = "history.sq:getHistoryByChapterUrl"
  }
}
