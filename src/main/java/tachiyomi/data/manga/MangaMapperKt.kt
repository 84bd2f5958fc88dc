package tachiyomi.data.manga

import tachiyomi.data.data.GetMangaByUrlAndSourceMangaFactory
import tachiyomi.domain.manga.model.FavoriteEntry
import tachiyomi.domain.manga.model.MergedMangaReference
import tachiyomi.domain.manga.model.SearchMetadata
import tachiyomi.domain.manga.model.SearchTag
import tachiyomi.domain.manga.model.SearchTitle

/**
 * Arguments arrive in the mangas column order and build a Mangas row.
 */
val mangaMapper = GetMangaByUrlAndSourceMangaFactory

val favoriteEntryMapper: (Long, String, String, String, Long) -> FavoriteEntry =
    { id, title, gid, token, category ->
        FavoriteEntry(
            id = id,
            title = title,
            gid = gid,
            token = token,
            category = category,
        )
    }

val mergedMangaReferenceMapper: (
    Long,
    Boolean,
    Boolean,
    Long,
    Long,
    Boolean,
    Long,
    String,
    Long?,
    String,
    Long,
) -> MergedMangaReference =
    { id, isInfoManga, getChapterUpdates, chapterSortMode, chapterPriority, downloadChapters, mergeId, mergeUrl, mangaId, mangaUrl, mangaSourceId ->
        MergedMangaReference(
            id = id,
            isInfoManga = isInfoManga,
            getChapterUpdates = getChapterUpdates,
            chapterSortMode = chapterSortMode,
            chapterPriority = chapterPriority,
            downloadChapters = downloadChapters,
            mergeId = mergeId,
            mergeUrl = mergeUrl,
            mangaId = mangaId,
            mangaUrl = mangaUrl,
            mangaSourceId = mangaSourceId,
        )
    }

val searchMetadataMapper: (Long, String?, String, String?, Int) -> SearchMetadata =
    { mangaId, uploader, extra, indexedExtra, extraVersion ->
        SearchMetadata(
            mangaId = mangaId,
            uploader = uploader,
            extra = extra,
            indexedExtra = indexedExtra,
            extraVersion = extraVersion,
        )
    }

val searchTagMapper: (Long, Long, String?, String, Int) -> SearchTag =
    { id, mangaId, namespace, name, type ->
        SearchTag(
            id = id,
            mangaId = mangaId,
            namespace = namespace,
            name = name,
            type = type,
        )
    }

val searchTitleMapper: (Long, Long, String, Int) -> SearchTitle = { id, mangaId, title, type ->
    SearchTitle(
        id = id,
        mangaId = mangaId,
        title = title,
        type = type,
    )
}
