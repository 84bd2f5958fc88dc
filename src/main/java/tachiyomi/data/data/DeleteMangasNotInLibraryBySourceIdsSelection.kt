/*
 * Returns a fresh list on each call that joins, in the written order, every query held by the
 * listed groups of impl's database. Each addAll copies a group's members as they stand at that
 * moment. Empty groups add nothing, and a query shared by two groups is listed twice.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query

public class DeleteMangasNotInLibraryBySourceIdsSelection(
  public val impl: MangasQueriesImpl,
) : () -> List<Query<*>> {
  override fun invoke(): List<Query<*>> {
    // Because a new list is built for every call, mutating one result cannot alter another.
    val queries = mutableListOf<Query<*>>()
    // Groups are read through impl.database when invoked rather than when this object is built.
    // Queries a group holds at call time are therefore the ones included.
    queries.addAll(impl.database.mangasQueries.getIdsOfFavoriteMangaWithMetadata)
    queries.addAll(impl.database.mangasQueries.getSourceIdWithFavoriteCount)
    queries.addAll(impl.database.libraryViewQueries.library)
    queries.addAll(impl.database.mangasQueries.getFavoriteBySourceId)
    queries.addAll(impl.database.mangasQueries.getBySource)
    queries.addAll(impl.database.mangasQueries.getFavorites)
    queries.addAll(impl.database.chaptersQueries.getMergedChaptersByMangaId)
    queries.addAll(impl.database.chaptersQueries.getBookmarkedChaptersByMangaId)
    queries.addAll(impl.database.mergedQueries.selectByMergeUrl)
    queries.addAll(impl.database.manga_syncQueries.getTracks)
    queries.addAll(impl.database.manga_syncQueries.getTracksByMangaId)
    queries.addAll(impl.database.mergedQueries.selectMergedMangasForDownloadingById)
    queries.addAll(impl.database.mangasQueries.getAll)
    queries.addAll(impl.database.historyViewQueries.getLatestHistory)
    queries.addAll(impl.database.mangasQueries.getMangaByUrlAndSource)
    queries.addAll(impl.database.search_metadataQueries.selectByIndexedExtra)
    queries.addAll(impl.database.mergedQueries.selectAll)
    queries.addAll(impl.database.mergedQueries.selectMergedMangasByUrl)
    queries.addAll(impl.database.updatesViewQueries.updates)
    queries.addAll(impl.database.mangasQueries.getDuplicateLibraryManga)
    queries.addAll(impl.database.mangasQueries.getIdByUrlAndSource)
    queries.addAll(impl.database.search_tagsQueries.selectByMangaId)
    queries.addAll(impl.database.mangasQueries.getMangaById)
    queries.addAll(impl.database.mangasQueries.selectLastInsertRow)
    queries.addAll(impl.database.mangasQueries.getEhMangaWithMetadata)
    queries.addAll(impl.database.mergedQueries.selectByMergeId)
    queries.addAll(impl.database.mangasQueries.getReadMangaNotInLibrary)
    queries.addAll(impl.database.search_titlesQueries.selectByMangaId)
    queries.addAll(impl.database.mergedQueries.selectChaptersByMergedId)
    queries.addAll(impl.database.search_metadataQueries.selectByMangaId)
    queries.addAll(impl.database.mergedQueries.selectAllMergedMangas)
    queries.addAll(impl.database.chaptersQueries.getChapterByUrlAndMangaId)
    queries.addAll(impl.database.chaptersQueries.getChapterByUrl)
    queries.addAll(impl.database.chaptersQueries.getChapterById)
    queries.addAll(impl.database.chaptersQueries.getChaptersByMangaId)
    queries.addAll(impl.database.mangasQueries.getSourceIdsWithNonLibraryManga)
    queries.addAll(impl.database.historyViewQueries.history)
    queries.addAll(impl.database.mergedQueries.selectMergedMangasById)
    queries.addAll(impl.database.manga_syncQueries.getTrackById)
    queries.addAll(impl.database.manga_syncQueries.getTracksByMangaIds)
    queries.addAll(impl.database.search_metadataQueries.selectAll)
    // This list mirrors DeleteMangasNotInLibraryAndNotReadBySourceIdsSelection exactly, and each
    // must be edited separately to stay alike.
    return queries
  }
}
