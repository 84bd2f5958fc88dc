/*
 * Exposes domain model constructors as function values whose parameter lists follow each table's
 * column order. Any of them can be handed to a query in place of its default row class, as the
 * title-only mapper in MangasQueriesTest does.
 */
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

/**
 * Parameters follow the eh_favorites columns: _id, title, gid, token and category.
 */
val favoriteEntryMapper: (Long, String, String, String, Long) -> FavoriteEntry = ::FavoriteEntry

/**
 * The three Booleans take the INTEGER columns info_manga, get_chapter_updates and
 * download_chapters; the nullable Long takes manga_id.
 */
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
) -> MergedMangaReference = ::MergedMangaReference

/**
 * The last parameter is Int even though extra_version is an INTEGER column.
 */
val searchMetadataMapper: (Long, String?, String, String?, Int) -> SearchMetadata = ::SearchMetadata

val searchTagMapper: (Long, Long, String?, String, Int) -> SearchTag = ::SearchTag

/**
 * type is an Int here, as in searchTagMapper, while both tables declare it INTEGER.
 */
val searchTitleMapper: (Long, Long, String, Int) -> SearchTitle = ::SearchTitle
