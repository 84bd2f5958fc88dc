/*
 * Gives typed access to the mangas table through a SqlDriver. Read methods return SQLDelight Query
 * objects: the SQL runs either inline or in an inner class's execute, and a mapper turns each
 * cursor row into a value, mostly through mangaMapper and the column adapters held by database.
 * Each Query is built with one of the CopyOnWriteArrayList fields. Each write runs its statement
 * and then calls notifyQueries with the lists whose results it may change, so listening queries
 * re-run. Rows are read by column position and parameters are bound by index, so a change to the
 * mangas schema must be carried into every mapper and binder.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import eu.kanade.tachiyomi.source.model.UpdateStrategy
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.GetSourceIdWithFavoriteCount
import tachiyomi.data.GetSourceIdsWithNonLibraryManga
import tachiyomi.data.Mangas
import tachiyomi.data.manga.mangaMapper

/**
 * Extends TransacterImpl for transactions, notifyQueries and createArguments. The database
 * reference supplies column adapters and the query objects of other tables, whose listener lists
 * the writes here also notify.
 */
public class MangasQueriesImpl(
  public val database: DatabaseImpl,
  public val driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * In SQLDelight a Query adds itself to its list when it gets its first listener and removes
   * itself after its last one goes. CopyOnWriteArrayList lets notifyQueries iterate a snapshot
   * while other threads add or remove queries.
   */
  public val getMangaById: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getMangaByUrlAndSource: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getFavorites: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getReadMangaNotInLibrary: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getSourceIdWithFavoriteCount: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getFavoriteBySourceId: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getDuplicateLibraryManga: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getSourceIdsWithNonLibraryManga: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Used by selectLastInsertedRowId; the writes below notify selectLastInsertRow instead.
   */
  public val selectLastInsertedRowId: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getEhMangaWithMetadata: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getIdsOfFavoriteMangaWithMetadata: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getBySource: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getAll: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val selectLastInsertRow: MutableList<Query<*>> = CopyOnWriteArrayList()

  public val getIdByUrlAndSource: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * Columns are read by position in SELECT * order (0 = _id through 19 = update_strategy). The
   * `!!` calls throw if a NOT NULL column comes back NULL. favorite (10) and initialized (13)
   * become true only when the stored value is exactly 1, so 0 or 2 both read as false. genre (6)
   * and filtered_scanlators (18) are decoded from strings only when present, so a NULL stays null
   * rather than becoming an empty list.
   */
  public fun getMangaById(id: Long) = GetMangaByIdQuery(id) { cursor ->
    mangaMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { database.mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getString(18)?.let { database.mangasAdapter.filtered_scanlatorsAdapter.decode(it) },
      database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!)
    )
  }

  /**
   * Lets the caller build any result type from the 20 column values.
   * GetMangaByUrlAndSourceCursorMapper receives this object, as well as the mapper, to turn cursor
   * columns into those typed arguments.
   */
  public fun <T : Any> getMangaByUrlAndSource(
    url: String,
    source: Long,
    mapper: (
      _id: Long,
      source: Long,
      url: String,
      artist: String?,
      author: String?,
      description: String?,
      genre: List<String>?,
      title: String,
      status: Long,
      thumbnail_url: String?,
      favorite: Boolean,
      last_update: Long?,
      next_update: Long?,
      initialized: Boolean,
      viewer: Long,
      chapter_flags: Long,
      cover_last_modified: Long,
      date_added: Long,
      filtered_scanlators: List<String>?,
      update_strategy: UpdateStrategy
    ) -> T,
  ): GetMangaByUrlAndSourceQuery<T> = GetMangaByUrlAndSourceQuery(url, source,
      GetMangaByUrlAndSourceCursorMapper(mapper, this))

  /**
   * Takes source first but forwards url first. For example, getMangaByUrlAndSource(1L, "/x")
   * queries url "/x" with source 1, and each row is built by GetMangaByUrlAndSourceMangaFactory.
   */
  public fun getMangaByUrlAndSource(source: Long, url: String): GetMangaByUrlAndSourceQuery<Mangas> =
      getMangaByUrlAndSource(url, source, GetMangaByUrlAndSourceMangaFactory)

  /**
   * Query arguments are the statement identifier used to cache the prepared statement, the
   * listener list, the driver, the .sq file and label shown by toString, the SQL and the row
   * mapper. Only rows whose favorite equals 1 are returned, mapped the same way as getMangaById.
   */
  public fun getFavorites() = Query(-1468443975, getFavorites, driver, "mangas.sq",
      "getFavorites", "SELECT *\nFROM mangas\nWHERE favorite = 1") { cursor ->
    mangaMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { database.mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getString(18)?.let { database.mangasAdapter.filtered_scanlatorsAdapter.decode(it) },
      database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!)
    )
  }

  /**
   * Returns non-favorite manga that have at least one chapter either marked read or with a nonzero
   * last_page_read. A manga with only unread, unopened chapters is left out.
   */
  public fun getReadMangaNotInLibrary() = Query(309170819, getReadMangaNotInLibrary, driver,
      "mangas.sq", "getReadMangaNotInLibrary",
  """
  |SELECT mangas.*
  |FROM mangas
  |WHERE favorite = 0 AND _id IN(
  |    SELECT chapters.manga_id FROM chapters WHERE read = 1 OR last_page_read != 0
  |)
  """.trimMargin(), GetReadMangaNotInLibraryCursorMapper(this))

  /**
   * Counts favorites per source. A source with no favorite manga produces no row at all, rather
   * than a row with count 0.
   */
  public fun getSourceIdWithFavoriteCount(): Query<GetSourceIdWithFavoriteCount> =
      Query(-1943849447, getSourceIdWithFavoriteCount, driver, "mangas.sq", "getSourceIdWithFavoriteCount",
      """
      |SELECT
      |source,
      |count(*)
      |FROM mangas
      |WHERE favorite = 1
      |GROUP BY source
      """.trimMargin(), GetSourceIdWithFavoriteCountCursorMapper(GetSourceIdWithFavoriteCountFactory))

  /**
   * Favorite manga of a single source; the SQL and its one binding live in
   * GetFavoriteBySourceIdQuery.
   */
  public fun getFavoriteBySourceId(sourceId: Long) = GetFavoriteBySourceIdQuery(sourceId) { cursor ->
    mangaMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { database.mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getString(18)?.let { database.mangasAdapter.filtered_scanlatorsAdapter.decode(it) },
      database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!)
    )
  }

  /**
   * Looks for a favorite whose lowercased title equals the argument, so the caller must pass the
   * title already lowercased. For example, "One Piece" never matches, while "one piece" does.
   */
  public fun getDuplicateLibraryManga(title: String) =
      GetDuplicateLibraryMangaQuery(title) { cursor ->
    mangaMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { database.mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getString(18)?.let { database.mangasAdapter.filtered_scanlatorsAdapter.decode(it) },
      database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!)
    )
  }

  /**
   * Mirror of getSourceIdWithFavoriteCount for favorite = 0. Sources whose manga are all favorites
   * get no row.
   */
  public fun getSourceIdsWithNonLibraryManga(): Query<GetSourceIdsWithNonLibraryManga> =
      Query(1602498049, getSourceIdsWithNonLibraryManga, driver, "mangas.sq", "getSourceIdsWithNonLibraryManga",
      """
      |SELECT source, COUNT(*) AS manga_count
      |FROM mangas
      |WHERE favorite = 0
      |GROUP BY source
      """.trimMargin(), GetSourceIdsWithNonLibraryMangaCursorMapper(GetSourceIdsWithNonLibraryMangaFactory))

  /**
   * SQLite's last_insert_rowid() is per connection. It returns the _id from insert only when run
   * on the same connection with no other insert in between.
   */
  public fun selectLastInsertedRowId(): Query<Long> = Query(1524300723, selectLastInsertedRowId, driver,
      "mangas.sq", "selectLastInsertedRowId", "SELECT last_insert_rowid()", SelectLastInsertedRowIdMapper)

  /**
   * The source filter values come from the eh and exh fields of GetEhMangaWithMetadataQuery, not
   * from the caller.
   */
  public fun getEhMangaWithMetadata() =
      GetEhMangaWithMetadataQuery { cursor ->
    mangaMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { database.mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getString(18)?.let { database.mangasAdapter.filtered_scanlatorsAdapter.decode(it) },
      database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!)
    )
  }

  /**
   * The inner join drops favorites that have no search_metadata row. A favorite with several
   * metadata rows yields its id once per row.
   */
  public fun getIdsOfFavoriteMangaWithMetadata(): Query<Long> =
      Query(-1974591844, getIdsOfFavoriteMangaWithMetadata, driver, "mangas.sq",
      "getIdsOfFavoriteMangaWithMetadata",
      """
      |SELECT mangas._id FROM mangas
      |INNER JOIN search_metadata
      |    ON mangas._id = search_metadata.manga_id
      |WHERE mangas.favorite = 1
      """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Every manga of one source, favorite or not.
   */
  public fun getBySource(sourceId: Long) = GetBySourceQuery(sourceId) { cursor ->
    mangaMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { database.mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getLong(10)!! == 1L,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13)!! == 1L,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      cursor.getLong(16)!!,
      cursor.getLong(17)!!,
      cursor.getString(18)?.let { database.mangasAdapter.filtered_scanlatorsAdapter.decode(it) },
      database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!)
    )
  }

  /**
   * Uses GetAllMapper rather than an inline lambda. The mapper receives this object, as the other
   * mappers that take `this` do.
   */
  public fun getAll() = Query(-1156983933, getAll, driver, "mangas.sq", "getAll", "SELECT * FROM mangas",
      GetAllMapper(this))

  /**
   * Unlike getMangaByUrlAndSource there is no LIMIT, so duplicate url/source pairs would yield
   * several ids.
   */
  public fun getIdByUrlAndSource(source: Long, url: String): GetIdByUrlAndSourceQuery<Long> =
      GetIdByUrlAndSourceQuery(url, source) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Takes typed values (a List<String> genre, Boolean flags, an UpdateStrategy). _id is absent
   * from the column list, so SQLite assigns it, and the new id is read back through
   * selectLastInsertedRowId.
   */
  public fun insert(
    source: Long,
    url: String,
    artist: String?,
    author: String?,
    description: String?,
    genre: List<String>?,
    title: String,
    status: Long,
    thumbnailUrl: String?,
    favorite: Boolean,
    lastUpdate: Long?,
    nextUpdate: Long?,
    initialized: Boolean,
    viewer: Long,
    chapterFlags: Long,
    coverLastModified: Long,
    dateAdded: Long,
    filteredScanlators: List<String>?,
    updateStrategy: UpdateStrategy,
  ) {
    // The 19 bind indexes start at 1 and follow the column list in the INSERT text. Adding or
    // reordering a column means shifting every index after it.
    driver.execute(-1091408943,
        """
    |INSERT INTO mangas(source,url,artist,author,description,genre,title,status,thumbnail_url,favorite,last_update,next_update,initialized,viewer,chapter_flags,cover_last_modified,date_added,filtered_scanlators,update_strategy)
    |VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
    """.trimMargin(), 19, MangaInsertBinder(source, url, artist, author, description, genre, title,
        status, thumbnailUrl, favorite, lastUpdate, nextUpdate, initialized, viewer, chapterFlags,
        coverLastModified, dateAdded, filteredScanlators, this, updateStrategy))
    // Uses the same identifier as the statement above. The list covers every query that reads
    // mangas, including the library, history and updates views and the merged-manga queries, so
    // any of them that is being observed re-runs after the insert.
    notifyQueries(-1091408943) {
      database.mangasQueries.getIdsOfFavoriteMangaWithMetadata +
          database.mangasQueries.getSourceIdWithFavoriteCount +
          database.libraryViewQueries.library +
          database.mangasQueries.getFavoriteBySourceId +
          database.mangasQueries.getBySource +
          database.mangasQueries.getFavorites +
          database.mergedQueries.selectMergedMangasForDownloadingById +
          database.mangasQueries.getAll +
          database.historyViewQueries.getLatestHistory +
          database.mangasQueries.getMangaByUrlAndSource +
          database.mergedQueries.selectMergedMangasByUrl +
          database.updatesViewQueries.updates +
          database.mangasQueries.getDuplicateLibraryManga +
          database.mangasQueries.getIdByUrlAndSource +
          database.mangasQueries.getMangaById +
          database.mangasQueries.selectLastInsertRow +
          database.mangasQueries.getEhMangaWithMetadata +
          database.mangasQueries.getReadMangaNotInLibrary +
          database.mergedQueries.selectAllMergedMangas +
          database.mangasQueries.getSourceIdsWithNonLibraryManga +
          database.historyViewQueries.history +
          database.mergedQueries.selectMergedMangasById
    }
  }

  /**
   * Parameters are raw stored forms: genre and filteredScanlators as encoded strings, favorite and
   * initialized as 0/1, and updateStrategy as a Long. Each SET uses coalesce, so a null argument
   * keeps the current value and no column can be cleared to NULL here. For example, passing only
   * favorite = 1 with mangaId = 5 changes just that flag on row 5. next_update cannot be changed
   * by this method.
   */
  public fun update(
    source: Long?,
    url: String?,
    artist: String?,
    author: String?,
    description: String?,
    genre: String?,
    title: String?,
    status: Long?,
    thumbnailUrl: String?,
    favorite: Long?,
    lastUpdate: Long?,
    initialized: Long?,
    viewer: Long?,
    chapterFlags: Long?,
    coverLastModified: Long?,
    dateAdded: Long?,
    filteredScanlators: String?,
    updateStrategy: Long?,
    mangaId: Long,
  ) {
    // The WHERE binding comes last, so its index, 19, is one past the 18 SET placeholders.
    driver.execute(-746462751,
        """
    |UPDATE mangas SET
    |    source = coalesce(?, source),
    |    url = coalesce(?, url),
    |    artist = coalesce(?, artist),
    |    author = coalesce(?, author),
    |    description = coalesce(?, description),
    |    genre = coalesce(?, genre),
    |    title = coalesce(?, title),
    |    status = coalesce(?, status),
    |    thumbnail_url = coalesce(?, thumbnail_url),
    |    favorite = coalesce(?, favorite),
    |    last_update = coalesce(?, last_update),
    |    initialized = coalesce(?, initialized),
    |    viewer = coalesce(?, viewer),
    |    chapter_flags = coalesce(?, chapter_flags),
    |    cover_last_modified = coalesce(?, cover_last_modified),
    |    date_added = coalesce(?, date_added),
    |    filtered_scanlators = coalesce(?, filtered_scanlators),
    |    update_strategy = coalesce(?, update_strategy)
    |WHERE _id = ?
    """.trimMargin(), 19, MangaUpdateBinder(source, url, artist, author, description, genre, title,
        status, thumbnailUrl, favorite, lastUpdate, initialized, viewer, chapterFlags,
        coverLastModified, dateAdded, filteredScanlators, updateStrategy, mangaId))
    // Same listener set as insert, since an update touches the same mangas-based results.
    notifyQueries(-746462751) {
      database.mangasQueries.getIdsOfFavoriteMangaWithMetadata +
          database.mangasQueries.getSourceIdWithFavoriteCount +
          database.libraryViewQueries.library +
          database.mangasQueries.getFavoriteBySourceId +
          database.mangasQueries.getBySource +
          database.mangasQueries.getFavorites +
          database.mergedQueries.selectMergedMangasForDownloadingById +
          database.mangasQueries.getAll +
          database.historyViewQueries.getLatestHistory +
          database.mangasQueries.getMangaByUrlAndSource +
          database.mergedQueries.selectMergedMangasByUrl +
          database.updatesViewQueries.updates +
          database.mangasQueries.getDuplicateLibraryManga +
          database.mangasQueries.getIdByUrlAndSource +
          database.mangasQueries.getMangaById +
          database.mangasQueries.selectLastInsertRow +
          database.mangasQueries.getEhMangaWithMetadata +
          database.mangasQueries.getReadMangaNotInLibrary +
          database.mergedQueries.selectAllMergedMangas +
          database.mangasQueries.getSourceIdsWithNonLibraryManga +
          database.historyViewQueries.history +
          database.mergedQueries.selectMergedMangasById
    }
  }

  /**
   * Deleting a row is notified more widely than an insert or update.
   */
  public fun deleteById(id: Long) {
    driver.execute(352118069, """DELETE FROM mangas WHERE _id = ?""", 1, DeleteByIdExecuteBinder(id))
    // Besides the mangas-based queries, this refreshes queries over chapters, tracks (manga_sync),
    // search metadata, tags and titles, and merges, since their results are keyed by manga id.
    notifyQueries(352118069) {
      database.mangasQueries.getIdsOfFavoriteMangaWithMetadata +
          database.mangasQueries.getSourceIdWithFavoriteCount +
          database.libraryViewQueries.library +
          database.mangasQueries.getFavoriteBySourceId +
          database.mangasQueries.getBySource +
          database.mangasQueries.getFavorites +
          database.chaptersQueries.getMergedChaptersByMangaId +
          database.chaptersQueries.getBookmarkedChaptersByMangaId +
          database.mergedQueries.selectByMergeUrl +
          database.manga_syncQueries.getTracks +
          database.manga_syncQueries.getTracksByMangaId +
          database.mergedQueries.selectMergedMangasForDownloadingById +
          database.mangasQueries.getAll +
          database.historyViewQueries.getLatestHistory +
          database.mangasQueries.getMangaByUrlAndSource +
          database.search_metadataQueries.selectByIndexedExtra +
          database.mergedQueries.selectAll +
          database.mergedQueries.selectMergedMangasByUrl +
          database.updatesViewQueries.updates +
          database.mangasQueries.getDuplicateLibraryManga +
          database.mangasQueries.getIdByUrlAndSource +
          database.search_tagsQueries.selectByMangaId +
          database.mangasQueries.getMangaById +
          database.mangasQueries.selectLastInsertRow +
          database.mangasQueries.getEhMangaWithMetadata +
          database.mergedQueries.selectByMergeId +
          database.mangasQueries.getReadMangaNotInLibrary +
          database.search_titlesQueries.selectByMangaId +
          database.mergedQueries.selectChaptersByMergedId +
          database.search_metadataQueries.selectByMangaId +
          database.mergedQueries.selectAllMergedMangas +
          database.chaptersQueries.getChapterByUrlAndMangaId +
          database.chaptersQueries.getChapterByUrl +
          database.chaptersQueries.getChapterById +
          database.chaptersQueries.getChaptersByMangaId +
          database.mangasQueries.getSourceIdsWithNonLibraryManga +
          database.historyViewQueries.history +
          database.mergedQueries.selectMergedMangasById +
          database.manga_syncQueries.getTrackById +
          database.manga_syncQueries.getTracksByMangaIds +
          database.search_metadataQueries.selectAll
    }
  }

  /**
   * Deletes non-favorites of the given sources. Manga that appear in merged as a child (manga_id
   * different from merge_id) are kept, so merged entries are not removed from under their parent.
   */
  public fun deleteMangasNotInLibraryBySourceIds(sourceIds: List<Long>) {
    // Builds one placeholder per id. With three source ids the text becomes "(?,?,?)" and three
    // values are bound.
    val sourceIdsIndexes = createArguments(count = sourceIds.size)
    // The identifier is null because the SQL text changes with the list size, so no single
    // prepared statement can be cached for it.
    driver.execute(null, """
    |DELETE FROM mangas
    |WHERE favorite = 0 AND source IN $sourceIdsIndexes AND _id NOT IN (
    |    SELECT manga_id FROM merged WHERE manga_id != merge_id
    |)
    """.trimMargin(), sourceIds.size,
        DeleteMangasNotInLibraryBySourceIdsExecuteBinder(sourceIds))
    // The notification still uses a fixed identifier. Which lists get notified comes from the
    // selection object, which is given this instance.
    notifyQueries(226385281, DeleteMangasNotInLibraryBySourceIdsSelection(this))
  }

  /**
   * Adds one more keep-rule to deleteMangasNotInLibraryBySourceIds: any manga with a chapter
   * marked read or with a nonzero last_page_read survives. This is the complement of
   * getReadMangaNotInLibrary's condition.
   */
  public fun deleteMangasNotInLibraryAndNotReadBySourceIds(sourceIds: List<Long>) {
    val sourceIdsIndexes = createArguments(count = sourceIds.size)
    driver.execute(null, """
    |DELETE FROM mangas
    |WHERE favorite = 0 AND source IN $sourceIdsIndexes AND _id NOT IN (
    |    SELECT manga_id FROM merged WHERE manga_id != merge_id
    |) AND _id NOT IN (
    |    SELECT manga_id FROM chapters WHERE read = 1 OR last_page_read != 0
    |)
    """.trimMargin(), sourceIds.size,
        DeleteMangasNotInLibraryAndNotReadBySourceIdsExecuteBinder(sourceIds))
    // Fixed notification identifier with a selection object, as in the other source-list delete.
    notifyQueries(-2111385809, DeleteMangasNotInLibraryAndNotReadBySourceIdsSelection(this))
  }

  /**
   * Sets viewer to 0 on every row, favorites or not. The statement has no parameters, so the count
   * is 0 and no binder is passed.
   */
  public fun resetViewerFlags() {
    driver.execute(1611982302, """
    |UPDATE mangas
    |SET viewer = 0
    """.trimMargin(), 0)
    // Same listener set as insert and update, since viewer is part of every full-row mapping.
    notifyQueries(1611982302) {
      database.mangasQueries.getIdsOfFavoriteMangaWithMetadata +
          database.mangasQueries.getSourceIdWithFavoriteCount +
          database.libraryViewQueries.library +
          database.mangasQueries.getFavoriteBySourceId +
          database.mangasQueries.getBySource +
          database.mangasQueries.getFavorites +
          database.mergedQueries.selectMergedMangasForDownloadingById +
          database.mangasQueries.getAll +
          database.historyViewQueries.getLatestHistory +
          database.mangasQueries.getMangaByUrlAndSource +
          database.mergedQueries.selectMergedMangasByUrl +
          database.updatesViewQueries.updates +
          database.mangasQueries.getDuplicateLibraryManga +
          database.mangasQueries.getIdByUrlAndSource +
          database.mangasQueries.getMangaById +
          database.mangasQueries.selectLastInsertRow +
          database.mangasQueries.getEhMangaWithMetadata +
          database.mangasQueries.getReadMangaNotInLibrary +
          database.mergedQueries.selectAllMergedMangas +
          database.mangasQueries.getSourceIdsWithNonLibraryManga +
          database.historyViewQueries.history +
          database.mergedQueries.selectMergedMangasById
    }
  }

  /**
   * Passing getMangaById to Query ties this instance to that list, so notifyQueries calls that
   * name the list reach it. execute runs on every (re)evaluation and reads the current id.
   */
  public inner class GetMangaByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getMangaById, mapper) {
    /**
     * The single parameter, bound at index 1, is this query's id.
     */
    override fun execute(): SqlCursor = driver.executeQuery(8290824, """
        |SELECT *
        |FROM mangas
        |WHERE _id = ?
        """.trimMargin(), 1, GetMangaByIdQueryExecuteBinder(this))

    override fun toString(): String = "mangas.sq:getMangaById"
  }

  /**
   * url and source are kept as fields so that re-running after a notification repeats the same
   * lookup.
   */
  public inner class GetMangaByUrlAndSourceQuery<out T : Any>(
    public val url: String,
    public val source: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getMangaByUrlAndSource, mapper) {
    /**
     * LIMIT 1 returns at most one row even if the url/source pair occurs more than once. url is
     * bound first and source second, matching the placeholder order.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-624899888, """
        |SELECT *
        |FROM mangas
        |WHERE url = ? AND source = ?
        |LIMIT 1
        """.trimMargin(), 2, GetMangaByUrlAndSourceQueryExecuteBinder(this))

    override fun toString(): String = "mangas.sq:getMangaByUrlAndSource"
  }

  /**
   * sourceId is bound into the one placeholder after the fixed favorite = 1 test.
   */
  public inner class GetFavoriteBySourceIdQuery<out T : Any>(
    public val sourceId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getFavoriteBySourceId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1657751385, """
        |SELECT *
        |FROM mangas
        |WHERE favorite = 1
        |AND source = ?
        """.trimMargin(), 1, GetFavoriteBySourceIdQueryExecuteBinder(this))

    override fun toString(): String = "mangas.sq:getFavoriteBySourceId"
  }

  public inner class GetDuplicateLibraryMangaQuery<out T : Any>(
    public val title: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getDuplicateLibraryManga, mapper) {
    /**
     * LIMIT 1 keeps only one of several favorites sharing the lowercased title. SQLite's built-in
     * LOWER folds only ASCII letters.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-125617722, """
        |SELECT *
        |FROM mangas
        |WHERE favorite = 1
        |AND LOWER(title) = ?
        |LIMIT 1
        """.trimMargin(), 1, GetDuplicateLibraryMangaQueryExecuteBinder(this))

    override fun toString(): String = "mangas.sq:getDuplicateLibraryManga"
  }

  /**
   * Takes no caller arguments. Its two bindings come from the fields below.
   */
  public inner class GetEhMangaWithMetadataQuery<out T : Any>(
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getEhMangaWithMetadata, mapper) {
    // Fixed source ids the query filters on
    public val eh: Long = 6901L

    /**
     * Second of the two source values, bound to the second placeholder.
     */
    public val exh: Long = 6902L

    /**
     * Two placeholders, one for each source field. The inner join means a favorite with several
     * search_metadata rows comes back once per row.
     */
    override fun execute(): SqlCursor = driver.executeQuery(192386920, """
        |SELECT mangas.* FROM mangas
        |INNER JOIN search_metadata
        |    ON mangas._id = search_metadata.manga_id
        |WHERE mangas.favorite = 1 AND (mangas.source = ? OR mangas.source = ?)
        """.trimMargin(), 2, GetEhMangaWithMetadataQueryExecuteBinder(this))

    override fun toString(): String = "mangas.sq:getEhMangaWithMetadata"
  }

  /**
   * Filters on source alone, so favorites and non-favorites both appear.
   */
  public inner class GetBySourceQuery<out T : Any>(
    public val sourceId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getBySource, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(-1545009488, """SELECT * FROM mangas WHERE source = ?""",
        1, GetBySourceQueryExecuteBinder(this))

    override fun toString(): String = "mangas.sq:getBySource"
  }

  /**
   * Holds the same url/source pair as GetMangaByUrlAndSourceQuery but selects only _id, which its
   * mapper reads as column 0.
   */
  public inner class GetIdByUrlAndSourceQuery<out T : Any>(
    public val url: String,
    public val source: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getIdByUrlAndSource, mapper) {
    /**
     * url is bound first, then source. With no LIMIT, every matching _id is returned.
     */
    override fun execute(): SqlCursor = driver.executeQuery(-111738509, """
        |SELECT _id
        |FROM mangas
        |WHERE url = ? AND source = ?
        """.trimMargin(), 2, GetIdByUrlAndSourceQueryExecuteBinder(this))

    override fun toString(): String = "mangas.sq:getIdByUrlAndSource"
  }
}
