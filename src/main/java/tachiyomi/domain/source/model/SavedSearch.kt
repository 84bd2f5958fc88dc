/*
 * Holds one saved search with its row id, which the backup form leaves out.
 */
package tachiyomi.domain.source.model

data class SavedSearch(
    val id: Long,
    val source: Long?,
    val name: String,
    val query: String?,
    val filtersJson: String?,
)
