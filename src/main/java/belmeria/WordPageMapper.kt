package belmeria

import app.belmeria.BelmeRiaWordListDto
import app.sale2.MathUtils
import syrevel.BelmeRiaDeletedWord
import syrevel.BelmeRiaWordPage
import syrevel.DeletedWordPage
import syrevel.VocabGroupCount
import syrevel.VocabLookup

/**
 * One page of the notebook's word list as the word list screen reads it. Items that cannot be read (no id, an unknown
 * group or memory label) are dropped, and so are group counts of an unknown group; a missing total counts the items
 * read. The next page's cursor is the next page number while the server says more follow. The repository does not tell
 * a cached copy apart, so the page is never marked as cached.
 */
fun BelmeRiaWordListDto.toWordPage(): BelmeRiaWordPage {
    val words = items.orEmpty().mapNotNull { MathUtils.toToggle(it) }
    val paging = paging
    return BelmeRiaWordPage(
        total = total ?: words.size,
        groups = groups.orEmpty().mapNotNull { dto ->
            VocabLookup.findScheduleByName(dto.key)?.let { VocabGroupCount(it, dto.count ?: 0, dto.countDisplay) }
        },
        items = words,
        nextCursor = if (paging?.hasMore == true) ((paging.page ?: 1) + 1).toString() else null,
        isFromCache = false,
    )
}

/** A page of deleted words: each word with the days left to restore it (a negative count reads as 0). */
fun BelmeRiaWordListDto.toDeletedWordPage(): DeletedWordPage {
    val words = items.orEmpty().mapNotNullTo(ArrayList()) { dto ->
        MathUtils.toToggle(dto)?.let { BelmeRiaDeletedWord(it, dto.restoreDaysLeft?.coerceAtLeast(0)) }
    }
    return DeletedWordPage(total ?: words.size, words, if (paging?.hasMore == true) ((paging.page ?: 1) + 1).toString() else null)
}
