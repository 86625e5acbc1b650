package preferences

import android.content.Context
import com.belmevex.heyjapan.utils.instance.AppPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The user's stored preferences, for screens that take them by injection. */
class UserPreferences @Inject constructor(@ApplicationContext context: Context) {
    val preferences: AppPreferences = AppPreferences.getInstance(context)
}
