/*
 * Builds a domain Chapter from the twelve values of one chapter row.
 */
package tachiyomi.data.chapter

import tachiyomi.domain.chapter.model.Chapter

/**
 * Callers must pass values in this type order; arguments go to Chapter by name, so Chapter's own
 * parameter order does not matter.
 */
val chapterMapper: (
    Long,
    Long,
    String,
    String,
    String?,
    Boolean,
    Boolean,
    Long,
    Float,
    Long,
    Long,
    Long,
) -> Chapter = { id, mangaId, url, name, scanlator, read, bookmark, lastPageRead, chapterNumber, sourceOrder, dateFetch, dateUpload ->
    Chapter(
        id = id,
        mangaId = mangaId,
        read = read,
        bookmark = bookmark,
        lastPageRead = lastPageRead,
        dateFetch = dateFetch,
        sourceOrder = sourceOrder,
        url = url,
        name = name,
        dateUpload = dateUpload,
        chapterNumber = chapterNumber,
        scanlator = scanlator,
    )
}
