package meta

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The preferences file of the Meta (Facebook) app-events state, such as "has_opened_before". */
@Singleton
class MetaPreferences @Inject constructor(@ApplicationContext context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("meta_app_events", Context.MODE_PRIVATE)
}
