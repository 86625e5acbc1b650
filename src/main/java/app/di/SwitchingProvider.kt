package app.di

import di.inject.DependencyProvider

/**
 * Resolves one binding of the graph by its number. The numbers are those that AppComponent2 gives
 * its provider fields; a named field tells the class that its number binds, and that class is
 * built by the singleton graph (see BaseAppComponent). A number whose binding no field names
 * fails, as Dagger's own switch does for an unknown id.
 */
class SwitchingProvider(
    @JvmField val singleton: AppComponent2,
    /** The view-model level owner (AppFactories) for its own bindings, null for singletons. */
    @JvmField val owner: Any?,
    @JvmField val id: Int
) : DependencyProvider<Any?> {

    constructor(singleton: AppComponent2, id: Int) : this(singleton, null, id)

    override fun get(): Any? {
        if (owner != null) throw AssertionError(id)
        return when (id) {
            1 -> singleton.instance("sale.SaleRepository")
            20 -> singleton.instance("progress.ProgressRepository")
            30 -> singleton.instance("userdata.UserRepository")
            41 -> singleton.instance("app.lesson.sync3.LessonRepository")
            48 -> singleton.instance("app.dispatch13.GamificationRepository")
            51 -> singleton.instance("streak.StreakClock")
            52 -> singleton.instance("preferences.PreferenceStore")
            56 -> singleton.instance("app.analytics.AnalyticsTracker")
            57 -> singleton.instance("account.AccountRepository")
            58 -> singleton.instance("notebookconfig.NotebookSettingsSource")
            65 -> singleton.instance("time.AppClock")
            78 -> singleton.instance("saleevent.SaleEventRepository")
            81 -> singleton.instance("saleschedule.SaleEventScheduler")
            82 -> singleton.instance("notification.NotificationHelper")
            84 -> singleton.instance("progressdata.ProgressDataRepository")
            88 -> singleton.instance("plan.PlatinumRepository")
            91 -> singleton.instance("app.quasalia.ExpiryScheduler")
            93 -> singleton.instance("account.ProfileRepository")
            94 -> singleton.instance("content.ContentRepository")
            97 -> singleton.instance("config.ConfigSource")
            104 -> singleton.instance("plan.PlanRepository")
            106 -> singleton.instance("planstore.PlanStore")
            109 -> singleton.instance("featuredata.FeatureRepository")
            114 -> singleton.instance("monitor.StateMonitor")
            125 -> singleton.instance("notebook.ReminderRepository")
            130 -> singleton.instance("notebook.NotebookConfigRepository")
            135 -> singleton.instance("notebook.NotebookSyncRepository")
            141 -> singleton.instance("notebookconfig.NotebookEventSource")
            144 -> singleton.instance("settings.SettingsRepository")
            156 -> singleton.instance("analytics.NotebookAnalytics")
            189 -> singleton.instance("tokendata.TokenRepository")
            246 -> singleton.instance("notebook.NotebookDataSource")
            253 -> singleton.instance("notebook.NotebookItemSource")
            76 -> singleton.appScope()
            else -> throw AssertionError(id)
        }
    }
}
