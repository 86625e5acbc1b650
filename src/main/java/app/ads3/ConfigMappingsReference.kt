package app.ads3

import app.registry.ConfigRepository
import kotlin.coroutines.Continuation

/**
 * Moved from app.ads3.FunctionReferenceAdapter kind 6: a config repository mappings update through the R8-named e_2.h (in no file). The only creation of FunctionReferenceAdapter in the tree is
 * app/blackfriday4/AnimatorHolder.java's kind 7 (animator stop).
 */
class ConfigMappingsReference(val receiver: Any?, val strategyType: Int) {

    fun invoke(p1: Any?, p2: Any?): Any? = when (strategyType) {
        6 -> {
            val mappings = p1 as Function1<*, *>
            val cont = p2 as Continuation<*>
            com.bumptech.glide.e_2.h(receiver as ConfigRepository, mappings, cont)
        }
        else -> Unit
    }
}
