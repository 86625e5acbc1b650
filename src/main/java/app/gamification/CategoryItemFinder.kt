package app.gamification

import content.CategoryDetailRepository
import content.CategoryRepository
import searchmodel.Category

/**
 * Moved from app.gamification.SubscriptionHelper findCategoryForItem: finds the category holding an item over
 * CategoryRepository and CategoryDetailRepository. No constructor takes them and nothing calls it; the content.*
 * repositories and searchmodel.Category are in no file.
 */
class CategoryItemFinder(val primary: Any?, val secondary: Any?) {

    /**
     * A failure loading the category list is returned as is. A failure loading any single category
     * is skipped, and success(null) means no category holds the item.
     */
    suspend fun findCategoryForItem(itemId: String): Result<Category?> {
        val categoryList = (primary as CategoryRepository).getCategories().getOrElse { return Result.failure(it) }
        val match = categoryList.categories.firstOrNull { category -> category.items.any { it.id == itemId } }
        if (match != null) {
            return Result.success(match)
        }
        // Categories without items have to be loaded one by one
        val emptyCategories = categoryList.categories.filter { it.items.isEmpty() }
        for (category in emptyCategories) {
            val details = (secondary as CategoryDetailRepository).getCategory(category.id).getOrNull()
            val found = details?.categories?.firstOrNull { candidate -> candidate.items.any { it.id == itemId } }
            if (found != null) {
                return Result.success(found)
            }
        }
        return Result.success(null)
    }
}
