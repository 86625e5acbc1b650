package app.dispatch6

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda(
    private val value: Any,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
        // A value of an unexpected type for its kind throws ClassCastException here.
        0, 1, 2 -> (value as ActivityViewModelLambda).invoke() as ViewModelStoreOwner
        // These kinds hold the owner itself
        3, 7, 11, 13, 19, 25 -> value
        // A nested ViewModelStoreLambda resolves recursively through its own kind.
        4, 8, 12, 14, 20, 26 -> (value as ViewModelStoreLambda).invoke() as ViewModelStoreOwner
        // The remaining kinds hold a producer of the owner
        else -> (value as () -> Any).invoke() as ViewModelStoreOwner
    }
    }
}
