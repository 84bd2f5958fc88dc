/*
 * Holds one manga_sync row in column order; trackMapper builds it by position, so its parameter
 * order must match the table's.
 */
package tachiyomi.data

public data class Manga_sync(
  public val _id: Long,
  public val manga_id: Long,
  public val sync_id: Long,
  public val remote_id: Long,
  public val library_id: Long?,
  public val title: String,
  public val last_chapter_read: Double,
  public val total_chapters: Long,
  public val status: Long,
  public val score: Float,
  public val remote_url: String,
  public val start_date: Long,
  public val finish_date: Long,
)
