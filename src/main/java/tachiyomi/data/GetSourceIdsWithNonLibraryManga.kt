/*
 * Holds one result row: a source id and its count of manga outside the library.
 */
package tachiyomi.data

public data class GetSourceIdsWithNonLibraryManga(
  public val source: Long,
  public val manga_count: Long,
)
