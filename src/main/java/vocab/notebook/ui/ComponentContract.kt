package vocab.notebook.ui

import belmeria.VocabItemsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import vocab.notebook.viewmodel.DeletedWordsActions

/**
 * Written from its caller, BelmeRiaFragment4: the bound function reference it hands the deleted-words
 * list as the footer's retry (id 17, VocabItemsViewModel::onRetryLoadMore).
 */
class ComponentContract(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val functionId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any?, DeletedWordsActions {

    override fun invoke(): Any? = when (functionId) {
        17 -> (boundReceiver as VocabItemsViewModel).onRetryLoadMore()
        else -> throw IllegalArgumentException("functionId $functionId")
    }
}
