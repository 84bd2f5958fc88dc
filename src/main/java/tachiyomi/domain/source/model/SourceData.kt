/*
 * Holds one sources row: its id, lang and name as stored.
 */
package tachiyomi.domain.source.model

data class SourceData(
    val id: Long,
    val lang: String,
    val name: String,
)
