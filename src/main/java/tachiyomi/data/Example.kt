/*
 * Opens the database file, creating the tables only when the file is new, and writes a manga with
 * its chapters and a category link inside one transaction. It then reads the rows back through
 * three queries. The id read inside the transaction is the only value passed from the write step
 * to the read step.
 */
package tachiyomi.data

import com.squareup.sqldelight.sqlite.driver.JdbcSqliteDriver
import eu.kanade.tachiyomi.source.model.UpdateStrategy
import java.io.File
import tachiyomi.data.data.DatabaseImpl

/**
 * Opens the SQLite database file named by the first argument (a new file gets the schema), adds a
 * favourite manga with two chapters and a category linked to it, and prints the library, the
 * manga's chapters and its categories.
 */
fun main(args: Array<String>) {
    // Falls back to library.db in the working directory when no argument is given.
    val file = File(args.firstOrNull() ?: "library.db")
    // Checked before anything is written; an existing file gets no create call, so it must already
    // hold every table.
    val isNew = !file.exists()
    val driver = JdbcSqliteDriver("jdbc:sqlite:${file.path}")
    // Schema.create issues plain CREATE TABLE statements, which SQLite rejects for tables that
    // already exist, so the create call is limited to new files.
    if (isNew) DatabaseImpl.Schema.create(driver)
    val database = DatabaseImpl(driver)
    // One timestamp serves as every date and as part of each URL, so repeated runs on the same
    // file add rows with distinct URLs.
    val now = System.currentTimeMillis()

    // The inserts commit together or not at all; the block's last expression, id, becomes mangaId.
    val mangaId = database.transactionWithResult<Long> {
        database.mangasQueries.insert(
            source = 1L, url = "/manga/$now", artist = "An Artist", author = "An Author",
            description = null, genre = listOf("Action", "Comedy"), title = "Example Manga",
            status = 1L, thumbnailUrl = null, favorite = true, lastUpdate = now, nextUpdate = null,
            initialized = true, viewer = 0L, chapterFlags = 0L, coverLastModified = 0L,
            dateAdded = now, filteredScanlators = null, updateStrategy = UpdateStrategy.ALWAYS_UPDATE,
        )
        // Reads the connection's last inserted row id, so it must come straight after the manga
        // insert and before any chapter insert replaces that value.
        val id = database.mangasQueries.selectLastInsertedRowId().executeAsOne()
        // sourceOrder becomes 1 for chapter 1 and 0 for chapter 2.
        for (number in 1..2) {
            database.chaptersQueries.insert(
                mangaId = id, url = "/manga/$now/$number", name = "Chapter $number", scanlator = null,
                read = false, bookmark = false, lastPageRead = 0L, chapterNumber = number.toFloat(),
                sourceOrder = (2 - number).toLong(), dateFetch = now, dateUpload = now,
            )
        }
        // The category id is taken the same way as the manga id, right after its own insert.
        database.categoriesQueries.insert(order = 0L, flags = 0L, name = "Reading")
        val categoryId = database.categoriesQueries.selectLastInsertedRowId().executeAsOne()
        // The link row is the only thing that ties the category to the manga;
        // getCategoriesByMangaId below reads through it.
        database.mangas_categoriesQueries.insert(id, categoryId)
        id
    }

    println("Library:")
    // genre prints as a list, because the stored text is decoded by the default mangas adapter.
    database.mangasQueries.getFavorites().executeAsList().forEach { println("  ${it._id}: ${it.title} ${it.genre}") }
    println("Chapters of manga $mangaId:")
    database.chaptersQueries.getChaptersByMangaId(mangaId).executeAsList().forEach { println("  ${it.name} (${it.url})") }
    println("Categories of manga $mangaId:")
    database.categoriesQueries.getCategoriesByMangaId(mangaId).executeAsList().forEach { println("  ${it.name}") }
    // Ends the driver's connection; database must not be used after this.
    driver.close()
}
