package app.collector

import androidx.lifecycle.Observer

/** LiveData observer that hands each value to block; kind names the screen that set it up. */
class LiveDataObserver<T>(val block: (T) -> Unit, val kind: Int) : Observer<T> {

    override fun onChanged(value: T) {
        block(value)
    }
}
