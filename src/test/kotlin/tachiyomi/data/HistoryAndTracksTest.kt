/*
 * Exercises history upserts, totals and resets, and track inserts, partial updates and deletes, on
 * a database created for each test instance.
 */
package tachiyomi.data

import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class HistoryAndTracksTest {
    private val database = newDatabase()

    @Test
    fun readingHistory() {
        val history = database.historyQueries
        // An empty history totals 0 rather than null.
        assertEquals(0L, history.getReadDuration().executeAsOne())
        val mangaId = database.insertManga("Manga")
        val first = database.insertChapter(mangaId, "/c/1")
        val second = database.insertChapter(mangaId, "/c/2")
        val otherChapter = database.insertChapter(database.insertManga("Other"), "/o/1")

        // A second upsert for the same chapter replaces last_read and adds its time, so first ends
        // with 120 + 30 = 150.
        history.upsert(first, Date(1000L), 120L)
        history.upsert(first, Date(2000L), 30L)
        // An upsert with a null date stores a null last_read.
        history.upsert(second, null, 5L)
        history.upsert(otherChapter, Date(3000L), 1L)
        // The total read time across all chapters is 150 + 5 + 1 = 156.
        assertEquals(156L, history.getReadDuration().executeAsOne())
        val firstRow = history.getHistoryByChapterUrl("/c/1").executeAsOne()
        assertEquals(History(firstRow._id, first, Date(2000L), 150L), firstRow)
        assertNull(history.getHistoryByChapterUrl("/c/2").executeAsOne().last_read)
        assertEquals(listOf(first, second), history.getHistoryByMangaId(mangaId).executeAsList().map { it.chapter_id })

        history.resetHistoryById(firstRow._id)
        // After the reset and removeResettedHistory, the row for first is gone.
        history.removeResettedHistory()
        assertEquals(listOf(second, otherChapter), allHistory().map { it.chapter_id })
        // second gets new read time first, yet resetting by its manga still leads to its removal,
        // while the other manga's row stays.
        history.upsert(second, Date(4000L), 1L)
        history.resetHistoryByMangaId(mangaId)
        history.removeResettedHistory()
        assertEquals(listOf(otherChapter), allHistory().map { it.chapter_id })
        // Removing all history brings the total back to 0, as at the start.
        history.removeAllHistory()
        assertEquals(0L, history.getReadDuration().executeAsOne())
    }

    /**
     * Looks up the three chapter URLs in order, so the results follow that order and skip URLs
     * with no row.
     */
    private fun allHistory() = listOf("/c/1", "/c/2", "/o/1").flatMap {
        database.historyQueries.getHistoryByChapterUrl(it).executeAsList()
    }

    @Test
    fun tracking() {
        val tracks = database.manga_syncQueries
        val mangaId = database.insertManga("Manga")
        // Arguments follow the manga_sync columns after _id; the first track has a null
        // library_id, and the second has 3.
        tracks.insert(mangaId, 1L, 10L, null, "Remote", 2.5, 12L, 1L, 7.5f, "https://tracker/1", 0L, 0L)
        tracks.insert(mangaId, 2L, 20L, 3L, "Other", 0.0, 0L, 0L, 0f, "https://tracker/2", 0L, 0L)
        // Takes the first track returned, which the assertion below shows is the one with sync id
        // 1.
        val id = tracks.getTracksByMangaId(mangaId).executeAsList().first()._id
        // Null arguments keep their values; the update sets last chapter read to 4.0, status to 2
        // and the start date to 100.
        tracks.update(null, null, null, null, null, 4.0, null, 2L, null, null, 100L, null, id)

        assertEquals(
            Manga_sync(id, mangaId, 1L, 10L, null, "Remote", 4.0, 12L, 2L, 7.5f, "https://tracker/1", 100L, 0L),
            tracks.getTrackById(id).executeAsOne(),
        )
        assertEquals(2, tracks.getTracks().executeAsList().size)
        // Deletes by manga id and sync id, so only the track with sync id 2 is removed.
        tracks.delete(mangaId, 2L)
        assertEquals(listOf(id), tracks.getTracksByMangaId(mangaId).executeAsList().map { it._id })
    }
}
