package tachiyomi.data.data

import tachiyomi.data.GetSourceIdWithFavoriteCount

/**
 * Wraps source and count unchanged, in that order.
 */
object GetSourceIdWithFavoriteCountFactory : Function2<Long, Long, GetSourceIdWithFavoriteCount> {
  override fun invoke(source: Long, count: Long): GetSourceIdWithFavoriteCount =
      GetSourceIdWithFavoriteCount(source, count)
}
