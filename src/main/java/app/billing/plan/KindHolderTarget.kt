package app.billing.plan

import java.util.concurrent.ConcurrentHashMap

/**
 * constructor(kind: Int) of the R8-merged CallbackBridge, moved here because nothing in the tree
 * calls it: holds a ConcurrentHashMap for kind 28 or a library's obfuscated ei.f_2(0) otherwise.
 * The lines are as they stood there.
 */
class KindHolderTarget {
    var target: Any? = null

    constructor(kind: Int) {
        // Kind 28 holds a ConcurrentHashMap; every other kind holds ei.f_2(0).
        target = when (kind) {
            28 -> ConcurrentHashMap<Any, Any>()
            else -> ei.f_2(0)
        }
    }
}
