/*
 * Holds one feed_saved_search row; savedSearch may be null, and global is a Boolean.
 */
package tachiyomi.domain.source.model

data class FeedSavedSearch(
    val id: Long,
    val source: Long,
    val savedSearch: Long?,
    val global: Boolean,
)
