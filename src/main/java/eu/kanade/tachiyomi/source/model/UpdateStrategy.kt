package eu.kanade.tachiyomi.source.model

/**
 * Whether a manga is refreshed on every update or fetched once. Stored by its ordinal.
 */
enum class UpdateStrategy {
    ALWAYS_UPDATE,
    FETCH_ONCE,
}
