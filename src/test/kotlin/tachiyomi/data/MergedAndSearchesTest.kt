/*
 * Exercises the generated merged-manga, saved-search and feed queries against a fresh in-memory
 * database, with each test creating its own rows. Merge rows link a merge manga to member mangas,
 * and the test reads them back through several selects before checking updates and deletions.
 * Saved searches are inserted first so that feed rows can point at their ids, and later deletions
 * of searches are checked through the feed counts.
 */
package tachiyomi.data

import eu.kanade.tachiyomi.data.backup.models.BackupSavedSearch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tachiyomi.domain.manga.model.MergedMangaReference
import tachiyomi.domain.source.model.FeedSavedSearch
import tachiyomi.domain.source.model.SavedSearch

class MergedAndSearchesTest {
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own empty
     * database and the tests share no rows.
     */
    private val database = newDatabase()

    @Test
    fun mergedEntries() {
        val merged = database.mergedQueries
        val mergeId = database.insertManga("Merge")
        val member = database.insertManga("Member")
        val otherMerge = database.insertManga("Other merge")
        // The merge manga refers to itself as a member, which is why mergeId appears in its own
        // member lists below.
        merged.insert(true, true, 0L, 0L, false, mergeId, "/merge", mergeId, "/merge", 1L)
        merged.insert(false, true, 1L, 2L, true, mergeId, "/merge", member, "/member", 1L)
        // A reference with a null manga id under another merge; it is absent from the merged-manga
        // selects and is expected to survive deleteByMergeId.
        merged.insert(false, false, 0L, 0L, true, otherMerge, "/other", null, "/lost", 2L)

        // Indexing by position assumes selectAll returns rows in insertion order.
        val references = merged.selectAll().executeAsList()
        assertEquals(
            MergedMangaReference(references[1].id, false, true, 1L, 2L, true, mergeId, "/merge", member, "/member", 1L),
            references[1],
        )
        assertNull(references[2].mangaId)
        assertEquals(listOf(mergeId, member), merged.selectByMergeId(mergeId) { _, _, _, _, _, _, _, _, mangaId, _, _ -> mangaId!! }.executeAsList())
        assertEquals(listOf(mergeId, member), merged.selectMergedMangasById(mergeId).executeAsList().map { it._id })
        // Only the member row was inserted with its fifth flag set, and only it is expected here.
        assertEquals(listOf(member), merged.selectMergedMangasForDownloadingById(mergeId).executeAsList().map { it._id })
        assertEquals(listOf(mergeId, member), merged.selectAllMergedMangas().executeAsList().map { it._id })

        // Null arguments are expected to leave their columns unchanged, and 1L reads back as true.
        // The comparison below differs from the stored row only in downloadChapters and
        // chapterPriority.
        merged.updateSettingsById(null, 1L, null, 9L, null, references[0].id)
        assertEquals(
            references[0].copy(downloadChapters = true, chapterPriority = 9L),
            merged.selectAll().executeAsList()[0],
        )
        merged.deleteById(references[0].id)
        // With the self-reference deleted, the member is still the only entry listed.
        assertEquals(listOf(member), merged.selectMergedMangasForDownloadingById(mergeId).executeAsList().map { it._id })
        merged.deleteByMergeId(mergeId)
        // Both rows under mergeId are removed, so only the row under otherMerge remains.
        assertEquals(listOf(references[2]), merged.selectAll().executeAsList())
    }

    @Test
    fun savedSearchesAndFeeds() {
        val searches = database.saved_searchQueries
        val feeds = database.feed_saved_searchQueries
        searches.insert(5L, "Popular", "popular", null)
        // Each insert is followed by selectLastInsertedRowId to capture the new id for the feed
        // rows and later lookups.
        val popular = searches.selectLastInsertedRowId().executeAsOne()
        searches.insert(5L, "Latest", null, "[]")
        val latest = searches.selectLastInsertedRowId().executeAsOne()
        searches.insert(6L, "Elsewhere", null, null)

        assertEquals(SavedSearch(popular, 5L, "Popular", "popular", null), searches.selectById(popular).executeAsOne())
        assertEquals(listOf("Popular", "Latest"), searches.selectBySource(5L).executeAsList().map { it.name })
        // selectAll maps rows to the backup model, which carries no id.
        assertEquals(BackupSavedSearch(5L, "Latest", null, "[]"), searches.selectAll().executeAsList()[1])
        assertEquals(SelectNamesAndSources(6L, "Elsewhere"), searches.selectNamesAndSources().executeAsList()[2])

        feeds.insert(5L, latest, false)
        // A source feed row with no saved search attached.
        feeds.insert(5L, null, false)
        feeds.insert(5L, popular, true)
        // Only the third feed row is global.
        assertEquals(1L, feeds.countGlobal().executeAsOne())
        // Source 5 has two non-global rows, but the count is expected to include only the one that
        // is linked to a saved search.
        assertEquals(1L, feeds.countSourceFeedSavedSearch(5L).executeAsOne())
        val global = feeds.selectAllGlobal().executeAsOne()
        assertEquals(FeedSavedSearch(global.id, 5L, popular, true), global)
        // The non-global rows, including the one with a null saved search, come back in insertion
        // order.
        assertEquals(listOf(latest, null), feeds.selectBySource(5L).executeAsList().map { it.savedSearch })
        assertEquals(listOf("Popular"), feeds.selectGlobalFeedSavedSearch().executeAsList().map { it.name })
        assertEquals(listOf("Latest"), feeds.selectSourceFeedSavedSearch(5L).executeAsList().map { it.name })
        feeds.deleteById(global.id)
        assertEquals(0L, feeds.countGlobal().executeAsOne())

        searches.deleteById(latest)
        // After the saved search that the linked feed row pointed at is deleted, this count drops
        // to zero.
        assertEquals(0L, feeds.countSourceFeedSavedSearch(5L).executeAsOne())
        searches.deleteAll()
        assertEquals(emptyList<BackupSavedSearch>(), searches.selectAll().executeAsList())
    }
}
