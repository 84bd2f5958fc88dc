/*
 * Holds one row of the chapters table, with its fields in the table's column order, so the test
 * can build an expected row by position.
 */
package tachiyomi.data

public data class Chapters(
  public val _id: Long,
  public val manga_id: Long,
  public val url: String,
  public val name: String,
  public val scanlator: String?,
  public val read: Boolean,
  public val bookmark: Boolean,
  public val last_page_read: Long,
  public val chapter_number: Float,
  public val source_order: Long,
  public val date_fetch: Long,
  public val date_upload: Long,
)
