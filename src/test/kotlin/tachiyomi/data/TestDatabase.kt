package tachiyomi.data

import com.squareup.sqldelight.sqlite.driver.JdbcSqliteDriver
import eu.kanade.tachiyomi.source.model.UpdateStrategy
import tachiyomi.data.data.DatabaseImpl

/** A new in-memory SQLite database with the schema, as the program builds it. */
fun newDatabase(): DatabaseImpl {
    val driver = JdbcSqliteDriver(JdbcSqliteDriver.IN_MEMORY)
    DatabaseImpl.Schema.create(driver)
    return DatabaseImpl(driver)
}

/** Inserts a manga and returns its new id. */
fun DatabaseImpl.insertManga(
    title: String,
    source: Long = 1L,
    favorite: Boolean = false,
    url: String = "/$source/$title",
    genre: List<String>? = null,
    filteredScanlators: List<String>? = null,
    updateStrategy: UpdateStrategy = UpdateStrategy.ALWAYS_UPDATE,
    viewer: Long = 0L,
): Long = transactionWithResult {
    mangasQueries.insert(
        source, url, null, null, null, genre, title, 0L, null, favorite, null, null, false,
        viewer, 0L, 0L, 0L, filteredScanlators, updateStrategy,
    )
    mangasQueries.selectLastInsertedRowId().executeAsOne()
}

/** Inserts a chapter and returns its new id. */
fun DatabaseImpl.insertChapter(
    mangaId: Long,
    url: String,
    read: Boolean = false,
    lastPageRead: Long = 0L,
    scanlator: String? = null,
): Long = transactionWithResult {
    chaptersQueries.insert(mangaId, url, "Name $url", scanlator, read, false, lastPageRead, 1.5f, 0L, 10L, 20L)
    chaptersQueries.selectLastInsertedRowId().executeAsOne()
}
