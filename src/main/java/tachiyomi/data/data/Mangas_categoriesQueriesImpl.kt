/*
 * Adds and removes manga-to-category links in mangas_categories through a SQLDelight driver. Each
 * method runs one bound statement, then calls notifyQueries with the same identifier so listeners
 * of the library and categories-by-manga queries re-run.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class Mangas_categoriesQueriesImpl(
    @JvmField val database: DatabaseImpl,
    @JvmField val driver: SqlDriver
) : TransacterImpl(driver) {
    fun insert(mangaId: Long, categoryId: Long) {
        driver.execute(-1151465032, """
            |INSERT INTO mangas_categories(manga_id, category_id)
            |VALUES (?, ?)
            """.trimMargin(), 2) {
            bindLong(1, mangaId)
            bindLong(2, categoryId)
        }
        // This runs only after execute returns, so re-run queries see the new row.
        notifyQueries(-1151465032, {database.libraryViewQueries.library + database.categoriesQueries.getCategoriesByMangaId})
    }

    fun deleteMangaCategoryByMangaId(mangaId: Long) {
        // This deletes every link for the manga; with no matching rows it changes nothing, but
        // listeners are still notified.
        driver.execute(230241328, """
            |DELETE FROM mangas_categories
            |WHERE manga_id = ?
            """.trimMargin(), 1) {
            bindLong(1, mangaId)
        }
        notifyQueries(230241328, {database.libraryViewQueries.library + database.categoriesQueries.getCategoriesByMangaId})
    }
}
