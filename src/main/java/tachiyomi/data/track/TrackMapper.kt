package tachiyomi.data.track

import tachiyomi.data.Manga_sync

/**
 * Arguments arrive in the manga_sync column order and build a Manga_sync row.
 */
val trackMapper: (
    Long,
    Long,
    Long,
    Long,
    Long?,
    String,
    Double,
    Long,
    Long,
    Float,
    String,
    Long,
    Long,
) -> Manga_sync = ::Manga_sync
