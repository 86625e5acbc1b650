/*
 * Serves as one callback object for many interfaces, with behaviour chosen by the type code fixed
 * at construction. Several methods branch on type to store preferences, request a Firebase
 * messaging token, pad views for window insets, or cache HTTP response bodies. Other methods
 * ignore type entirely: format, onSuccess, invoke, onFailure and onComplete behave the same for
 * every instance. The secondary constructors discard their arguments and keep only a fixed type.
 */
package ui

import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet
import app.callbacks3.ActionCallback
import app.callbacks3.ItemCallback
import app.callbacks3.ValueListener
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import app.support3.AppHelpers
import common.CommonUtils
import com.google.android.gms.tasks.OnFailureListener
import android.util.Log
import retrofit2.Response
import android.widget.NumberPicker
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.callback.RemoteCallback

internal class ConfigurableCallback(val type: Int) : ActionCallback, OnSuccessListener<Any>, OnApplyWindowInsetsListener,
    OnFailureListener, ListenerSet.Event<Player.Listener>,
    ValueListener, NumberPicker.Formatter, ItemCallback, OnCompleteListener<Any> {

    /**
     * The activity is discarded; type 25 makes execute open the topic like any type other than 1.
     */
    constructor(activity: OldMainActivity) : this(25)

    /**
     * The adapter and index are ignored; type 1 makes execute do nothing.
     */
    constructor(adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>, index: Int) : this(1)

    private fun noOp() {}

    /**
     * Type 1 is the only no-op here; every other type opens the same fixed topic.
     */
    override fun execute() {
        when(type) {
            1 -> {}
            else -> OldMainActivity.openTopic("c04951876bc5d16b91d296e216e3ca86")
        }
    }

    override fun onResult(value: String?) {
        when(type) {
            15 -> {
                // Null and empty strings are skipped, so an earlier stored value is kept.
                if (!value.isNullOrEmpty()) {
                    AppHelpers.putStringPref(AppPreferences.getInstance().prefs, "data_adsInHouse", value)
                }
            }
            // Types 21 and 26 both wait for the token and hand the value to RemoteCallback,
            // differing only in the mode 1 or 2 passed along.
            21 -> {
                if (value != null) {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(
                        RemoteCallback(value, 1) as OnCompleteListener<String>)
                }
            }
            26 -> {
                if (value != null) {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(
                        RemoteCallback(value, 2) as OnCompleteListener<String>)
                }
            }
            else -> {
                // Every other type, 1 and 25 included, records the value as an achievement even
                // when it is null, then posts lesson event 3 on the default EventBus.
                AppPreferences.getInstance().setAchievement(value)
                CommonUtils.postLessonEvent(
                    3, EventBus.getDefault()
                )
            }
        }
    }

    // (Library roles that R8 merged into this class, with no app caller, stood here and were dropped
    // with them: media3's extractor factories (container, format, FLAC and MIDI extension lookups),
    // its debug-view provider and its volume-fade gain curves.)

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when(type) {
            // Type 5 zeroes the bottom padding and keeps the other three sides.
            5 -> {
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    0
                )
                return insets
            }
            else -> {
                val impl = insets
                val barInsets = impl.getInsets(2)
                val cutout = impl.getInsets(8)
                // Bottom padding becomes the larger of the two inset bottoms, for example 48 and 0
                // gives 48; the insets are returned unconsumed, so child views still receive them.
                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    maxOf(barInsets.bottom, cutout.bottom)
                )
                return insets
            }
        }
    }

    /**
     * Pads to at least two digits whatever the type: 7 gives "07" and 123 stays "123".
     */
    override fun format(i: Int): String {
        return when (type) {
            else -> String.format("%02d", i)
        }
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            else -> {
                // The result is cast to String?, so a non-null result of another type throws here.
                Log.i("FIAM.Headless", "Starting InAppMessaging runtime with Installation ID ${result as String?}")
            }
        }
    }

    override fun onItem(item: Response<*>?) {
        when (type) {
            // Only type 19 writes the server slot; every other type writes the remote slot. A null
            // response, a raw code other than exactly 200, or a null body leaves storage
            // unchanged.
            19 -> {
                item?.let {
                    if(it.raw().code == 200 && it.body() != null){
                        AppPreferences.getInstance().saveServerJson(Gson().toJson(it.body()))
                    }
                }
            }
            20 -> {
                item?.let {
                    if(it.raw().code == 200 && it.body() != null){
                        AppPreferences.getInstance().saveRemoteJson(Gson().toJson(it.body()))
                    }
                }
            }
            else -> {
                item?.let {
                    if(it.raw().code == 200 && it.body() != null){
                        AppPreferences.getInstance().saveRemoteJson(Gson().toJson(it.body()))
                    }
                }
            }
        }
    }

    /**
     * Failures and completions are ignored for every type.
     */
    override fun onFailure(e: Exception) {}

    /**
     * Used as a ListenerSet.Event: every instance announces the first rendered frame, regardless
     * of type.
     */
    override fun invoke(listener: Player.Listener) {
        listener.onRenderedFirstFrame()
    }

    override fun onComplete(result: Task<Any>) {}
}
