/*
 * Exercises chapter and category queries on a database created for each test instance. It covers
 * inserts, partial updates where null arguments keep the stored values, ordered reads,
 * merged-chapter lookups through the merged table, and removals.
 */
package tachiyomi.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import tachiyomi.domain.category.model.Category

class ChaptersAndCategoriesTest {
    private val database = newDatabase()

    @Test
    fun chapters() {
        val chapters = database.chaptersQueries
        val mangaId = database.insertManga("Manga")
        val first = database.insertChapter(mangaId, "/c/1", scanlator = "Group")
        val second = database.insertChapter(mangaId, "/c/2")
        // The connection's last inserted row id is the second chapter's, since its insert came
        // last.
        assertEquals(second, chapters.selectLastInsertedRowId().executeAsOne())
        // Null arguments keep the inserted values, so the scanlator, chapter number and dates
        // asserted below come from insertChapter; only name, read and last page read change.
        chapters.update(null, null, "Renamed", null, 1L, 2L, 7L, null, null, null, null, first)

        val updated = chapters.getChapterById(first).executeAsOne()
        assertEquals(Chapters(first, mangaId, "/c/1", "Renamed", "Group", true, false, 7L, 1.5f, 0L, 10L, 20L), updated)
        // Both chapters of the manga come back, first then second.
        assertEquals(listOf(first, second), chapters.getChaptersByMangaId(mangaId).executeAsList().map { it._id })
        // Returns the full Chapters row, equal to the updated one.
        assertEquals(listOf(updated), chapters.getChapterByUrl("/c/1").executeAsList())
        // Returns the domain Chapter, so its id is read as id rather than _id.
        val chapter = chapters.getChapterByUrlAndMangaId("/c/2", mangaId).executeAsOne()
        assertEquals(second, chapter.id)
        assertNull(chapter.scanlator)
        // The right URL under the wrong manga id matches no row, so executeAsOneOrNull gives null.
        assertNull(chapters.getChapterByUrlAndMangaId("/c/2", mangaId + 1).executeAsOneOrNull())

        val member = database.insertManga("Member")
        val memberChapter = database.insertChapter(member, "/m/1")
        // Both merged rows carry merge id mangaId: the first points at the manga itself, the
        // second at the member. Merged chapters therefore list the manga's two chapters and then
        // the member's chapter.
        database.mergedQueries.insert(true, true, 0L, 0L, true, mangaId, "/merge", mangaId, "/c", 1L)
        database.mergedQueries.insert(false, true, 0L, 0L, true, mangaId, "/merge", member, "/m", 1L)
        assertEquals(
            listOf(first, second, memberChapter),
            chapters.getMergedChaptersByMangaId(mangaId).executeAsList().map { it.id },
        )

        // Removing one chapter of each manga leaves only second in the merged result.
        chapters.removeChaptersWithIds(listOf(first, memberChapter))
        assertEquals(listOf(second), chapters.getMergedChaptersByMangaId(mangaId).executeAsList().map { it.id })
    }

    @Test
    fun categories() {
        val categories = database.categoriesQueries
        categories.insert(order = 2L, flags = 1L, name = "Later")
        val later = categories.selectLastInsertedRowId().executeAsOne()
        categories.insert(order = 1L, flags = 1L, name = "Sooner")
        val sooner = categories.selectLastInsertedRowId().executeAsOne()
        categories.insert(order = 3L, flags = 1L, name = "Dropped")
        val dropped = categories.selectLastInsertedRowId().executeAsOne()

        // Null order and flags keep their values, so only the name changes.
        categories.update(later, order = null, flags = null, name = "Renamed")
        // Sets the flags of every category to 8, and the assertion shows both remaining categories
        // with flags 8.
        categories.updateAllFlags(8L)
        categories.delete(dropped)
        // Dropped is gone, and the rest come back by order: Sooner (1) before Renamed (2), even
        // though Later was inserted first.
        assertEquals(
            listOf(Category(sooner, "Sooner", 1L, 8L), Category(later, "Renamed", 2L, 8L)),
            categories.getCategories().executeAsList(),
        )
        assertEquals(Category(later, "Renamed", 2L, 8L), categories.getCategory(later).executeAsOne())

        val mangaId = database.insertManga("Manga")
        database.mangas_categoriesQueries.insert(mangaId, sooner)
        database.mangas_categoriesQueries.insert(mangaId, later)
        // The manga's categories come back in the same order as in getCategories, reached through
        // the two link rows.
        assertEquals(listOf("Sooner", "Renamed"), categories.getCategoriesByMangaId(mangaId).executeAsList().map { it.name })
        database.mangas_categoriesQueries.deleteMangaCategoryByMangaId(mangaId)
        // Once the links are deleted, no categories are found for the manga.
        assertEquals(emptyList<Category>(), categories.getCategoriesByMangaId(mangaId).executeAsList())
    }
}
