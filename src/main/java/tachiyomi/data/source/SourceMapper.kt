/*
 * Builds source-side domain models from rows of saved_search, feed_saved_search and sources, with
 * each function typed by its table's column order.
 */
package tachiyomi.data.source

import tachiyomi.domain.source.model.FeedSavedSearch
import tachiyomi.domain.source.model.SavedSearch
import tachiyomi.domain.source.model.SourceData

val savedSearchMapper: (Long, Long?, String, String?, String?) -> SavedSearch = ::SavedSearch

val feedSavedSearchMapper: (Long, Long, Long?, Boolean) -> FeedSavedSearch = ::FeedSavedSearch

val sourceDataMapper: (Long, String, String) -> SourceData = ::SourceData
