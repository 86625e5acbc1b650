package app.sort

import com.belmevex.heyjapan.utils.instance.DatabaseAccess
import query.ModelQuery
import transaction.TransactionStep

/**
 * The DBFlow transaction-step role of the R8-merged app.sort.CallbackAdapter, moved here because nothing
 * in the tree creates it: its target is a query.ModelQuery and transaction.* is in no file. The lines
 * are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class ModelAdapterTransactionStep(@JvmField var target: Any?) : TransactionStep {

    public override fun execute(preference: DatabaseAccess) {
        val predictionFactory = target as ModelQuery
        // The model adapter is looked up once and cached on predictionFactory.
        if (predictionFactory.modelAdapter == null) {
            predictionFactory.modelAdapter = com.raizlabs.android.dbflow.config.f_2.d(predictionFactory.table)
        }
        val databaseHelper = predictionFactory.modelAdapter
        val table = databaseHelper.modelClass
        predictionFactory.findDatabase()
        com.raizlabs.android.dbflow.config.f_2.d(table)
    }
}
