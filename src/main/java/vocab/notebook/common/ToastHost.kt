package vocab.notebook.common

/** A notebook screen that shows short messages in its own toast view. */
interface ToastHost {
    fun showToast(message: String)
}
