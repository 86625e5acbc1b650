package app.util

import androidx.lifecycle.MutableLiveData

/** LiveData helper the R8-merged callbacks call statically (value first, then the LiveData). */
object LiveDataUtils {
    /** Sets [value] on [liveData] (main thread). */
    @JvmStatic
    fun <T> setValue(value: T?, liveData: MutableLiveData<T?>) {
        liveData.value = value
    }
}
