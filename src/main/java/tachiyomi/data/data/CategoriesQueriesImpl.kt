/*
 * Runs the SQL for the categories table through a SqlDriver and maps each row to a Category with
 * categoryMapper. Reads return Query objects that run their SQL anew on each execution, and the
 * CopyOnWriteArrayList fields hold the queries of each kind that have listeners. Each write runs
 * its statement, then calls notifyQueries with the three category-read lists so that their
 * observers re-query.
 */
package tachiyomi.data.data

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList
import tachiyomi.data.category.categoryMapper
import tachiyomi.domain.category.model.Category

class CategoriesQueriesImpl(
  @JvmField
  val database: DatabaseImpl,
  @JvmField
  val driver: SqlDriver
) : TransacterImpl(driver) {
  @JvmField
  val getCategory = CopyOnWriteArrayList<Query<*>>()

  @JvmField
  val getCategories = CopyOnWriteArrayList<Query<*>>()

  @JvmField
  val getCategoriesByMangaId = CopyOnWriteArrayList<Query<*>>()

  /**
   * No write here notifies this list, so listeners on selectLastInsertedRowId are not re-run after
   * insert.
   */
  @JvmField
  val selectLastInsertedRowId = CopyOnWriteArrayList<Query<*>>()

  /**
   * Rows arrive as id, name, order and flags in columns 0 to 3; the !! makes a NULL column throw
   * instead of building a Category.
   */
  public fun getCategoriesByMangaId(manga_id: Long): GetCategoriesByMangaIdQuery<Category> {
    return GetCategoriesByMangaIdQuery(manga_id) { cursor ->
      categoryMapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getLong(2)!!,
        cursor.getLong(3)!!
      )
    }
  }

  /**
   * LIMIT 1 gives at most one row; an unknown id gives none.
   */
  public fun getCategory(id: Long): GetCategoryQuery<Category> {
    return GetCategoryQuery(id) { cursor ->
      categoryMapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getLong(2)!!,
        cursor.getLong(3)!!
      )
    }
  }

  /**
   * Sorted ascending by sort, e.g. sort values 2, 0, 1 come back as 0, 1, 2.
   */
  public fun getCategories(): Query<Category> = Query(120891965, getCategories, driver,
      "categories.sq", "getCategories", """
  |SELECT
  |_id AS id,
  |name,
  |sort AS `order`,
  |flags
  |FROM categories
  |ORDER BY sort
  """.trimMargin()) { cursor ->
    categoryMapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * SQLite's last_insert_rowid() is per connection, so it yields the new _id only on the
   * connection that just ran insert.
   */
  public fun selectLastInsertedRowId(): Query<Long> = Query(-512228298, selectLastInsertedRowId,
      driver, "categories.sq", "selectLastInsertedRowId", """SELECT last_insert_rowid()""") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * With no WHERE clause, every category is updated; coalesce keeps each row's flags when flags is
   * null, so updateAllFlags(null) changes nothing.
   */
  public fun updateAllFlags(flags: Long?) {
    driver.execute(1200750212, """
        |UPDATE categories SET
        |flags = coalesce(?, flags)
        """.trimMargin(), 1) {
          bindLong(1, flags)
        }
    notifyQueries(1200750212) {
      database.categoriesQueries.getCategoriesByMangaId + database.categoriesQueries.getCategory +
          database.categoriesQueries.getCategories
    }
  }

  public fun insert(
    order: Long,
    flags: Long,
    name: String,
  ) {
    driver.execute(65839342, """
        |INSERT INTO categories(name, sort, flags, manga_order)
        |VALUES (?, ?, ?, "")
        """.trimMargin(), 3) {
          bindString(1, name)
          bindLong(2, order)
          bindLong(3, flags)
        }
    notifyQueries(65839342) {
      database.categoriesQueries.getCategoriesByMangaId + database.categoriesQueries.getCategory +
          database.categoriesQueries.getCategories
    }
  }

  /**
   * An unknown id deletes nothing, yet listeners are still notified.
   */
  public fun delete(categoryId: Long) {
    driver.execute(-85826592, """
        |DELETE FROM categories
        |WHERE _id = ?
        """.trimMargin(), 1) {
          bindLong(1, categoryId)
        }
    notifyQueries(-85826592) {
      database.categoriesQueries.getCategoriesByMangaId + database.categoriesQueries.getCategory +
          database.categoriesQueries.getCategories
    }
  }

  public fun update(
    categoryId: Long,
    order: Long?,
    flags: Long?,
    name: String?,
  ) {
    // A null argument binds SQL NULL and coalesce keeps that column, e.g. update(5, null, 8, null)
    // sets only row 5's flags to 8.
    driver.execute(410785534, """
        |UPDATE categories
        |SET name = coalesce(?, name),
        |    sort = coalesce(?, sort),
        |    flags = coalesce(?, flags)
        |WHERE _id = ?
        """.trimMargin(), 4) {
          bindString(1, name)
          bindLong(2, order)
          bindLong(3, flags)
          bindLong(4, categoryId)
        }
    notifyQueries(410785534) {
      database.categoriesQueries.getCategoriesByMangaId + database.categoriesQueries.getCategory +
          database.categoriesQueries.getCategories
    }
  }

  /**
   * Inner so that execute() can reach the outer driver; with no ORDER BY, the row order is not
   * fixed.
   */
  inner class GetCategoriesByMangaIdQuery<out T : Any>(
    @JvmField
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getCategoriesByMangaId, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1241405989, """
    |SELECT
    |C._id AS id,
    |C.name,
    |C.sort AS `order`,
    |C.flags
    |FROM categories C
    |JOIN mangas_categories MC
    |ON C._id = MC.category_id
    |WHERE MC.manga_id = ?
    """.trimMargin(), 1) {
      bindLong(1, mangaId)
    }

    public override fun toString(): String = "categories.sq:getCategoriesByMangaId"
  }

  inner class GetCategoryQuery<out T : Any>(
    @JvmField
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(getCategory, mapper) {
    public override fun execute(): SqlCursor = driver.executeQuery(-1215515297, """
    |SELECT _id,name,sort,flags
    |FROM categories
    |WHERE _id = ?
    |LIMIT 1
    """.trimMargin(), 1) {
      bindLong(1, id)
    }

    public override fun toString(): String = "categories.sq:getCategory"
  }
}
