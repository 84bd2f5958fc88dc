package tachiyomi.data.source

import tachiyomi.domain.source.model.FeedSavedSearch
import tachiyomi.domain.source.model.SavedSearch
import tachiyomi.domain.source.model.SourceData

val savedSearchMapper: (Long, Long?, String, String?, String?) -> SavedSearch =
    { id, source, name, query, filtersJson ->
        SavedSearch(
            id = id,
            source = source,
            name = name,
            query = query,
            filtersJson = filtersJson,
        )
    }

val feedSavedSearchMapper: (Long, Long, Long?, Boolean) -> FeedSavedSearch =
    { id, source, savedSearch, global ->
        FeedSavedSearch(
            id = id,
            source = source,
            savedSearch = savedSearch,
            global = global,
        )
    }

val sourceDataMapper: (Long, String, String) -> SourceData = { id, lang, name ->
    SourceData(
        id = id,
        lang = lang,
        name = name,
    )
}
