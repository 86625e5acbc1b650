package app.billing.plan

import com.belmevex.heyjapan.model.db.DataItem
import com.belmevex.heyjapan.utils.instance.DatabaseHandle

/**
 * Moved from [ClickHandler] (app.billing.plan): a DBFlow save transaction (executeTransaction), library code that R8 merged into ClickHandler
 * with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the
 * fields they read and a constructor that sets them.
 */
class DbFlowSaveTransaction {
    val variant: Int
    var target: Any? = null

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    fun executeTransaction(db: DatabaseHandle) {
        com.raizlabs.android.dbflow.config.f_2.e(DataItem::class.java).save(target as DataItem, db)
    }
}
