/*
 * Builds typed read queries and write statements for the chapters table on top of a SqlDriver.
 * Each read query object is built with one of this class's listener lists, and insert, update and
 * removeChaptersWithIds finish by calling notifyQueries with a union of such lists gathered
 * through the shared DatabaseImpl, so dependent queries re-run. Rows are decoded by column
 * position 0 to 11. read and bookmark are stored as 0/1 longs, and chapter_number is stored as a
 * double and narrowed to Float on read. Generic overloads take a caller mapper; the plain
 * overloads build Chapters rows.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.Chapters
import tachiyomi.data.chapter.chapterMapper

/**
 * Holds the driver for SQL execution and the DatabaseImpl so that writes can reach listener lists
 * owned by other query groups.
 */
internal class ChaptersQueriesImpl(
  private val database: DatabaseImpl,
  private val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Each query object below is built with one of these lists, and writes name them in
   * notifyQueries; copy-on-write lets notification iterate a list while entries are added or
   * removed on other threads.
   */
  internal val getChapterById: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val getChaptersByMangaId: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val getBookmarkedChaptersByMangaId: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val getChapterByUrl: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val getChapterByUrlAndMangaId: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val getMergedChaptersByMangaId: MutableList<Query<*>> = CopyOnWriteArrayList()

  internal val selectLastInsertedRowId: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Relies on SELECT * returning columns in table order: index 0 is _id, 4 is scanlator (the only
   * nullable column), 8 is chapter_number. Any NULL in another column makes the !! throw. A read
   * column holding 2 maps to false, because only exactly 1L counts as true.
   */
  fun <T : Any> getChapterById(id: Long, mapper: (
    _id: Long,
    manga_id: Long,
    url: String,
    name: String,
    scanlator: String?,
    read: Boolean,
    bookmark: Boolean,
    last_page_read: Long,
    chapter_number: Float,
    source_order: Long,
    date_fetch: Long,
    date_upload: Long,
  ) -> T): Query<T> = GetChapterByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!,
      cursor.getDouble(8)!!.toFloat(),
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!
    )
  }

  /**
   * Passes the Chapters constructor as the mapper, so the positional decoding above is shared
   * rather than repeated.
   */
  fun getChapterById(id: Long): Query<Chapters> = getChapterById(id) { _id, manga_id,
      url, name, scanlator, read, bookmark, last_page_read, chapter_number, source_order,
      date_fetch, date_upload ->
    Chapters(
      _id,
      manga_id,
      url,
      name,
      scanlator,
      read,
      bookmark,
      last_page_read,
      chapter_number,
      source_order,
      date_fetch,
      date_upload
    )
  }

  /**
   * Filters on url only, not manga, so rows of different manga with the same url all come back;
   * getChapterByUrlAndMangaId narrows by both.
   */
  fun <T : Any> getChapterByUrl(chapterUrl: String, mapper: (
    _id: Long,
    manga_id: Long,
    url: String,
    name: String,
    scanlator: String?,
    read: Boolean,
    bookmark: Boolean,
    last_page_read: Long,
    chapter_number: Float,
    source_order: Long,
    date_fetch: Long,
    date_upload: Long,
  ) -> T): Query<T> = GetChapterByUrlQuery(chapterUrl) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!,
      cursor.getDouble(8)!!.toFloat(),
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!
    )
  }

  /**
   * Same as getChapterById(id): delegates to the generic overload with the Chapters constructor.
   */
  fun getChapterByUrl(chapterUrl: String): Query<Chapters> =
      getChapterByUrl(chapterUrl) { _id, manga_id, url, name, scanlator, read, bookmark,
      last_page_read, chapter_number, source_order, date_fetch, date_upload ->
    Chapters(
      _id,
      manga_id,
      url,
      name,
      scanlator,
      read,
      bookmark,
      last_page_read,
      chapter_number,
      source_order,
      date_fetch,
      date_upload
    )
  }

  /**
   * Takes no mapper parameter: rows always go through chapterMapper, and the element type is
   * whatever that function returns.
   */
  fun getChapterByUrlAndMangaId(chapterUrl: String, mangaId: Long) =
      GetChapterByUrlAndMangaIdQuery(chapterUrl, mangaId) { cursor ->
    chapterMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!,
      cursor.getDouble(8)!!.toFloat(),
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!
    )
  }

  /**
   * The SQL has no ORDER BY, so callers must not rely on the order of the returned rows.
   */
  fun <T : Any> getChaptersByMangaId(mangaId: Long, mapper: (
    _id: Long,
    manga_id: Long,
    url: String,
    name: String,
    scanlator: String?,
    read: Boolean,
    bookmark: Boolean,
    last_page_read: Long,
    chapter_number: Float,
    source_order: Long,
    date_fetch: Long,
    date_upload: Long,
  ) -> T): Query<T> = GetChaptersByMangaIdQuery(mangaId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!,
      cursor.getDouble(8)!!.toFloat(),
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!
    )
  }

  /**
   * Chapters-producing overload; listeners on the returned query sit in getChaptersByMangaId.
   */
  fun getChaptersByMangaId(mangaId: Long): Query<Chapters> =
      getChaptersByMangaId(mangaId) { _id, manga_id, url, name, scanlator, read, bookmark,
      last_page_read, chapter_number, source_order, date_fetch, date_upload ->
    Chapters(
      _id,
      manga_id,
      url,
      name,
      scanlator,
      read,
      bookmark,
      last_page_read,
      chapter_number,
      source_order,
      date_fetch,
      date_upload
    )
  }

  /**
   * Decodes with the same positional layout as the other reads, because the query selects
   * chapters.* only.
   */
  fun getMergedChaptersByMangaId(merge_id: Long) =
      GetMergedChaptersByMangaIdQuery(merge_id) { cursor ->
    chapterMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L,
      cursor.getLong(7)!!,
      cursor.getDouble(8)!!.toFloat(),
      cursor.getLong(9)!!,
      cursor.getLong(10)!!,
      cursor.getLong(11)!!
    )
  }

  /**
   * _id is left out of the column list, so SQLite assigns it; read it back with
   * selectLastInsertedRowId before any other insert runs. Example: chapterNumber 1.5f widens to
   * exactly 1.5, while 0.1f widens to 0.10000000149011612.
   */
  fun insert(
    mangaId: Long,
    url: String,
    name: String,
    scanlator: String?,
    read: Boolean,
    bookmark: Boolean,
    lastPageRead: Long,
    chapterNumber: Float,
    sourceOrder: Long,
    dateFetch: Long,
    dateUpload: Long,
  ) {
    // trimMargin strips everything up to each '|', and the trailing 11 must equal the number of
    // placeholders.
    driver.execute(1316690648, """
        |INSERT INTO chapters(manga_id,url,name,scanlator,read,bookmark,last_page_read,chapter_number,source_order,date_fetch,date_upload)
        |VALUES (?,?,?,?,?,?,?,?,?,?,?)
        """.trimMargin(), 11) {
          // Bind indexes are 1-based and follow the order of the column list in the INSERT.
          bindLong(1, mangaId)
          bindString(2, url)
          bindString(3, name)
          // A null scanlator binds SQL NULL.
          bindString(4, scanlator)
          bindLong(5, if (read) 1L else 0L)
          bindLong(6, if (bookmark) 1L else 0L)
          bindLong(7, lastPageRead)
          bindDouble(8, chapterNumber.toDouble())
          bindLong(9, sourceOrder)
          bindLong(10, dateFetch)
          bindLong(11, dateUpload)
        }
    // Refresh every query that reads chapter rows
    notifyQueries(1316690648, {
      // Lists owned by other query groups are reached through database, so views outside this
      // class re-run as well.
      database.libraryViewQueries.library +
          database.chaptersQueries.getMergedChaptersByMangaId +
          database.chaptersQueries.getBookmarkedChaptersByMangaId +
          database.historyViewQueries.getLatestHistory +
          database.ehQueries.getChaptersByMangaIds +
          database.updatesViewQueries.updates +
          database.mangasQueries.getReadMangaNotInLibrary +
          database.mergedQueries.selectChaptersByMergedId +
          database.historyQueries.getHistoryByChapterUrl +
          database.chaptersQueries.getChapterByUrlAndMangaId +
          database.chaptersQueries.getChapterByUrl +
          database.historyQueries.getHistoryByMangaId +
          database.chaptersQueries.getChapterById +
          database.chaptersQueries.getChaptersByMangaId +
          database.historyViewQueries.history
    })
  }

  /**
   * Each nullable argument left null keeps the stored value through coalesce. As a result, this
   * method cannot set a column to NULL: passing scanlator = null leaves the old scanlator. read
   * and bookmark arrive as raw Long values, so callers pass 1 or 0 themselves. An id that matches
   * no row changes nothing, but listeners are still notified.
   */
  fun update(
    mangaId: Long?,
    url: String?,
    name: String?,
    scanlator: String?,
    read: Long?,
    bookmark: Long?,
    lastPageRead: Long?,
    chapterNumber: Double?,
    sourceOrder: Long?,
    dateFetch: Long?,
    dateUpload: Long?,
    chapterId: Long,
  ) {
    // 12 placeholders: 11 in SET plus the one in WHERE.
    driver.execute(1661636840, """
        |UPDATE chapters
        |SET manga_id = coalesce(?, manga_id),
        |    url = coalesce(?, url),
        |    name = coalesce(?, name),
        |    scanlator = coalesce(?, scanlator),
        |    read = coalesce(?, read),
        |    bookmark = coalesce(?, bookmark),
        |    last_page_read = coalesce(?, last_page_read),
        |    chapter_number = coalesce(?, chapter_number),
        |    source_order = coalesce(?, source_order),
        |    date_fetch = coalesce(?, date_fetch),
        |    date_upload = coalesce(?, date_upload)
        |WHERE _id = ?
        """.trimMargin(), 12) {
          bindLong(1, mangaId)
          bindString(2, url)
          bindString(3, name)
          bindString(4, scanlator)
          bindLong(5, read)
          bindLong(6, bookmark)
          bindLong(7, lastPageRead)
          bindDouble(8, chapterNumber)
          bindLong(9, sourceOrder)
          bindLong(10, dateFetch)
          bindLong(11, dateUpload)
          // The last parameter feeds the WHERE clause, so only the row with this _id is changed.
          bindLong(12, chapterId)
        }
    // Refresh every query that reads chapter rows
    notifyQueries(1661636840, {
      database.libraryViewQueries.library +
          database.chaptersQueries.getMergedChaptersByMangaId +
          database.chaptersQueries.getBookmarkedChaptersByMangaId +
          database.historyViewQueries.getLatestHistory +
          database.ehQueries.getChaptersByMangaIds +
          database.updatesViewQueries.updates +
          database.mangasQueries.getReadMangaNotInLibrary +
          database.mergedQueries.selectChaptersByMergedId +
          database.historyQueries.getHistoryByChapterUrl +
          database.chaptersQueries.getChapterByUrlAndMangaId +
          database.chaptersQueries.getChapterByUrl +
          database.historyQueries.getHistoryByMangaId +
          database.chaptersQueries.getChapterById +
          database.chaptersQueries.getChaptersByMangaId +
          database.historyViewQueries.history
    })
  }

  /**
   * Deletes every row whose _id is in the list in one statement. Example: ids [4, 9, 12] produce
   * the placeholder group (?,?,?) with bind positions 1 to 3. The refresh set below also contains
   * getReadDuration, which insert and update do not notify.
   */
  fun removeChaptersWithIds(chapterIds: List<Long>) {
    // createArguments builds one parenthesised placeholder group with count question marks, sized
    // to the list.
    val chapterIdsIndexes = createArguments(count = chapterIds.size)
    driver.execute(null, """
    |DELETE FROM chapters
    |WHERE _id IN $chapterIdsIndexes
    """.trimMargin(), chapterIds.size) {
      // index + 1 converts the list's 0-based index to the driver's 1-based bind position.
      chapterIds.forEachIndexed { index, chapterId ->
        bindLong(index + 1, chapterId)
      }
    }
    // Refresh every query that reads chapter rows
    notifyQueries(610188361, {
      database.libraryViewQueries.library +
          database.chaptersQueries.getMergedChaptersByMangaId +
          database.chaptersQueries.getBookmarkedChaptersByMangaId +
          database.historyViewQueries.getLatestHistory +
          database.ehQueries.getChaptersByMangaIds +
          database.historyQueries.getReadDuration +
          database.updatesViewQueries.updates +
          database.mangasQueries.getReadMangaNotInLibrary +
          database.mergedQueries.selectChaptersByMergedId +
          database.historyQueries.getHistoryByChapterUrl +
          database.chaptersQueries.getChapterByUrlAndMangaId +
          database.chaptersQueries.getChapterByUrl +
          database.historyQueries.getHistoryByMangaId +
          database.chaptersQueries.getChapterById +
          database.chaptersQueries.getChaptersByMangaId +
          database.historyViewQueries.history
    })
  }

  /**
   * last_insert_rowid() reports the rowid of the most recent successful insert on the current
   * connection, so it is meaningful only right after insert on that same connection.
   */
  fun selectLastInsertedRowId(): Query<Long> = Query(-438084724, selectLastInsertedRowId, driver, "chapters.sq",
      "selectLastInsertedRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Inner class so it can reach driver and the getChapterById listener list. execute runs the SQL
   * again each time results are requested, and toString gives a label of the form file:query.
   */
  inner class GetChapterByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getChapterById, mapper) {
    /**
     * SELECT * ties the row layout to the table definition, which is why the mappers above read
     * columns by index.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1562209704, """
    |SELECT *
    |FROM chapters
    |WHERE _id = ?
    """.trimMargin(), 1) {
      bindLong(1, id)
    }

    override fun toString(): String = "chapters.sq:getChapterById"
  }

  inner class GetChapterByUrlQuery<out T : Any>(
    public val chapterUrl: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getChapterByUrl, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1183872642, """
    |SELECT *
    |FROM chapters
    |WHERE url = ?
    """.trimMargin(), 1) {
      bindString(1, chapterUrl)
    }

    override fun toString(): String = "chapters.sq:getChapterByUrl"
  }

  /**
   * Both filters apply together: a url shared by two manga yields only the row for mangaId.
   */
  inner class GetChapterByUrlAndMangaIdQuery<out T : Any>(
    public val chapterUrl: String,
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getChapterByUrlAndMangaId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(1042216506, """
    |SELECT *
    |FROM chapters
    |WHERE url = ?
    |AND manga_id = ?
    """.trimMargin(), 2) {
      bindString(1, chapterUrl)
      bindLong(2, mangaId)
    }

    override fun toString(): String = "chapters.sq:getChapterByUrlAndMangaId"
  }

  inner class GetChaptersByMangaIdQuery<out T : Any>(
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getChaptersByMangaId, mapper) {
    /**
     * Binds only mangaId, returning every chapter row for that manga, including read and unread
     * ones.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1582754203, """
    |SELECT *
    |FROM chapters
    |WHERE manga_id = ?
    """.trimMargin(), 1) {
      bindLong(1, mangaId)
    }

    override fun toString(): String = "chapters.sq:getChaptersByMangaId"
  }

  inner class GetMergedChaptersByMangaIdQuery<out T : Any>(
    public val merge_id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getMergedChaptersByMangaId, mapper) {
    /**
     * The subquery collects every manga_id listed under this merge_id in merged, and the join
     * returns the chapters of all of them. Example: merge_id 7 linked to manga 3 and 5 returns the
     * chapters of both. A manga listed twice under the same merge_id returns its chapters twice.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-1467399921, """
    |SELECT chapters.*
    |FROM (
    |    SELECT manga_id FROM merged WHERE merge_id = ?
    |) AS M
    |JOIN chapters
    |ON chapters.manga_id = M.manga_id
    """.trimMargin(), 1) {
      bindLong(1, merge_id)
    }

    override fun toString(): String = "chapters.sq:getMergedChaptersByMangaId"
  }
}
