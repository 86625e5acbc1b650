package app.gamification

/**
 * Moved from [SubscriptionHelper] (app.gamification): RxJava's doOnSuccess observer (a/onSubscribe, onError, onSuccess; it reads SingleDoOnSuccess's package-private consumer), library code that R8 merged into
 * SubscriptionHelper with no app creator. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the slots they read and a constructor that sets them.
 */
class DoOnSuccessObserver : Pn.n_2<Any> {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }


    override fun a(disposable: Rn.b_2) {
        (primary as Pn.n_2<Any>).a(disposable)
    }


    override fun onError(e: Throwable) {
        (primary as Pn.n_2<Any>).onError(e)
    }


    /**
     * If the consumer throws, downstream gets onError instead of onSuccess, never both.
     */
    override fun onSuccess(value: Any) {
        val downstream = primary as Pn.n_2<Any>
        try {
            ((secondary as co.b_2).c as Tn.b_2<Any>).accept(value)
        } catch (e: Throwable) {
            Vp.b_2.C(e)
            downstream.onError(e)
            return
        }
        downstream.onSuccess(value)
    }
}
