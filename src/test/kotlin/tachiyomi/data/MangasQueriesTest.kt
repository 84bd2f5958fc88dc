/*
 * Exercises manga queries on a database created for each test instance. It covers round trips of
 * adapted columns, lookups by URL and source, library and favourite aggregates, and cleanup
 * deletes by source. It also covers how null and empty lists and the favourite flag are stored.
 */
package tachiyomi.data

import eu.kanade.tachiyomi.source.model.UpdateStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MangasQueriesTest {
    private val database = newDatabase()
    private val mangas = database.mangasQueries

    @Test
    fun catalogue() {
        // genre, the filtered scanlators and the strategy all pass through adapters and must come
        // back equal.
        val id = database.insertManga(
            "Title", source = 2L, url = "/a", genre = listOf("Action", "Drama"),
            filteredScanlators = listOf("Group"), updateStrategy = UpdateStrategy.FETCH_ONCE,
        )
        val other = database.insertManga("Other", source = 3L)
        // The update takes 19 arguments, the last being the id; nulls keep the stored values, so
        // only artist, title and status change.
        mangas.update(
            null, null, "Artist", null, null, null, "New title", 5L, null, null, null, null, null,
            null, null, null, null, null, id,
        )

        val manga = mangas.getMangaById(id).executeAsOne()
        assertEquals("New title", manga.title)
        assertEquals("Artist", manga.artist)
        assertEquals(5L, manga.status)
        assertEquals("/a", manga.url)
        assertEquals(listOf("Action", "Drama"), manga.genre)
        assertEquals(listOf("Group"), manga.filtered_scanlators)
        assertEquals(UpdateStrategy.FETCH_ONCE, manga.update_strategy)
        // The lookup by source and then URL returns the same full row.
        assertEquals(manga, mangas.getMangaByUrlAndSource(2L, "/a").executeAsOne())
        // The overload that takes the URL first and a mapper receives all twenty columns and keeps
        // only title, the eighth.
        assertEquals("New title", mangas.getMangaByUrlAndSource("/a", 2L) { _, _, _, _, _, _, _, title, _, _, _, _, _, _, _, _, _, _, _, _ -> title }.executeAsOne())
        assertEquals(id, mangas.getIdByUrlAndSource(2L, "/a").executeAsOne())
        // getAll returns both manga, id then other.
        assertEquals(listOf(id, other), mangas.getAll().executeAsList().map { it._id })
        assertEquals(listOf(other), mangas.getBySource(3L).executeAsList().map { it._id })
    }

    @Test
    fun library() {
        // Two favourites on different sources and two non-favourites on source 5, only one of
        // which gets a chapter.
        val favorite = database.insertManga("My Title", source = 6901L, favorite = true)
        val favoriteElsewhere = database.insertManga("Elsewhere", source = 5L, favorite = true)
        val read = database.insertManga("Read", source = 5L)
        database.insertManga("Unread", source = 5L)
        database.insertChapter(read, "/read/1", lastPageRead = 3L)
        // Both favourites get metadata, but only the one on source 6901 is returned by
        // getEhMangaWithMetadata below.
        database.search_metadataQueries.upsert(favorite, null, "{}", null, 1)
        database.search_metadataQueries.upsert(favoriteElsewhere, null, "{}", null, 1)

        assertEquals(listOf(favorite, favoriteElsewhere), mangas.getFavorites().executeAsList().map { it._id })
        assertEquals(listOf(favoriteElsewhere), mangas.getFavoriteBySourceId(5L).executeAsList().map { it._id })
        // One favourite per source, with 5 listed before 6901.
        assertEquals(
            listOf(GetSourceIdWithFavoriteCount(5L, 1L), GetSourceIdWithFavoriteCount(6901L, 1L)),
            mangas.getSourceIdWithFavoriteCount().executeAsList(),
        )
        // A lowercase title finds My Title, while the mixed-case argument finds nothing, so
        // callers must pass the title already in lowercase.
        assertEquals(favorite, mangas.getDuplicateLibraryManga("my title").executeAsOne()._id)
        assertNull(mangas.getDuplicateLibraryManga("My Title").executeAsOneOrNull())
        // Of the two non-favourites, only the one with a chapter is returned.
        assertEquals(listOf(read), mangas.getReadMangaNotInLibrary().executeAsList().map { it._id })
        // Source 5 has two manga outside the library; source 6901 has none listed.
        assertEquals(listOf(GetSourceIdsWithNonLibraryManga(5L, 2L)), mangas.getSourceIdsWithNonLibraryManga().executeAsList())
        assertEquals(listOf(favorite, favoriteElsewhere), mangas.getIdsOfFavoriteMangaWithMetadata().executeAsList())
        assertEquals(listOf(favorite), mangas.getEhMangaWithMetadata().executeAsList().map { it._id })
    }

    @Test
    fun cleanUp() {
        database.insertManga("Gone", source = 7L, viewer = 4L)
        val merged = database.insertManga("Merged", source = 7L)
        val read = database.insertManga("Read", source = 7L)
        val otherSource = database.insertManga("Other source", source = 8L)
        val favorite = database.insertManga("Favorite", source = 7L, favorite = true, viewer = 2L)
        val byId = database.insertManga("By id", source = 9L)
        // Links Merged into a merged row, which the first delete below spares.
        database.mergedQueries.insert(false, true, 0L, 0L, true, 100L, "/merge", merged, "/m", 7L)
        // Gives Read a read chapter, so the first delete spares it as well.
        database.insertChapter(read, "/read/1", read = true)

        mangas.deleteById(byId)
        // On source 7, only Gone is removed, being neither a favourite, nor read, nor merged; byId
        // was already deleted by its id.
        mangas.deleteMangasNotInLibraryAndNotReadBySourceIds(listOf(7L))
        assertEquals(listOf(merged, read, otherSource, favorite), mangas.getAll().executeAsList().map { it._id })

        // The broader delete also removes Read and the manga on source 8, while Merged and the
        // favourite stay, as the assertion shows.
        mangas.deleteMangasNotInLibraryBySourceIds(listOf(7L, 8L))
        assertEquals(listOf(merged, favorite), mangas.getAll().executeAsList().map { it._id })

        // Sets viewer to 0 on both remaining manga, including the favourite's 2.
        mangas.resetViewerFlags()
        assertEquals(listOf(0L, 0L), mangas.getAll().executeAsList().map { it.viewer })
    }

    @Test
    fun nullListsStayNullAndOnlyAStoredOneIsTrue() {
        // A null list is stored as null, and an empty list comes back as an empty list.
        val id = database.insertManga("Plain", favorite = true, genre = null, filteredScanlators = emptyList())
        var manga = mangas.getMangaById(id).executeAsOne()
        assertNull(manga.genre)
        assertEquals(emptyList<String>(), manga.filtered_scanlators)
        assertTrue(manga.favorite)

        // Passing 2L in the favourite position, the tenth argument, reads back as false, and the
        // manga leaves getFavorites.
        mangas.update(null, null, null, null, null, null, null, null, null, 2L, null, null, null, null, null, null, null, null, id)
        manga = mangas.getMangaById(id).executeAsOne()
        assertFalse(manga.favorite)
        assertEquals(emptyList<Mangas>(), mangas.getFavorites().executeAsList())
    }
}
