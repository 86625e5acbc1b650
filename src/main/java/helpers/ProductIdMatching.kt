package helpers

import billing.ProductMapping

/**
 * Position in [ids] of the product this id names: an exact match first, otherwise the first id
 * that is equal once sale and intro suffixes are stripped from both (so "heyj_pre6months_sale30"
 * finds "heyj_pre6months"); null when none matches.
 */
fun String.indexOfIgnoringSale(ids: List<String>): Int? {
    val exact = ids.indexOf(this)
    if (exact >= 0) return exact
    val key = ProductMapping.normalizeProductId(this)
    return ids.indexOfFirst { ProductMapping.normalizeProductId(it) == key }.takeIf { it >= 0 }
}
