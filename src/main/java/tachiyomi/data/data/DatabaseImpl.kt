/*
 * Ties one SqlDriver to every query class and to the schema that creates their tables. Each query
 * object is built from this instance and from the same driver, so a transaction opened on the
 * database covers writes made through any of them. The adapters passed to the constructor convert
 * dates, string lists and update strategies; DatabaseAdapter supplies the defaults. Schema.create
 * must run once on an empty database before any query is used.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.History
import tachiyomi.data.Mangas
import tachiyomi.data.dateAdapter
import tachiyomi.data.listOfStringsAdapter
import tachiyomi.data.updateStrategyAdapter

/**
 * The database: one of each query class, the column adapters their reads and writes go through,
 * and the listener lists of the views that writes notify.
 */
public class DatabaseImpl(
  driver: SqlDriver,
  public val historyAdapter: History.Adapter = History.Adapter(dateAdapter),
  public val mangasAdapter: Mangas.Adapter =
      Mangas.Adapter(listOfStringsAdapter, listOfStringsAdapter, updateStrategyAdapter),
) : TransacterImpl(driver) {
  /**
   * Every query class gets this same instance and driver; Example shows inserts through three of
   * them committing as one transaction.
   */
  public val categoriesQueries: CategoriesQueriesImpl = CategoriesQueriesImpl(this, driver)

  /**
   * internal visibility limits direct use of these queries to this module, which includes the
   * example and the tests.
   */
  internal val chaptersQueries: ChaptersQueriesImpl = ChaptersQueriesImpl(this, driver)

  public val eh_favoritesQueries: Eh_favoritesQueriesImpl = Eh_favoritesQueriesImpl(this, driver)

  internal val feed_saved_searchQueries: Feed_saved_searchQueriesImpl =
      Feed_saved_searchQueriesImpl(this, driver)

  public val historyQueries: HistoryQueriesImpl = HistoryQueriesImpl(this, driver)

  internal val manga_syncQueries: Manga_syncQueriesImpl = Manga_syncQueriesImpl(this, driver)

  public val mangasQueries: MangasQueriesImpl = MangasQueriesImpl(this, driver)

  public val mangas_categoriesQueries: Mangas_categoriesQueriesImpl =
      Mangas_categoriesQueriesImpl(this, driver)

  /**
   * Backs the merged table; the tests show chapter queries following its rows to collect a member
   * manga's chapters, and cleanup deletes keeping merged manga.
   */
  internal val mergedQueries: MergedQueriesImpl = MergedQueriesImpl(this, driver)

  internal val saved_searchQueries: Saved_searchQueriesImpl = Saved_searchQueriesImpl(this, driver)

  internal val search_metadataQueries: Search_metadataQueriesImpl =
      Search_metadataQueriesImpl(this, driver)

  internal val search_tagsQueries: Search_tagsQueriesImpl = Search_tagsQueriesImpl(this, driver)

  public val search_titlesQueries: Search_titlesQueriesImpl = Search_titlesQueriesImpl(this, driver)

  public val sourcesQueries: SourcesQueriesImpl = SourcesQueriesImpl(this, driver)

  /**
   * The four holders below contain no SQL, only lists of queries waiting to hear about changes,
   * and each starts empty.
   */
  public val libraryViewQueries: LibraryViewQueries = LibraryViewQueries()

  public val historyViewQueries: HistoryViewQueries = HistoryViewQueries()

  public val updatesViewQueries: UpdatesViewQueries = UpdatesViewQueries()

  public val ehQueries: EhQueries = EhQueries()

  /**
   * Listener lists of queries that are not in this data layer; writes still notify them.
   */
  public class LibraryViewQueries {
    // CopyOnWriteArrayList can be iterated while another thread adds or removes a query, without a
    // ConcurrentModificationException, at the cost of copying the array on each change.
    public val library: MutableList<Query<*>> = CopyOnWriteArrayList()
  }

  public class HistoryViewQueries {
    /**
     * Two separate lists, one for each history view query name.
     */
    public val getLatestHistory: MutableList<Query<*>> = CopyOnWriteArrayList()

    public val history: MutableList<Query<*>> = CopyOnWriteArrayList()
  }

  public class UpdatesViewQueries {
    public val updates: MutableList<Query<*>> = CopyOnWriteArrayList()
  }

  public class EhQueries {
    /**
     * Holds listeners, not a query; the name is the name of the view query whose listeners it
     * keeps.
     */
    public val getChaptersByMangaIds: MutableList<Query<*>> = CopyOnWriteArrayList()
  }

  /**
   * Creates the tables in the column order the queries read by position.
   */
  public object Schema : SqlDriver.Schema {
    /**
     * Reported to the driver as the schema version; create builds this version directly and needs
     * no migration.
     */
    override val version: Int = 1

    /**
     * Runs each statement in list order through driver.execute, with no statement identifier and
     * zero bound parameters. No table references another, so their order in the list does not
     * matter. None of the statements uses IF NOT EXISTS, so running create on a database that
     * already has any of these tables throws.
     */
    override fun create(driver: SqlDriver) {
      // Fourteen tables, the count DatabaseTest checks. trimMargin strips each line up to its
      // leading bar and drops the blank first and last lines. Boolean fields such as favorite,
      // read and bookmark are INTEGER columns. history.chapter_id is UNIQUE, which keeps at most
      // one history row per chapter. search_metadata is keyed by manga_id instead of its own _id.
      listOf(
        """
        |CREATE TABLE mangas(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    source INTEGER NOT NULL,
        |    url TEXT NOT NULL,
        |    artist TEXT,
        |    author TEXT,
        |    description TEXT,
        |    genre TEXT,
        |    title TEXT NOT NULL,
        |    status INTEGER NOT NULL,
        |    thumbnail_url TEXT,
        |    favorite INTEGER NOT NULL,
        |    last_update INTEGER,
        |    next_update INTEGER,
        |    initialized INTEGER NOT NULL,
        |    viewer INTEGER NOT NULL,
        |    chapter_flags INTEGER NOT NULL,
        |    cover_last_modified INTEGER NOT NULL,
        |    date_added INTEGER NOT NULL,
        |    filtered_scanlators TEXT,
        |    update_strategy INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE chapters(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    manga_id INTEGER NOT NULL,
        |    url TEXT NOT NULL,
        |    name TEXT NOT NULL,
        |    scanlator TEXT,
        |    read INTEGER NOT NULL,
        |    bookmark INTEGER NOT NULL,
        |    last_page_read INTEGER NOT NULL,
        |    chapter_number REAL NOT NULL,
        |    source_order INTEGER NOT NULL,
        |    date_fetch INTEGER NOT NULL,
        |    date_upload INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE categories(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    name TEXT NOT NULL,
        |    sort INTEGER NOT NULL,
        |    flags INTEGER NOT NULL,
        |    manga_order TEXT NOT NULL
        |)
        """,
        """
        |CREATE TABLE mangas_categories(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    manga_id INTEGER NOT NULL,
        |    category_id INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE history(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    chapter_id INTEGER NOT NULL UNIQUE,
        |    last_read INTEGER,
        |    time_read INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE manga_sync(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    manga_id INTEGER NOT NULL,
        |    sync_id INTEGER NOT NULL,
        |    remote_id INTEGER NOT NULL,
        |    library_id INTEGER,
        |    title TEXT NOT NULL,
        |    last_chapter_read REAL NOT NULL,
        |    total_chapters INTEGER NOT NULL,
        |    status INTEGER NOT NULL,
        |    score REAL NOT NULL,
        |    remote_url TEXT NOT NULL,
        |    start_date INTEGER NOT NULL,
        |    finish_date INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE merged(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    info_manga INTEGER NOT NULL,
        |    get_chapter_updates INTEGER NOT NULL,
        |    chapter_sort_mode INTEGER NOT NULL,
        |    chapter_priority INTEGER NOT NULL,
        |    download_chapters INTEGER NOT NULL,
        |    merge_id INTEGER NOT NULL,
        |    merge_url TEXT NOT NULL,
        |    manga_id INTEGER,
        |    manga_url TEXT NOT NULL,
        |    manga_source INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE saved_search(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    source INTEGER NOT NULL,
        |    name TEXT NOT NULL,
        |    query TEXT,
        |    filters_json TEXT
        |)
        """,
        """
        |CREATE TABLE feed_saved_search(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    source INTEGER NOT NULL,
        |    saved_search INTEGER,
        |    global INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE search_metadata(
        |    manga_id INTEGER NOT NULL PRIMARY KEY,
        |    uploader TEXT,
        |    extra TEXT NOT NULL,
        |    indexed_extra TEXT,
        |    extra_version INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE search_tags(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    manga_id INTEGER NOT NULL,
        |    namespace TEXT,
        |    name TEXT NOT NULL,
        |    type INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE search_titles(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    manga_id INTEGER NOT NULL,
        |    title TEXT NOT NULL,
        |    type INTEGER NOT NULL
        |)
        """,
        """
        |CREATE TABLE sources(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    lang TEXT NOT NULL,
        |    name TEXT NOT NULL
        |)
        """,
        """
        |CREATE TABLE eh_favorites(
        |    _id INTEGER NOT NULL PRIMARY KEY,
        |    title TEXT NOT NULL,
        |    gid TEXT NOT NULL,
        |    token TEXT NOT NULL,
        |    category INTEGER NOT NULL
        |)
        """,
      ).forEach { driver.execute(null, it.trimMargin(), 0) }
    }

    /**
     * Does nothing for any pair of versions, so a database opened from an older version keeps its
     * tables as they are.
     */
    override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
    }
  }
}
