package app.gamification

import lookup.LookupSource
import lookup.Lookups

/**
 * Moved from app.gamification.SubscriptionHelper kind 23 (constructor(LookupSource, IntArray)): nothing in the tree
 * creates kind 23 and no member reads it; lookup.LookupSource/Lookups are in no file.
 */
class LookupTableHolder {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(source: LookupSource, table: IntArray) {
        this.kind = 23
        this.primary = Lookups.wrap(source)
        this.secondary = table
    }
}
