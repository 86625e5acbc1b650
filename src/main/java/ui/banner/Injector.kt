package ui.banner

import android.content.Context
import app.analytics.AnalyticsTracker
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

/** Reaches application-wide objects from views that Hilt does not inject. */
object Injector {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface BannerEntryPoint {
        fun analytics(): AnalyticsTracker
    }

    @JvmStatic
    fun getAnalytics(context: Context): AnalyticsTracker =
        EntryPointAccessors.fromApplication(context.applicationContext, BannerEntryPoint::class.java).analytics()
}
