package app.gamification

import android.graphics.Rect
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.room.util.performSuspending
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.belmevex.heyjapan.clean_architecture.core.helpers.storage.database.AppDatabase_Impl
import androidx.work.impl.model.WorkGenerationalId as WorkId
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlin.math.min
import kotlinx.coroutines.CancellableContinuation
import app.gamificationdata.PendingActivityDao
import androidx.work.impl.StartStopToken as WorkToken

class SubscriptionHelper : PurchasesResponseListener,
    ResourceEncoder<BitmapDrawable>, OnApplyWindowInsetsListener {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * All map access holds the primary lock. A token is created once per id and then reused.
     */
    fun tokenFor(id: WorkId): WorkToken {
        synchronized(primary!!) {
            val tokens = secondary as LinkedHashMap<WorkId, WorkToken>
            var token = tokens[id]
            if (token == null) {
                token = WorkToken(id)
                tokens[id] = token
            }
            return token
        }
    }

    // a, onError and onSuccess (RxJava's doOnSuccess observer) moved to app.gamification.DoOnSuccessObserver (nothing creates it).
    // b and onSeekFinished (ExoPlayer's PS SCR timestamp seeker) and its TimestampAdjuster constructor moved to
    // app.gamification.PsScrTimestampSeeker (nothing creates it).
    // m and o (a Glide file encoder) moved to app.gamification.GlideFileEncoder (nothing creates it).
    // isLoggingEnabled, the log* methods and toLoggableBytes (grpc-okhttp's HTTP/2 frame logger) moved to
    // app.gamification.Http2FrameLogger (nothing creates it).
    // toString (Chartboost's ClickError description, kind 2) moved to app.gamification.ChartboostClickErrorText (nothing creates it).

    // kind 17 moved to app.gamification.SubscriptionPackageCheck (nothing creates it).

    // kind 12 moved to app.gamification.PushTokenRegistration (nothing creates it).

    fun contains(id: WorkId): Boolean {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<WorkId, WorkToken>).containsKey(id)
        }
    }

    /**
     * The page insets are reduced to the per-side minimum that any page reported after handling
     * them. The shared Rect is reused on each call.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val viewPager: ViewGroup = secondary as ViewPager
        val applied = ViewCompat.onApplyWindowInsets(v, insets)
        // Insets the ViewPager consumes itself are not passed to pages.
        if (applied.isConsumed) {
            return applied
        }
        val rect = primary as Rect
        rect.left = applied.systemWindowInsetLeft
        rect.top = applied.systemWindowInsetTop
        rect.right = applied.systemWindowInsetRight
        rect.bottom = applied.systemWindowInsetBottom
        val childCount = viewPager.childCount
        for (i in 0 until childCount) {
            // Every page gets the same insets, so one page consuming them does not starve its
            // siblings. If the top is 24 and the pages return 0 and 24, the reported top is 0.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(viewPager.getChildAt(i), applied)
            rect.left = min(childInsets.systemWindowInsetLeft, rect.left)
            rect.top = min(childInsets.systemWindowInsetTop, rect.top)
            rect.right = min(childInsets.systemWindowInsetRight, rect.right)
            rect.bottom = min(childInsets.systemWindowInsetBottom, rect.bottom)
        }
        return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
    }

    // kind 9 moved to app.gamification.FlowModelSaveTransaction (nothing creates it).

    // kind 12 moved to app.gamification.PushTokenRegistration (nothing creates it).

    // runStatement moved to app.gamification.GamificationStatementRunner (nothing calls it).

    /** GamificationDao.clearAll: deletes every pending activity row, dirty or not. */
    suspend fun clearAll() {
        val database = primary as AppDatabase_Impl
        performSuspending(database, false, true, app.dialog.actions.FunctionDispatcher(15))
    }

    // findPlan moved to app.gamification.PremiumPlanFinder (nothing creates its kind or calls it).

    // kind 17 moved to app.gamification.SubscriptionPackageCheck (nothing creates it).

    // kind 11 moved to app.gamification.ProfileNameUpdate (nothing creates it).

    // kind 7 moved to app.gamification.OneTimeEventSender (nothing creates it).

    override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
        @Suppress("UNCHECKED_CAST")
        return (secondary as ResourceEncoder<Bitmap>).encode(
            BitmapResource(data.get().bitmap, primary as BitmapPool),
            file,
            options
        )
    }

    // findCategoryForItem moved to app.gamification.CategoryItemFinder (nothing creates its kind or calls it).

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // R8 had unboxed the enum to ordinal + 1: 2 is TRANSFORMED.
        return EncodeStrategy.TRANSFORMED
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        val continuation = secondary as CancellableContinuation<List<Purchase>>
        // Resumes the continuation at most once. Any later callback is dropped, because resuming
        // twice would throw.
        if (!(primary as AtomicBoolean).compareAndSet(false, true)) {
            return
        }
        // Code 0 is the billing OK response. Any other code resumes with an empty list rather than
        // an error.
        if (billingResult.responseCode == 0) {
            continuation.resume(purchases)
            return
        }
        continuation.resume(emptyList())
    }

    // kind 25 moved to app.gamification.SearchQueryRunner (nothing creates it).

    // resolveMode moved to app.gamification.SettingsModeResolver (nothing creates its kind or calls it).

    /**
     * Matches are collected first and removed afterwards, because removing during iteration of the
     * map would fail. Tokens come back in insertion order.
     */
    fun remove(workSpecId: String): List<WorkToken> {
        synchronized(primary!!) {
            val tokens = secondary as LinkedHashMap<WorkId, WorkToken>
            val matching = LinkedHashMap<WorkId, WorkToken>()
            for (entry in tokens.entries) {
                if (entry.key.workSpecId == workSpecId) {
                    matching[entry.key] = entry.value
                }
            }
            for (key in matching.keys) {
                (secondary as LinkedHashMap<WorkId, WorkToken>).remove(key)
            }
            return matching.values.toList()
        }
    }

    fun remove(id: WorkId): WorkToken? {
        synchronized(primary!!) {
            return (secondary as LinkedHashMap<WorkId, WorkToken>).remove(id)
        }
    }

    /**
     * The parameter order is swapped relative to the first constructor. The extra flag only tells
     * the two signatures apart.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, unused: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    // kind 17 moved to app.gamification.SubscriptionPackageCheck (nothing creates it).

    // kind 7 moved to app.gamification.OneTimeEventSender (nothing creates it).

    // kind 25 moved to app.gamification.SearchQueryRunner (nothing creates it).

    // kind 11 moved to app.gamification.ProfileNameUpdate (nothing creates it).

    // kind 14 moved to app.gamification.BlackFridayIconHolderSetup (nothing creates it).

    /**
     * Kind 8 holds two counters, and kind 21 holds a lock with the token map.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            8 -> {
                primary = AtomicLong()
                secondary = AtomicLong()
            }
            21 -> {
                primary = Any()
                secondary = LinkedHashMap<WorkId, WorkToken>()
            }
            else -> {
                // the other kinds' logger moved to app.gamification.Http2FrameLogger (nothing creates it).
                primary = null
                secondary = null
            }
        }
    }

    constructor(database: AppDatabase_Impl) {
        this.kind = 0
        this.primary = database
        this.secondary = PendingActivityDao(database).insertAdapter
    }

    // kind 9 moved to app.gamification.FlowModelSaveTransaction (nothing creates it).

    // kind 12 moved to app.gamification.PushTokenRegistration (nothing creates it).

    // kind 23 moved to app.gamification.LookupTableHolder (nothing creates it).

    constructor(viewPager: ViewPager) {
        this.kind = 19
        this.secondary = viewPager
        this.primary = Rect()
    }

}
