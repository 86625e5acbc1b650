/*
 * Decides and schedules sale notifications from state kept in the sale repository and its
 * preference store. scheduleNotifications subtracts elapsed seconds from the stored NU countdown,
 * then activates the NU sale and schedules its start, end and 50% notifications, or cancels them
 * for premium users, or does nothing. saveNewUserCondition seeds that condition from remote
 * config. isNewUserSaleEligible checks the activation rules without changing anything.
 * scheduleAutoSaleNotification picks an evening start for the automatic sale and schedules its two
 * notifications. refreshSaleState publishes the sale and premium status to state and status after
 * such changes.
 */
package sale

import alphabet.unlock.RewardPromoLoader
import androidx.fragment.app.W_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.SavedStateHandle
import app.activation.ActivatedAt
import app.activation.Closed
import app.activation.Expired
import app.activation.Dormant
import app.activation.Inactive
import app.activation.PercentActivated
import app.activation.SaleActivated
import app.activation.SaleCountdownHolder
import app.activation.SaleFinder
import app.activation.SaleListLoader
import app.activation.SalePopupHolder
import app.streak.Clock2
import app.delegate.DelegateHandler
import app.dispatch.TaskDispatcher
import app.enums.compat.SaleRepositoryImpl
import app.promo2.SaleConfigStore
import app.sale2.EffectiveSaleResult
import app.sale2.PremiumStatus
import app.sale2.MathUtils
import app.subtitle.AppCallbackAdapter
import app.sync.BlackFridaySync
import app.tracking.Holder
import util.AppUtils
import billing.SubscriptionUtils
import com.belmevex.heyjapan.activity.BaseActivity
import com.google.gson.JsonParseException
import java.util.Calendar
import kotlin.random.Random
import quiz.AnswerEvaluator
import ads2.SaleNewUserConfigModel
import vast.VastParser

/**
 * ViewModel responsable de la logique métier pour les notifications de vente
 */
class SaleNotificationViewModel(
    private val savedState: SavedStateHandle,
    private val delegateHandler: DelegateHandler,
    private val condition: SalePopupHolder,
    private val clock: RewardPromoLoader,
    private val eventTracker: Holder,
    private val saleConfig: SaleListLoader,
    private val appCallbackAdapter: AppCallbackAdapter,
    private val session: TaskDispatcher,
    private val answerEvaluator: AnswerEvaluator,
    private val notificationConfig: SaleFinder,
    private val navigator: W_2,
    private val dispatcher: VastParser,
    private val eventClock: Clock2,
) : ViewModel() {

    /**
     * Holds the effective sale for the UI; refreshSaleState sets EffectiveSaleResult.EMPTY here
     * for premium users.
     */
    val state = MutableLiveData<EffectiveSaleResult>()

    val status = MutableLiveData<PremiumStatus>()

    /**
     * Set to true only after an NU sale is activated in scheduleNotifications; nothing in this
     * class sets it back to false.
     */
    private val _visible = MutableLiveData<Boolean>()
    val visible: LiveData<Boolean> = _visible

    /**
     * seconds is the time to take off the stored NU countdown. The chosen action is Expired,
     * Dormant or SaleActivated, and only the last two touch notifications.
     */
    fun scheduleNotifications(activity: BaseActivity, seconds: Int) {
        val isEvent = isSaleEventActive()
        val saleRepository = session.first as SaleRepositoryImpl

        val audioEngine = saleRepository.localDataSource as SaleConfigStore
        val audioInteractionFlow = audioEngine.preferencesHelper

        // A missing or non-Boolean value counts as false.
        val signedInAtOnboarding =
            audioInteractionFlow.get("signedInAtOnboarding") as? Boolean ?: false
        // Branches are checked in order, so a user who signed in at onboarding gets Expired before
        // the premium branch can clear the condition.
        val action = when {
            // Signed in at onboarding -> nothing to do
            signedInAtOnboarding -> Expired.INSTANCE

            // Native premium users clear NU.
            saleRepository.isPremium() -> {
                // Premium users have the NU condition removed and get Dormant, which cancels any
                // NU notifications already scheduled.
                saleRepository.clearNuCondition()
                Dormant.INSTANCE
            }

            // Skip NU if a blackfriday event activated
            session.isSaleSkippedForEvent(isEvent) -> Expired.INSTANCE

            else -> {
                // Consume the elapsed seconds from the NU countdown before any other change.
                val existing = saleRepository.getNuCondition()
                // Only an active condition with time left is decremented, and it is clamped at
                // zero: timeUsed 300 with seconds 120 gives 180, and with seconds 500 gives 0.
                if (existing != null && existing.active && existing.timeUsed != 0) {
                    val config = SaleNewUserConfigModel(active = existing.active,
                        timeUsed = maxOf(existing.timeUsed - seconds, 0),
                        tracking = existing.tracking.map { it.toString() },
                        targetSale = existing.targetSale,
                        saleExpireIn = existing.saleExpireIn,
                        timeDeactiveAutoSale = existing.timeDeactiveAutoSale,
                        timePushNoti50End = existing.timePushNoti50End)
                    // The same JSON is written under both keys.
                    val json = audioEngine.gson.toJson(config)
                    audioInteractionFlow.putValue(json, "sale_nu_condition_json")
                    audioInteractionFlow.putValue(json, "data_condition_sale_nu")
                }

                // Read again after the write above instead of reusing existing.
                val cond = saleRepository.getNuCondition()
                when {
                    // No NU config
                    cond == null -> Expired.INSTANCE

                    // User already engaged with NU - clear.
                    !cond.active -> {
                        saleRepository.clearNuCondition()
                        Expired.INSTANCE
                    }

                    // Active NU with no engagement - try to activate sale.
                    cond.timeUsed <= 0 && cond.tracking.isEmpty() -> {
                        // The condition is cleared before the sale is tried, so it is used up
                        // whether the sale is saved or closed.
                        saleRepository.clearNuCondition()
                        if (cond.targetSale > 0) {
                            // Integer division rounds down to a multiple of ten: 55 gives 50, and
                            // 5 gives 0.
                            val roundedSale = cond.targetSale / 10 * 10
                            val sp = session.countdownHolder as SaleCountdownHolder

                            val result = (sp.saleRepository as SaleRepositoryImpl).run {
                                val UMPremium = SubscriptionUtils.hasSubscription(
                                    (localDataSource as SaleConfigStore).sharedPreferences)

                                // Uses >, so a current lifetime sale equal to roundedSale does not
                                // block. With lifetimePercent 50 and roundedSale 50, the new sale
                                // is saved.
                                when {
                                    // A subscription or a bigger current lifetime sale blocks the new one
                                    UMPremium || getSaleStatus().lifetimePercent > roundedSale -> {
                                        Closed.INSTANCE
                                    }

                                    else -> {
                                        // The sale is saved before PercentActivated is returned;
                                        // the notification block below treats saleExpireIn as
                                        // minutes.
                                        saveNuSale(roundedSale, cond.saleExpireIn)
                                        PercentActivated(roundedSale, cond.saleExpireIn)
                                    }
                                }
                            }

                            when (result) {
                                is PercentActivated -> {
                                    // Passes cond.timePushNoti50End along for the 50%
                                    // notification.
                                    SaleActivated(result.percent, result.durationMinutes, cond.timePushNoti50End)
                                }

                                else -> Expired.INSTANCE // Closed: the sale was rejected
                            }
                        } else Expired.INSTANCE
                    }

                    // User already engaged but NU not yet resolved
                    else -> Expired.INSTANCE
                }
            }
        }

        when (action) {
            is SaleActivated -> {
                val notifyMinutes = action.saleExpireInMinutes
                val threshold50Minutes = action.timePushNoti50EndMinutes
                val config = notificationConfig
                // Starts 30 seconds from now. The end notification adds to this same calendar;
                // the 50% notification is measured from the start time.
                val calendar = Calendar.getInstance().apply { add(Calendar.SECOND, 30) }
                // Keeps the start time, because calendar moves to the end time before the 50%
                // notification is measured from the start.
                val startMillis = calendar.timeInMillis
                // A notification is scheduled only when findSale returns content for its key; a
                // missing one is skipped without affecting the others.
                val SID = config.findSale("notification_nu_start")
                if (SID != null) {
                    AppUtils.scheduleNotification(activity,
                        "sale_nu_start",
                        SID.title,
                        SID.description,
                        calendar.timeInMillis)
                }

                // The end notification fires one minute before the sale's length has run out:
                // saleExpireIn 60 puts it 59 minutes after the start. Values of 1 or less schedule
                // no end notification.
                if (notifyMinutes > 1) {
                    // Check notification end
                    calendar.add(Calendar.MINUTE, notifyMinutes - 1)
                    val SIDEnd = config.findSale("notification_nu_end")
                    if (SIDEnd != null) {
                        AppUtils.scheduleNotification(activity,
                            "sale_nu_end",
                            SIDEnd.title,
                            SIDEnd.description,
                            calendar.timeInMillis)
                    }
                }

                if (threshold50Minutes > 0) {
                    // Check notification 50%
                    calendar.timeInMillis = startMillis
                    // Fires 1440 minus the threshold in minutes after the start. With
                    // timePushNoti50End 120 that is 1320 minutes, or 22 hours, after the start; a
                    // threshold of 0 or less schedules nothing.
                    calendar.add(Calendar.MINUTE, 1440 - threshold50Minutes)
                    val SID50 = config.findSale("notification_nu_50")
                    if (SID50 != null) {
                        AppUtils.scheduleNotification(activity,
                            "sale_nu_50",
                            SID50.title, SID50.description,
                            calendar.timeInMillis)
                    }
                }

                // LiveData.setValue must run on the main thread, for this call's writes to state
                // and status and for _visible.
                refreshSaleState()
                _visible.value = true
            }

            is Dormant -> {
                // Cancels by the same ids used when scheduling, so a user who has become premium
                // gets none of the pending NU notifications.
                AppUtils.cancelNotification(activity, "sale_nu_start")
                AppUtils.cancelNotification(activity, "sale_nu_end")
                AppUtils.cancelNotification(activity, "sale_nu_50")
            }

            // No trigger - no-op.
            is Expired -> {}
        }
    }

    /**
     * Reads the NU condition from remote config. A failed read, an empty string or malformed JSON
     * gives null, and then nothing is stored; a fetched condition that is not active also leaves
     * the stored one unchanged.
     */
    fun saveNewUserCondition() {
        val saleRepository = condition.saleRepository as SaleRepositoryImpl
        val fetchedCondition = saleRepository.configDataSource.run {
            val json = try {
                // Any exception from the read returns null from the run block only, not from the
                // method.
                remoteConfigHelper.getString("config_auto_sale_new_user")
            } catch (e: Exception) {
                return@run null
            }
            if (json.isNotEmpty()) {
                try {
                    gson.fromJson(json, SaleNewUserConfigModel::class.java)?.toModel()
                } catch (e: JsonParseException) {
                    null
                }
            } else null
        }
        fetchedCondition?.let { newUser ->
            val isEnabled = newUser.active
            if (isEnabled) {
                val localDataSource = saleRepository.localDataSource as SaleConfigStore
                val conditionModel = SaleNewUserConfigModel(active = newUser.active,
                    timeUsed = newUser.timeUsed,
                    tracking = newUser.tracking.map { it.toString() },
                    targetSale = newUser.targetSale,
                    saleExpireIn = newUser.saleExpireIn,
                    timeDeactiveAutoSale = newUser.timeDeactiveAutoSale,
                    timePushNoti50End = newUser.timePushNoti50End)
                // Writes the same JSON under the two keys that scheduleNotifications updates.
                val json = localDataSource.gson.toJson(conditionModel)
                localDataSource.preferencesHelper.putValue(json, "sale_nu_condition_json")
                localDataSource.preferencesHelper.putValue(json, "data_condition_sale_nu")
            }
        }
    }

    /**
     * Read-only counterpart of the activation branch in scheduleNotifications: it neither
     * decrements the countdown nor clears the condition. It checks the event window and the
     * sale_nu_skipped_for_event flag directly.
     */
    fun isNewUserSaleEligible(): Boolean {
        val isEvent = isSaleEventActive()
        val saleRepository = session.first as SaleRepositoryImpl

        val audioEngine = saleRepository.localDataSource as SaleConfigStore
        val audioInteractionFlow = audioEngine.preferencesHelper

        val signedInAtOnboarding =
            audioInteractionFlow.get("signedInAtOnboarding") as? Boolean ?: false

        if (signedInAtOnboarding ||
            // If there is a subscription -> not eligible
            saleRepository.isPremium() ||
            // If there is a BF event -> not eligible
            isEvent ||
            // If NU sale is skipped by BF event -> not eligible
            (audioInteractionFlow.get("sale_nu_skipped_for_event") as? Boolean ?: false)) return false

        // No stored condition means not eligible.
        val nuCond = saleRepository.getNuCondition() ?: return false

        // The same tests as the branch that activates the NU sale: active, a countdown at or below
        // zero, no tracking entries and a positive target.
        return nuCond.active && nuCond.timeUsed <= 0 && nuCond.tracking.isEmpty() && nuCond.targetSale > 0
    }

    /**
     * True only while the current time is inside the promo window and the window's enableSaleNu
     * flag is off; with no window stored it is false.
     */
    fun isSaleEventActive(): Boolean {
        val currentTime = System.currentTimeMillis()
        val promotion = (dispatcher.data as BlackFridaySync).readPromoWindow()
            ?: return false

        val startAtSeconds = promotion.startAtSeconds
        val endAtSeconds = promotion.endAtSeconds

        // floorDiv truncates to whole seconds to match the window's second-based bounds, so
        // 1,700,000,000,999 ms becomes 1,700,000,000 s.
        val currentTimeSeconds = currentTime.floorDiv(1000)

        // Both bounds are inclusive.
        val isDateActive = startAtSeconds <= currentTimeSeconds && currentTimeSeconds <= endAtSeconds

        val synchronizeWithNotRunSale = promotion.enableSaleNu

        // A window with enableSaleNu set does not count as active, so it does not by itself make
        // isNewUserSaleEligible return false.
        return isDateActive && !synchronizeWithNotRunSale
    }

    /**
     * Premium users see EffectiveSaleResult.EMPTY instead of the repository's sale status.
     */
    fun refreshSaleState() {
        val saleRepository = clock.saleRepository as SaleRepositoryImpl
        val newState = if (saleRepository.isPremium()) EffectiveSaleResult.EMPTY
        else saleRepository.getSaleStatus()
        state.value = newState
        status.value = eventTracker.buildPremiumStatus()
    }

    /**
     * Checks premium, cooldown, upgrade-dialog view and any existing lifetime sale, in that order.
     * Only when all of them pass does it store a new auto-sale start and schedule its start and
     * end notifications.
     */
    fun scheduleAutoSaleNotification(
        activity: BaseActivity,
    ) {
        val saleRepository = saleConfig.saleRepository as SaleRepositoryImpl
        val audioEngine = saleRepository.localDataSource as SaleConfigStore
        val isPremium = SubscriptionUtils.hasSubscription(audioEngine.sharedPreferences)
        val now = System.currentTimeMillis()
        val audioInteractionFlow = audioEngine.preferencesHelper
        // A missing or non-Long value counts as 0, which turns the cooldown check off.
        val cooldownEnd = audioInteractionFlow.get("sale_auto_cooldown_end") as? Long ?: 0L
        
        // Check if upgrade dialog was viewed
        val viewedUpgradeDialogTimestamp =
            audioInteractionFlow.get("sale_viewed_upgrade_dialog_timestamp") as? Long ?: 0L
        
        // Counts as viewed only if a view timestamp exists and either no sale start is stored or
        // the view came more than 24 hours (86,400,000 ms) after it. With a start at T, a view at
        // T+25h passes and a view at T+10h does not.
        val wasViewedUpgradePopup = if (viewedUpgradeDialogTimestamp > 0L) {
            val saleAutoStart = audioInteractionFlow.get("sale_auto_start") as? Long ?: 0L
            // Viewed after most recent sale start?
            saleAutoStart <= 0L || viewedUpgradeDialogTimestamp > saleAutoStart + 24L * 60L * 60L * 1000L
        } else {
            false
        }
        
        val saleStatus = saleRepository.getSaleStatus()
        
        // The first matching case wins, and every refusal gives Inactive.
        val action: MathUtils = when {
            // User is premium
            isPremium -> Inactive.INSTANCE
            
            // Cooldown not expired
            cooldownEnd > 0L && now < cooldownEnd -> Inactive.INSTANCE
            
            // User has not viewed upgrade popup
            !wasViewedUpgradePopup -> Inactive.INSTANCE
            
            // A lifetime sale of 60% or higher is already running
            saleStatus.lifetimePercent >= 60 -> Inactive.INSTANCE
            
            else -> {
                // Schedule sale between 7:00 PM and 9:00 PM
                val calendar = Calendar.getInstance()
                val todayCalendar = Calendar.getInstance()
                
                // Set 7:00 PM (19:00) for calculation
                val sevenPmCalendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 19) // 7:00 PM
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                
                // If current time > 7:00 PM today, schedule from tomorrow
                if (todayCalendar.after(sevenPmCalendar)) {
                    // After 19:00 the window moves to tomorrow; exactly 19:00:00.000 is not after
                    // it, so today's window is kept.
                    sevenPmCalendar.add(Calendar.DAY_OF_MONTH, 1)
                }
                
                // Add a random offset of 0 to 120 minutes (inclusive)
                val randomMinuteOffset = Random.nextInt(0, 121)
                // The start falls between 19:00 and 21:00 inclusive; for example, an offset of 75
                // gives 20:15.
                sevenPmCalendar.add(Calendar.MINUTE, randomMinuteOffset)
                
                // The start is stored through setSaleAutoStart before any notification is
                // scheduled.
                val saleStartTimestamp = sevenPmCalendar.timeInMillis
                (saleConfig.saleRepository as SaleRepositoryImpl).setSaleAutoStart(saleStartTimestamp)
                ActivatedAt(saleStartTimestamp)
            }
        }
        
        when (action) {
            is ActivatedAt -> {
                // Sale is scheduled to start at specific time
                val startTime = action.startTimestamp
                
                // Each notification is skipped when findSale has no content for its key.
                val SID = notificationConfig.findSale("notification")
                // Schedule notification at saleAutoStart
                if (SID != null) {
                    AppUtils.scheduleNotification(activity,
                        "sale_60_id",
                        SID.title, SID.description,
                        startTime)
                }
                
                // Schedule second notification at saleAutoStart + 19 hours (endTime)
                val endTime = startTime + (19L * 60L * 60L * 1000L)
                // The end comes 19 hours (68,400,000 ms) after the start, so a start at 20:15 ends
                // at 15:15 the next day.
                val SIDEnd = notificationConfig.findSale("notification_end")
                if (SIDEnd != null) {
                    AppUtils.scheduleNotification(activity,
                        "sale_60_end_id",
                        SIDEnd.title, SIDEnd.description,
                        endTime)
                }
                
                // Publishes the sale state after the new start is stored; like the other LiveData
                // writes, this must run on the main thread.
                refreshSaleState()
            }
            else -> {
                // Sale not activated - no notifications
            }
        }
    }
}
