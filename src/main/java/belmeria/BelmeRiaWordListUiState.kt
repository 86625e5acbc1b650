/*
 * Immutable word list screen state: group chips, keyword, items, totals, footer, CTA mode and
 * enablement, cache flag, empty kind and pending undo. The items and cta fields use aliased
 * imported types.
 */
package belmeria

import syrevel.PrimaryCtaMode as BelmeRiaCta
import syrevel.BelmeRiaWord as BelmeRiaWordListItemUi
import syrevel.WordGroup

data class BelmeRiaWordListUiState(
    val screen: BelmeRiaScreen,
    val selectedGroup: WordGroup,
    val chips: List<GroupChipUi>,
    val keyword: String?,
    val items: List<BelmeRiaWordListItemUi>,
    val total: Int,
    val totalText: String,
    val footer: LoadState,
    val cta: BelmeRiaCta,
    val isCtaEnabled: Boolean,
    val isFromCache: Boolean,
    val emptyKind: BelmeRiaEmptyKind?,
    val pendingUndo: BelmeRiaPendingUnfavorite?,
)
