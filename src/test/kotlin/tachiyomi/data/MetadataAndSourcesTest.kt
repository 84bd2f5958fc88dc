/*
 * Checks the generated queries for gallery search metadata, tags and titles, source records and
 * favorite entries on a fresh in-memory database. Each test writes rows, reads them back as domain
 * models and, where a delete query exists, deletes rows to confirm what that delete covers. The
 * manga ids used for metadata, tags and titles are plain numbers, with no manga rows inserted for
 * them.
 */
package tachiyomi.data

import org.junit.Assert.assertEquals
import org.junit.Test
import tachiyomi.domain.manga.model.FavoriteEntry
import tachiyomi.domain.manga.model.SearchMetadata
import tachiyomi.domain.manga.model.SearchTag
import tachiyomi.domain.manga.model.SearchTitle
import tachiyomi.domain.source.model.SourceData

class MetadataAndSourcesTest {
    private val database = newDatabase()

    @Test
    fun galleryMetadata() {
        val metadata = database.search_metadataQueries
        metadata.upsert(1L, "Uploader", "{}", null, 1)
        metadata.upsert(2L, null, "{}", "indexed", 1)
        // Upserting manga 1 again replaces the whole row: passing null drops the earlier uploader
        // instead of keeping it.
        metadata.upsert(1L, null, "{\"a\":1}", "again", 2)
        assertEquals(SearchMetadata(1L, null, "{\"a\":1}", "again", 2), metadata.selectByMangaId(1L).executeAsOne())
        // Only two rows exist, because the second upsert for manga 1 replaced its row.
        assertEquals(listOf(1L, 2L), metadata.selectAll().executeAsList().map { it.mangaId })

        val tags = database.search_tagsQueries
        tags.insert(type = 3, manga_id = 1L, namespace = null, name = "tag")
        tags.insert(type = 4, manga_id = 2L, namespace = "artist", name = "someone")
        // executeAsOne requires exactly one tag for manga 1.
        val tag = tags.selectByMangaId(1L).executeAsOne()
        assertEquals(SearchTag(tag.id, 1L, null, "tag", 3), tag)
        // deleteByManga removes only manga 1's tags, and manga 2's tag is still listed afterwards.
        tags.deleteByManga(1L)
        assertEquals(emptyList<SearchTag>(), tags.selectByMangaId(1L).executeAsList())
        assertEquals(listOf("someone"), tags.selectByMangaId(2L).executeAsList().map { it.name })

        val titles = database.search_titlesQueries
        titles.insert(type = 1, title = "Main", manga_id = 1L)
        titles.insert(type = 2, title = "Alt", manga_id = 2L)
        val title = titles.selectByMangaId(1L).executeAsOne()
        assertEquals(SearchTitle(title.id, 1L, "Main", 1), title)
        // As with tags, only manga 1's title is removed.
        titles.deleteByManga(1L)
        assertEquals(emptyList<SearchTitle>(), titles.selectByMangaId(1L).executeAsList())
        assertEquals(listOf("Alt"), titles.selectByMangaId(2L).executeAsList().map { it.title })
    }

    @Test
    fun sources() {
        val sources = database.sourcesQueries
        sources.upsert(10L, "en", "Source")
        sources.upsert(11L, "ja", "Other")
        // The upsert on id 10 replaces both language and name, so two sources remain.
        sources.upsert(10L, "fr", "Renamed")
        assertEquals(SourceData(10L, "fr", "Renamed"), sources.findOne(10L).executeAsOne())
        assertEquals(listOf(10L, 11L), sources.findAll().executeAsList().map { it.id })
    }

    @Test
    fun favoriteEntries() {
        val favorites = database.eh_favoritesQueries
        // A null id lets the database assign one, and as the first row in the empty table it gets
        // 1. The second row keeps its explicit 7.
        favorites.insertEhFavorites(null, "Title", "123", "abc", 2L)
        favorites.insertEhFavorites(7L, "Other", "456", "def", 0L)
        assertEquals(
            listOf(FavoriteEntry(1L, "Title", "123", "abc", 2L), FavoriteEntry(7L, "Other", "456", "def", 0L)),
            favorites.selectAll().executeAsList(),
        )
        favorites.deleteAll()
        assertEquals(emptyList<Any>(), favorites.selectAll().executeAsList())
    }
}
