/*
 * Checks that a created file holds all fourteen tables and keeps its rows after the driver is
 * closed and reopened. Also checks that a write notifies the listeners of a live query exactly
 * once.
 */
package tachiyomi.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.sqlite.driver.JdbcSqliteDriver
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import tachiyomi.data.data.DatabaseImpl
import tachiyomi.domain.category.model.Category

class DatabaseTest {
    @Test
    fun newDatabaseFileGetsTheSchemaAndKeepsRows() {
        // createTempFile makes the file, so it is deleted to start from a missing path;
        // deleteOnExit removes it when the JVM exits.
        val file = File.createTempFile("library", ".db").apply { delete(); deleteOnExit() }
        val driver = JdbcSqliteDriver("jdbc:sqlite:${file.path}")
        DatabaseImpl.Schema.create(driver)
        DatabaseImpl(driver).categoriesQueries.insert(order = 3L, flags = 4L, name = "Reading")
        // Closed before reopening, so the second driver reads what was written to the file.
        driver.close()

        val reopened = JdbcSqliteDriver("jdbc:sqlite:${file.path}")
        // sqlite_master has one row per table; the expected 14 matches the statements in
        // Schema.create.
        val tables = reopened.executeQuery(null, "SELECT count(*) FROM sqlite_master WHERE type = 'table'", 0)
            .use { it.next(); it.getLong(0) }
        assertEquals(14L, tables)
        assertEquals(
            listOf(Category(1L, "Reading", 3L, 4L)),
            DatabaseImpl(reopened).categoriesQueries.getCategories().executeAsList(),
        )
        reopened.close()
    }

    @Test
    fun writeTellsTheListenersOfALiveQuery() {
        val database = newDatabase()
        val query = database.categoriesQueries.getCategories()
        var told = 0
        // The listener must be registered before the insert, or the notification is missed.
        query.addListener(object : Query.Listener {
            override fun queryResultsChanged() {
                told++
            }
        })
        database.categoriesQueries.insert(order = 0L, flags = 0L, name = "New")
        // One insert gives exactly one notification, and the same query object then sees the new
        // row.
        assertEquals(1, told)
        assertEquals("New", query.executeAsOne().name)
    }
}
