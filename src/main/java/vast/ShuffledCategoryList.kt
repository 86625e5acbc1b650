package vast

import app.catalog.Category
import app.category.CategoryRepository
import app.choices.CategoryItem
import java.util.Collections

/**
 * The category-shuffle role of the R8-merged vast.VastParser (a CategoryRepository), moved here because
 * nothing in the tree calls getShuffledCategories (app.catalog, app.category and app.choices are in no
 * file). The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class ShuffledCategoryList(@JvmField var repository: Any?) {

    /**
     * Shuffles the categories and moves the one matching the string resource to the end.
     */
    fun getShuffledCategories(): List<CategoryItem> {
        val categoryRepository = repository as CategoryRepository
        val list = Category.entries.map { CategoryItem(it.title) }
        // Only the first matching title is moved to the end. Without a match, the shuffled order
        // is returned as is.
        Collections.shuffle(list)
        val index = list.indexOfFirst { it.title == categoryRepository.context.getString(2131953020) }
        if (index != -1) {
            val item = list[index]
            val reordered = list.toMutableList()
            reordered.removeAt(index)
            return reordered + listOf(item)
        }
        return list
    }
}
