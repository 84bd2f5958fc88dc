package tachiyomi.data.data

import com.squareup.sqldelight.Query

/**
 * Builds a new list from the queries of the listed groups each time it is invoked.
 */
public class DeleteMangasNotInLibraryBySourceIdsSelection(
  public val `impl`: MangasQueriesImpl,
) : () -> List<Query<*>> {
  override fun invoke(): List<Query<*>> {
    // The groups are read at call time. The result keeps the listed order, and an entry found in
    // more than one group appears more than once.
    val result0 = mutableListOf<Query<*>>()
    result0.addAll(impl.database.mangasQueries.getIdsOfFavoriteMangaWithMetadata)
    result0.addAll(impl.database.mangasQueries.getSourceIdWithFavoriteCount)
    result0.addAll(impl.database.libraryViewQueries.library)
    result0.addAll(impl.database.mangasQueries.getFavoriteBySourceId)
    result0.addAll(impl.database.mangasQueries.getBySource)
    result0.addAll(impl.database.mangasQueries.getFavorites)
    result0.addAll(impl.database.chaptersQueries.getMergedChaptersByMangaId)
    result0.addAll(impl.database.chaptersQueries.getBookmarkedChaptersByMangaId)
    result0.addAll(impl.database.mergedQueries.selectByMergeUrl)
    result0.addAll(impl.database.manga_syncQueries.getTracks)
    result0.addAll(impl.database.manga_syncQueries.getTracksByMangaId)
    result0.addAll(impl.database.mergedQueries.selectMergedMangasForDownloadingById)
    result0.addAll(impl.database.mangasQueries.getAll)
    result0.addAll(impl.database.historyViewQueries.getLatestHistory)
    result0.addAll(impl.database.mangasQueries.getMangaByUrlAndSource)
    result0.addAll(impl.database.search_metadataQueries.selectByIndexedExtra)
    result0.addAll(impl.database.mergedQueries.selectAll)
    result0.addAll(impl.database.mergedQueries.selectMergedMangasByUrl)
    result0.addAll(impl.database.updatesViewQueries.updates)
    result0.addAll(impl.database.mangasQueries.getDuplicateLibraryManga)
    result0.addAll(impl.database.mangasQueries.getIdByUrlAndSource)
    result0.addAll(impl.database.search_tagsQueries.selectByMangaId)
    result0.addAll(impl.database.mangasQueries.getMangaById)
    result0.addAll(impl.database.mangasQueries.selectLastInsertRow)
    result0.addAll(impl.database.mangasQueries.getEhMangaWithMetadata)
    result0.addAll(impl.database.mergedQueries.selectByMergeId)
    result0.addAll(impl.database.mangasQueries.getReadMangaNotInLibrary)
    result0.addAll(impl.database.search_titlesQueries.selectByMangaId)
    result0.addAll(impl.database.mergedQueries.selectChaptersByMergedId)
    result0.addAll(impl.database.search_metadataQueries.selectByMangaId)
    result0.addAll(impl.database.mergedQueries.selectAllMergedMangas)
    result0.addAll(impl.database.chaptersQueries.getChapterByUrlAndMangaId)
    result0.addAll(impl.database.chaptersQueries.getChapterByUrl)
    result0.addAll(impl.database.chaptersQueries.getChapterById)
    result0.addAll(impl.database.chaptersQueries.getChaptersByMangaId)
    result0.addAll(impl.database.mangasQueries.getSourceIdsWithNonLibraryManga)
    result0.addAll(impl.database.historyViewQueries.history)
    result0.addAll(impl.database.mergedQueries.selectMergedMangasById)
    result0.addAll(impl.database.manga_syncQueries.getTrackById)
    result0.addAll(impl.database.manga_syncQueries.getTracksByMangaIds)
    result0.addAll(impl.database.search_metadataQueries.selectAll)
    return result0
  }
}
