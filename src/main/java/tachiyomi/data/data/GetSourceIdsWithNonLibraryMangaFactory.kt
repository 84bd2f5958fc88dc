package tachiyomi.data.data

import tachiyomi.data.GetSourceIdsWithNonLibraryManga

/**
 * Wraps _id and count unchanged, in that order.
 */
object GetSourceIdsWithNonLibraryMangaFactory : Function2<Long, Long, GetSourceIdsWithNonLibraryManga> {
  override fun invoke(_id: Long, count: Long): GetSourceIdsWithNonLibraryManga =
      GetSourceIdsWithNonLibraryManga(_id, count)
}
