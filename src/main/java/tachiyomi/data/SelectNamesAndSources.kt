/*
 * Holds one result row that pairs a source id with a name.
 */
package tachiyomi.data

public data class SelectNamesAndSources(
  public val source: Long,
  public val name: String,
)
