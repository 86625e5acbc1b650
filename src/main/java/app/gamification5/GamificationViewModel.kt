/*
 * Exposes gamification settings and a count as LiveData, starting from fixed defaults. Its
 * constructor takes the gamification stores, analytics, a clock and test-mode helpers.
 */
package app.gamification5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.plan.CallbackBridge
import app.celebration.DatabaseTransactor
import app.celebration.GamificationDataLoader
import app.celebration.GamificationEventStore
import app.celebration.GamificationLocalCache
import app.celebration.GamificationQueueFlusher
import app.flow.TestModeSource
import app.gamification3.DayBoundary
import app.gamification3.GamificationConfig
import app.gamification3.GamificationSettings
import app.streak.Clock2
import app.testmode4.TestModeChecker

class GamificationViewModel(
    private val repository: GamificationEventStore,
    private val store: GamificationQueueFlusher,
    private val calendarSource: DatabaseTransactor,
    private val progressRepository: GamificationEventStore,
    private val activityRepository: GamificationLocalCache,
    private val analytics: CallbackBridge,
    private val clock: Clock2,
    private val eventLogger: TestModeSource,
    private val sessionStore: GamificationDataLoader,
    private val dispatcher: TestModeChecker,
) : ViewModel() {

    /**
     * Starts from the shared companion defaults. The companion is initialised before any instance,
     * so the value is never null here.
     */
    private val _configState = MutableLiveData(defaultSettings)
    val configState: LiveData<GamificationSettings> = _configState
    /**
     * The count starts at zero.
     */
    private val _countState = MutableLiveData(0)
    val countState: LiveData<Int> = _countState

    /**
     * Begins with the default config.
     */
    private var currentConfig: GamificationConfig = GamificationConfig.DEFAULT

    companion object {
        /**
         * Every instance shares this one settings object as the initial value of configState.
         */
        private val defaultSettings = GamificationSettings(4, 300, 2, DayBoundary.YESTERDAY, false)
    }
}
