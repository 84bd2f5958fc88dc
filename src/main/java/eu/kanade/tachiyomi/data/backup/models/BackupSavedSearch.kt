package eu.kanade.tachiyomi.data.backup.models

/**
 * A saved search in backup form: without its row id, which a restored database assigns anew.
 */
data class BackupSavedSearch(
    val source: Long,
    val name: String,
    val query: String?,
    val filtersJson: String?,
)

val backupSavedSearchMapper: (Long, Long, String, String?, String?) -> BackupSavedSearch =
    { _, source, name, query, filtersJson ->
        BackupSavedSearch(
            source = source,
            name = name,
            query = query,
            filtersJson = filtersJson,
        )
    }
