/*
 * Builds a domain Category from one row's id, name, order and flags values.
 */
package tachiyomi.data.category

import tachiyomi.domain.category.model.Category

val categoryMapper: (Long, String, Long, Long) -> Category = { id, name, order, flags ->
    Category(
        id = id,
        name = name,
        order = order,
        flags = flags,
    )
}
