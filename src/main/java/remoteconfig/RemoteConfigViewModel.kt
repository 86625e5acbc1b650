package remoteconfig

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.model.remote_config.AppThemeObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Fetches the remote config for the main screen and publishes the app themes it offers. */
class RemoteConfigViewModel : ViewModel() {
    /** True once a fetch has activated new values, false when it did not. */
    val configFetched = MutableLiveData<Boolean>()
    val appThemes = MutableLiveData<List<AppThemeObject>>()

    fun fetchConfig() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
            .addOnCompleteListener { task -> configFetched.postValue(task.isSuccessful && task.result == true) }
    }

    fun fetchAppThemes() {
        @Suppress("UNCHECKED_CAST")
        appThemes.value = AppPreferences.getInstance().getAppThemes() as List<AppThemeObject>
    }
}
