package tachiyomi.data.data

import tachiyomi.data.GetSourceIdWithFavoriteCount

/**
 * Wraps id and count unchanged, in that order.
 */
object GetSourceIdWithFavoriteCountFactory : Function2<Long, Long, GetSourceIdWithFavoriteCount> {
  override fun invoke(id: Long, count: Long): GetSourceIdWithFavoriteCount =
      GetSourceIdWithFavoriteCount(id, count)
}
