package app.ads3

import app.registry.ConfigRepository
import kotlin.coroutines.Continuation

/**
 * Moved from app.ads3.FunctionReferenceAdapter kind 5: a config repository transaction through the R8-named e_2.h (in no file). The only creation of FunctionReferenceAdapter in the tree is
 * app/blackfriday4/AnimatorHolder.java's kind 7 (animator stop).
 */
class ConfigTransactionReference(val receiver: Any?, val strategyType: Int) {

    fun invoke(p1: Any?, p2: Any?): Any? = when (strategyType) {
        5 -> {
            val transaction = p1 as Function1<*, *>
            val cont = p2 as Continuation<*>
            com.bumptech.glide.e_2.h(receiver as ConfigRepository, transaction, cont)
        }
        else -> Unit
    }
}
