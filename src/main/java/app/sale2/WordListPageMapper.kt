package app.sale2

import app.belmeria.BelmeRiaWordListDto
import app.lists.toUnmodifiableList
import app.paging.formatNextIndex
import app.sale2.MathUtils.Companion.toToggle
import syrevel.BelmeRiaWord
import syrevel.BelmeRiaWordPage

/**
 * Moved from the [MathUtils] companion (nothing in the tree calls it): maps a word list DTO to a BelmeRiaWordPage of another version (nextIndex, hasPrevious; the tree's page has nextCursor, isFromCache).
 * The lines are as they stood there.
 */
object WordListPageMapper {
        fun toViewModel(dto: BelmeRiaWordListDto, hasPrevious: Boolean): BelmeRiaWordPage {
            val categoryOptions: List<BelmeRiaWord> = dto.items.orEmpty()
                .mapNotNull { toToggle(it) }
            return BelmeRiaWordPage(
                total = dto.total ?: categoryOptions.size,
                groups = dto.groups.toUnmodifiableList(),
                items = categoryOptions,
                nextIndex = dto.paging?.formatNextIndex(),
                hasPrevious = hasPrevious
            )
        }
}
