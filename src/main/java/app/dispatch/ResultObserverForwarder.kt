package app.dispatch

import observers.ObserverRef
import observerslots.ObserverSlots
import reactive.ResultObserver
import subscriptions.Subscription

/**
 * Moved from [TaggedDelegate]: an RxJava MaybeObserver that forwards to another observer (attach, onSuccess, onError, onComplete), a library role that R8 merged into TaggedDelegate and that no app code
 * reaches. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read (and the constructor that set them).
 */
class ResultObserverForwarder : ResultObserver {
    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    override fun attach(subscription: Subscription) {
        ObserverSlots.setItems(this.secondary as ObserverRef, subscription)
    }

    override fun onSuccess(value: Any?) {
        (this.primary as ResultObserver).onSuccess(value)
    }

    override fun onError(error: Throwable) {
        (this.primary as ResultObserver).onError(error)
    }

    override fun onComplete() {
        (this.primary as ResultObserver).onComplete()
    }
}
