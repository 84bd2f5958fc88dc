/*
 * Reads and writes the merged table, whose rows link a merge_id to one member manga by manga_id,
 * manga_url and manga_source and carry per-member flags and ordering values. Read methods return
 * SqlDelight Query objects that run their SQL only when executed, turning each cursor row into a
 * result through a mapper. The merge_id variants are inner classes so their execute can reach the
 * shared driver and bind the stored id. Each query registers with one of the listener lists
 * declared at the top. Every write runs its statement through the driver and then calls
 * notifyQueries with the same integer key, passing the merged listener lists and
 * database.chaptersQueries.getMergedChaptersByMangaId so that live readers re-execute.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.manga.mangaMapper
import tachiyomi.data.manga.mergedMangaReferenceMapper

internal class MergedQueriesImpl(
    private val database: DatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver) {
    /**
     * Each read query has one listener list. A Query built with a list keeps its listeners there,
     * and the write methods pass these lists to notifyQueries. CopyOnWriteArrayList lets listeners
     * be added or removed while a notification is iterating, without a
     * ConcurrentModificationException.
     */
    internal val selectByMergeId: MutableList<Query<*>> = CopyOnWriteArrayList()

    internal val selectByMergeUrl: MutableList<Query<*>> = CopyOnWriteArrayList()

    internal val selectMergedMangasById: MutableList<Query<*>> = CopyOnWriteArrayList()

    internal val selectMergedMangasForDownloadingById: MutableList<Query<*>> = CopyOnWriteArrayList()

    internal val selectMergedMangasByUrl: MutableList<Query<*>> = CopyOnWriteArrayList()

    internal val selectAllMergedMangas: MutableList<Query<*>> = CopyOnWriteArrayList()

    internal val selectAll: MutableList<Query<*>> = CopyOnWriteArrayList()

    internal val selectChaptersByMergedId: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Builds a lazy query for every merged row with the given merge_id and hands each row to the
     * caller's mapper in table column order. Columns 1, 2 and 5 are stored as integers and become
     * true only when equal to 1, so a stored 2 reads as false. manga_id at column 8 is the only
     * column allowed to be null; a null in any other column fails its !! with a
     * NullPointerException.
     */
    fun <T : Any> selectByMergeId(merge_id: Long, mapper: (
        _id: Long,
        info_manga: Boolean,
        get_chapter_updates: Boolean,
        chapter_sort_mode: Long,
        chapter_priority: Long,
        download_chapters: Boolean,
        merge_id: Long,
        merge_url: String,
        manga_id: Long?,
        manga_url: String,
        manga_source: Long,
    ) -> T): SelectByMergeIdQuery<T> = SelectByMergeIdQuery(merge_id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!! == 1L,
            cursor.getLong(2)!! == 1L,
            cursor.getLong(3)!!,
            cursor.getLong(4)!!,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!!,
            cursor.getString(7)!!,
            cursor.getLong(8),
            cursor.getString(9)!!,
            cursor.getLong(10)!!,
        )
    }

    /**
     * Returns every merged row through mergedMangaReferenceMapper, using the same column positions
     * as selectByMergeId. Because it uses SELECT *, it depends on the table keeping _id first and
     * manga_source last.
     */
    fun selectAll() = Query(-439200736, selectAll, driver, "merged.sq", "selectAll", "SELECT * FROM merged") { cursor ->
        mergedMangaReferenceMapper(
            cursor.getLong(0)!!,
            cursor.getLong(1)!! == 1L,
            cursor.getLong(2)!! == 1L,
            cursor.getLong(3)!!,
            cursor.getLong(4)!!,
            cursor.getLong(5)!! == 1L,
            cursor.getLong(6)!!,
            cursor.getString(7)!!,
            cursor.getLong(8),
            cursor.getString(9)!!,
            cursor.getLong(10)!!,
        )
    }

    /**
     * Returns the mangas rows referenced by any merged row. Because it is an inner JOIN, a merged
     * row whose manga_id is null or points at no manga produces nothing. A manga referenced by
     * three merged rows appears three times. Genre and filtered_scanlators are decoded only when
     * non-null, while update_strategy at column 19 must be present.
     */
    fun selectAllMergedMangas() = Query(921758155, selectAllMergedMangas, driver, "merged.sq", "selectAllMergedMangas", "SELECT mangas.*\nFROM (\n    SELECT manga_id FROM merged\n) AS M\nJOIN mangas\nON mangas._id = M.manga_id") { cursor ->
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
            database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!),
        )
    }

    /**
     * Uses the same join and 20-column mapping as selectAllMergedMangas, limited to the members of
     * one merge_id. The id is bound each time the query executes.
     */
    fun selectMergedMangasById(merge_id: Long) = SelectMergedMangasByIdQuery(merge_id) { cursor ->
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
            database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!),
        )
    }

    /**
     * Like selectMergedMangasById, but keeps only members whose download_chapters column equals 1,
     * the value insert stores for true.
     */
    fun selectMergedMangasForDownloadingById(merge_id: Long) = SelectMergedMangasForDownloadingByIdQuery(merge_id) { cursor ->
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
            database.mangasAdapter.update_strategyAdapter.decode(cursor.getLong(19)!!),
        )
    }

    /**
     * Adds one member row. _id is left out of the column list, so the table supplies it. Booleans
     * are bound as 1 or 0 to match the == 1L reads. A null mangaId is bound as SQL NULL, which the
     * join queries then skip.
     */
    fun insert(
        infoManga: Boolean,
        getChapterUpdates: Boolean,
        chapterSortMode: Long,
        chapterPriority: Long,
        downloadChapters: Boolean,
        mergeId: Long,
        mergeUrl: String,
        mangaId: Long?,
        mangaUrl: String,
        mangaSource: Long,
    ) {
        // The first argument is the statement key; notifyQueries below receives the same key.
        driver.execute(322393982, """
        |INSERT INTO merged(
        |    info_manga,
        |    get_chapter_updates,
        |    chapter_sort_mode,
        |    chapter_priority,
        |    download_chapters,
        |    merge_id,
        |    merge_url,
        |    manga_id,
        |    manga_url,
        |    manga_source
        |)
        |VALUES (
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?,
        |    ?
        |)
        """.trimMargin(), 10) {
            bindLong(1, if (infoManga) 1L else 0L)
            bindLong(2, if (getChapterUpdates) 1L else 0L)
            bindLong(3, chapterSortMode)
            bindLong(4, chapterPriority)
            bindLong(5, if (downloadChapters) 1L else 0L)
            bindLong(6, mergeId)
            bindString(7, mergeUrl)
            bindLong(8, mangaId)
            bindString(9, mangaUrl)
            bindLong(10, mangaSource)
        }
        // Refresh every query that reads the merged table
        notifyQueries(322393982) {
            database.chaptersQueries.getMergedChaptersByMangaId +
                database.mergedQueries.selectByMergeUrl +
                database.mergedQueries.selectMergedMangasForDownloadingById +
                database.mergedQueries.selectAll +
                database.mergedQueries.selectMergedMangasByUrl +
                database.mergedQueries.selectByMergeId +
                database.mergedQueries.selectChaptersByMergedId +
                database.mergedQueries.selectAllMergedMangas +
                database.mergedQueries.selectMergedMangasById
        }
    }

    /**
     * Removes a single member row by its _id. An id with no matching row changes nothing, but the
     * notification still runs.
     */
    fun deleteById(_id: Long) {
        driver.execute(-1604701598, """DELETE FROM merged WHERE _id = ?""", 1) {
            bindLong(1, _id)
        }
        // Refresh every query that reads the merged table
        notifyQueries(-1604701598) {
            database.chaptersQueries.getMergedChaptersByMangaId +
                database.mergedQueries.selectByMergeUrl +
                database.mergedQueries.selectMergedMangasForDownloadingById +
                database.mergedQueries.selectAll +
                database.mergedQueries.selectMergedMangasByUrl +
                database.mergedQueries.selectByMergeId +
                database.mergedQueries.selectChaptersByMergedId +
                database.mergedQueries.selectAllMergedMangas +
                database.mergedQueries.selectMergedMangasById
        }
    }

    /**
     * Removes every member row sharing merge_id with a single statement, for example all three
     * members of a group.
     */
    fun deleteByMergeId(merge_id: Long) {
        driver.execute(1563725452, """DELETE FROM merged WHERE merge_id = ?""", 1) {
            bindLong(1, merge_id)
        }
        // Refresh every query that reads the merged table
        notifyQueries(1563725452) {
            database.chaptersQueries.getMergedChaptersByMangaId +
                database.mergedQueries.selectByMergeUrl +
                database.mergedQueries.selectMergedMangasForDownloadingById +
                database.mergedQueries.selectAll +
                database.mergedQueries.selectMergedMangasByUrl +
                database.mergedQueries.selectByMergeId +
                database.mergedQueries.selectChaptersByMergedId +
                database.mergedQueries.selectAllMergedMangas +
                database.mergedQueries.selectMergedMangasById
        }
    }

    /**
     * Updates only the settings whose argument is non-null, because each coalesce(?, column) keeps
     * the stored value when the bound value is null. For example, getChapterUpdates = null with
     * downloadChapters = 0 leaves get_chapter_updates as it was and sets download_chapters to 0.
     * The flags arrive as Long, so callers must pass 1 or 0 themselves to match the == 1L reads.
     */
    fun updateSettingsById(
        getChapterUpdates: Long?,
        downloadChapters: Long?,
        infoManga: Long?,
        chapterPriority: Long?,
        chapterSortMode: Long?,
        id: Long,
    ) {
        driver.execute(289800003, """
        |UPDATE merged
        |SET
        |    get_chapter_updates = coalesce(?, get_chapter_updates),
        |    download_chapters = coalesce(?, download_chapters),
        |    info_manga = coalesce(?, info_manga),
        |    chapter_priority = coalesce(?, chapter_priority),
        |    chapter_sort_mode = coalesce(?, chapter_sort_mode)
        |WHERE _id = ?
        """.trimMargin(), 6) {
            // Bind positions follow the order of the SET clause, with id last for the WHERE.
            bindLong(1, getChapterUpdates)
            bindLong(2, downloadChapters)
            bindLong(3, infoManga)
            bindLong(4, chapterPriority)
            bindLong(5, chapterSortMode)
            bindLong(6, id)
        }
        // Refresh every query that reads the merged table
        notifyQueries(289800003) {
            database.chaptersQueries.getMergedChaptersByMangaId +
                database.mergedQueries.selectByMergeUrl +
                database.mergedQueries.selectMergedMangasForDownloadingById +
                database.mergedQueries.selectAll +
                database.mergedQueries.selectMergedMangasByUrl +
                database.mergedQueries.selectByMergeId +
                database.mergedQueries.selectChaptersByMergedId +
                database.mergedQueries.selectAllMergedMangas +
                database.mergedQueries.selectMergedMangasById
        }
    }

    /**
     * Query behind selectByMergeId. It registers in the selectByMergeId list, and execute reruns
     * the SQL with the stored merge_id each time the result is requested or refreshed after a
     * write.
     */
    inner class SelectByMergeIdQuery<out T : Any>(
        public val merge_id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(selectByMergeId, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(237865563, """SELECT * FROM merged WHERE merge_id = ?""", 1) {
            bindLong(1, merge_id)
        }

        override fun toString(): String = "merged.sq:selectByMergeId"
    }

    /**
     * The subquery first collects the manga ids for the merge_id, and those ids are then joined to
     * mangas. Notifications from writes reach this query through the selectMergedMangasById list.
     */
    inner class SelectMergedMangasByIdQuery<out T : Any>(
        public val merge_id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(selectMergedMangasById, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(1927213022, """
        |SELECT mangas.*
        |FROM (
        |    SELECT manga_id FROM merged WHERE merge_id = ?
        |) AS M
        |JOIN mangas
        |ON mangas._id = M.manga_id
        """.trimMargin(), 1) {
            bindLong(1, merge_id)
        }

        override fun toString(): String = "merged.sq:selectMergedMangasById"
    }

    /**
     * Differs from SelectMergedMangasByIdQuery only in the download_chapters = 1 filter inside the
     * subquery, so members stored with false are excluded.
     */
    inner class SelectMergedMangasForDownloadingByIdQuery<out T : Any>(
        public val merge_id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(selectMergedMangasForDownloadingById, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(-1174920113, """
        |SELECT mangas.*
        |FROM (
        |    SELECT manga_id FROM merged WHERE merge_id = ? AND download_chapters = 1
        |) AS M
        |JOIN mangas
        |ON mangas._id = M.manga_id
        """.trimMargin(), 1) {
            bindLong(1, merge_id)
        }

        /**
         * This label pairs the .sq file name with the query name, in the same form as the other
         * query classes.
         */
        override fun toString(): String = "merged.sq:selectMergedMangasForDownloadingById"
    }
}
