/*
 * Holds one result row: a source id and its count of favourite manga.
 */
package tachiyomi.data

public data class GetSourceIdWithFavoriteCount(
  public val source: Long,
  public val count: Long,
)
