package tachiyomi.data.data

import tachiyomi.data.GetSourceIdsWithNonLibraryManga

/**
 * Wraps source and count unchanged, in that order.
 */
object GetSourceIdsWithNonLibraryMangaFactory : Function2<Long, Long, GetSourceIdsWithNonLibraryManga> {
  override fun invoke(source: Long, count: Long): GetSourceIdsWithNonLibraryManga =
      GetSourceIdsWithNonLibraryManga(source, count)
}
