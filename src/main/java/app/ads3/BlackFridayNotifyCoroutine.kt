package app.ads3

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import app.blackfriday.AtMillis
import app.blackfriday.BlackFridayStage
import app.blackfriday.NoAlarm
import app.blackfriday.BlackFridayNotificationInput as NotificationInput
import app.blackfriday.BlackFridayPushPlanner as NotificationPlan
import app.blackfriday.PushType
import app.blackfriday.SkipAlarm
import app.blackfriday.TriggerScheduler
import app.dispatch.AppHelpers
import app.constants.ContentTypeSets
import app.sync.BlackFridaySync
import notification2.BlackFridayIntentFactory
import sale.SaleRepository
import app.ui5.UiPackageLog
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Builds the alarm plan for the promo push types at nowMillis, then applies it to AlarmManager.
 */
class BlackFridayNotifyCoroutine(
    private val main: AppHelpers,
    private val nowMillis: Long,
    private val zone: TimeZone
) {
    /**
     * Cancellations run before scheduling, and the applied plan is returned even when some alarm
     * calls failed.
     */
    suspend fun run(): NotificationPlan {
        // These casts throw if the helpers hold sources of other types.
        val factory = main.alarmSource as BlackFridayIntentFactory
        val sync = main.eventSource as BlackFridaySync
        val saleRepo = main.saleSource as SaleRepository

        val state = sync.loadBlackFridayState()
        val window = sync.readPromoWindow()

        val bestOfferType = saleRepo.getUserPlan()
        val input = NotificationInput(state, window, bestOfferType, nowMillis, zone)
        val primary = ContentTypeSets.primaryTypes
        val offerTypes = ContentTypeSets.offerEndingTypes
        val allTypes = PushType.entries

        // With no promo window, or a plan kind outside primaryTypes (platinum), every push type is
        // cancelled.
        val backend = if (window == null || bestOfferType !in primary) {
            // Không có cửa sổ sự kiện hoặc ưu đãi không phù hợp -> Hủy toàn bộ thông báo
            NotificationPlan(emptyMap<PushType, Long>(), allTypes.toSet())
        } else {
            val directAlarms = mutableMapOf<PushType, Long>()
            val handledOffers = mutableSetOf<PushType>()

            for (pt in allTypes) {
                if (pt !in offerTypes) continue // Bỏ qua nếu loại thông báo không được bật
                if (pt.key in state.notified) continue // Bỏ qua nếu khóa của loại đã có trong trạng thái

                // Ordinals 0 to 2 follow trigger lists and 3 follows offer expiry; any other
                // primary type throws here.
                val decision = when (pt.ordinal) {
                    0, 1, 2 -> {
                        // Only before play starts, and while now in whole seconds is at or before
                        // the window end.
                        if (state.stage != BlackFridayStage.NOT_PLAYED || (nowMillis / 1000L) > window.endAtSeconds) {
                            NoAlarm
                        } else {
                            val triggers = TriggerScheduler.triggerTimes(pt, input, window) as List<Long>
                            if (triggers.isEmpty()) {
                                NoAlarm
                            } else {
                                // Mốc kích hoạt đầu tiên sau thời điểm hiện tại
                                val next = triggers.firstOrNull { it > nowMillis }
                                if (next != null) {
                                    AtMillis(next)
                                } else if (TriggerScheduler.currentTrigger(pt, input) == null) {
                                    NoAlarm
                                } else {
                                    SkipAlarm
                                }
                            }
                        }
                    }
                    3 -> {
                        if (state.stage != BlackFridayStage.FLOORED) {
                            NoAlarm
                        } else {
                            val exp = state.offerExpiresAtMillis
                            if (exp == null) {
                                NoAlarm // Không có mốc hết hạn -> Hủy
                            } else {
                                // Expiry at 20:00 gives a trigger at 15:00.
                                val trigger = exp - TimeUnit.HOURS.toMillis(5) // Lùi 5 giờ trước giờ hết hạn

                                if (nowMillis < exp) {
                                    // Both now and the trigger must fall at or before
                                    // entryUntilSeconds (the offer's end), compared in whole seconds.
                                    if ((nowMillis / 1000L) <= window.entryUntilSeconds && (trigger / 1000L) <= window.entryUntilSeconds) {
                                        // Inside the last five hours before expiry nothing new is
                                        // set, and any earlier alarm is kept.
                                        if (trigger > nowMillis) AtMillis(trigger) else SkipAlarm
                                    } else {
                                        NoAlarm // Ngoài khoảng cho phép -> Hủy
                                    }
                                } else {
                                    NoAlarm // Quá hạn -> Hủy
                                }
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                // Phân loại kết quả quyết định
                when (decision) {
                    NoAlarm -> Unit // Sẽ được gom vào NotificationPlan.cancel ở cuối nhánh
                    SkipAlarm -> handledOffers.add(pt) // Không lên lịch lại và không hủy
                    is AtMillis -> directAlarms[pt] = decision.millis // Thêm mốc thời gian cụ thể cần đặt lịch
                }
            }

            // Các loại không được đặt lịch và không được giữ lại sẽ bị hủy
            val pendingCancels = allTypes.filter { it !in directAlarms && it !in handledOffers }.toMutableSet()
            NotificationPlan(directAlarms, pendingCancels)
        }

        // THỰC THI HỦY BÁO THỨC
        for (pt in backend.cancel as Set<PushType>) {
            // A failure cancelling one type does not stop the remaining cancellations.
            runCatching {
                val alarmManager = factory.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                if (alarmManager != null) {
                    // The request code must match the scheduling one so cancel finds the same
                    // PendingIntent; ordinal 2 gives 121122.
                    val reqCode = pt.ordinal + 121_120
                    val intent = factory.createBlackFridayIntent(pt, reqCode, false)
                    // Android 12 and later require an explicit mutability flag on PendingIntents.
                    val pending = PendingIntent.getBroadcast(factory.context, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    alarmManager.cancel(pending)
                }
            }
        }

        // THỰC THI ĐẶT LỊCH BÁO THỨC
        for ((pt, atMillis) in backend.schedule as Map<PushType, Long>) {
            val alarmManager = factory.context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: continue
            val reqCode = pt.ordinal + 121_120
            val intent = factory.createBlackFridayIntent(pt, reqCode, false)
            val pending = PendingIntent.getBroadcast(factory.context, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

            try {
                // canScheduleExactAlarms exists only from API 31, so older versions always go
                // exact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                    // Đặt lịch xấp xỉ nếu người dùng chưa cho phép đặt lịch chính xác
                    alarmManager.setWindow(AlarmManager.RTC_WAKEUP, atMillis, TimeUnit.MINUTES.toMillis(10), pending)
                    continue
                }
                // Đặt lịch chính xác (Cho phép nổ ngay cả khi máy đang ngủ sâu - Doze mode)
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, atMillis, pending)
            } catch (se: SecurityException) {
                // Dự phòng đặt lịch xấp xỉ nếu bị hệ điều hành cấm đặt lịch chính xác
                runCatching {
                    alarmManager.setWindow(AlarmManager.RTC_WAKEUP, atMillis, TimeUnit.MINUTES.toMillis(10), pending)
                }.exceptionOrNull()?.let { t ->
                    UiPackageLog.error(4, "BlackFridayNotify: đặt ${pt.key} thất bại - ${t.message}", "BlackFridayNotify")
                }
            } catch (e: Exception) {
                UiPackageLog.error(4, "BlackFridayNotify: đặt ${pt.key} thất bại - ${e.message}", "BlackFridayNotify")
            }
        }
        return backend
    }
}
