package app.handlers

import app.alphabet.AlphabetRepository
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.view.word_search.WordSearchTitleView
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import audio.GradientOrientation
import app.alphabet.lesson.ExerciseType
import app.course.model.ItemStatus
import practice.PracticeRepository
import app.ui.switchlistener.CustomSwitchListener
import okhttp3.Request
import userdata.UserDataRepository
import app.wordsearch.WordSearchGameView
import wordsearch.WordSearchListener
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Method
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * One adapter that serves many callback interfaces; each method casts target to the one type it
 * expects, so the target and type pairing passed to the constructor must match the callbacks in
 * use, or a ClassCastException follows.
 */
open class MultiCallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val type: Int
) :
    OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener,
    Callback<Any?>, WordSearchListener, CustomSwitchListener {

    // addLessonItem moved to app.handlers.LessonItemCollector (nothing calls it).

    // encode (Firebase's JSON data encoder) moved to app.handlers.JsonDataEncoderRole (nothing calls it).

    fun hideKeyboard() {
        val view = target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showKeyboard() {
        val view = target as View? ?: return

        // A view that is not a text editor hands off to whatever already holds focus in its
        // window; an editor, or a view in edit mode, takes focus itself.
        var currentView: View? =
            if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
                view.rootView.findFocus()
            } else {
                view.requestFocus()
                view
            }

        if (currentView == null) {
            currentView = view.rootView.findViewById(android.R.id.content)
        }

        // Nothing is posted unless the chosen view's window has focus.
        if (currentView != null && currentView.hasWindowFocus()) {
            // The keyboard is asked for on the next turn, as androidx.core's keyboard controller does.
            val focusView: View = currentView
            focusView.post {
                (focusView.context.getSystemService("input_method") as InputMethodManager).showSoftInput(focusView, 0)
            }
        }
    }

    // onDismiss (Material's Snackbar swipe-dismiss) moved to app.handlers.SnackbarSwipeDismiss (nothing calls it).

    companion object {
        /**
         * Volatile, so a value set on one thread is seen by others.
         */
        @Volatile
        @JvmField
        var instance: MultiCallbackAdapter? = null

        // createAlphabetDataSource moved to app.handlers.ActiveAlphabetDataSourceFactory (nothing calls it).

        // buildSource and the type-22 constructor moved to app.handlers.DaggerComponentSourceBuilder (nothing creates it).

        // Type 8 waits on a single latch, type 20 holds the item types that are handled, others collect into a set.
        private fun createTarget(type: Int): Any =
            when (type) {
                8 -> CountDownLatch(1)
                20 -> setOf(
                    ExerciseType.INTRODUCE_WORD, ExerciseType.WRITE_INTRODUCE, ExerciseType.WRITE_GUIDE, ExerciseType.WRITE_WORD,
                    ExerciseType.SELECT_AUDIO_TO_KANA, ExerciseType.CHOOSE_CORRECT_WRITING, ExerciseType.FILL_MISSING_KANA,
                    ExerciseType.COMPLETE_WORD
                )
                else -> HashSet<Any?>()
            }
    }

    // handleUncaughtException (Crashlytics) moved to app.handlers.CrashlyticsUncaughtExceptionHandling (nothing calls it).
    // h and m (Retrofit's suspend await callback) moved to app.handlers.RetrofitAwaitCallback (nothing creates it).

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val callback = target as CancellableContinuation<Any?>
        // A successful response with a null body is turned into an error that names the service
        // and method. The request tag is assumed present because of the non-null assertion.
        if (response.isSuccessful) {
            val body: Any? = response.body()
            if (body == null) {
                val request: Request = call.request()
                val invocation = request.tag(Invocation::class.java)!!
                val method: Method = invocation.method()
                val service: Class<*> = method.declaringClass
                callback.resumeWithException(
                    KotlinNullPointerException(
                        "Response from " +
                                service.name + "." + method.name +
                                " was null but response body type was declared as non-null"
                    )
                )
                return
            }
            callback.resume(body)
        } else {
            // Unsuccessful responses resume the caller with an exception built from the response.
            callback.resumeWithException(HttpException(response))
        }
    }

    // onReport (the QuestionReportListener role) moved to app.handlers.QuestionReportSender (nothing creates it).

    // onFinish (In-App Messaging's auto-dismiss timer) moved to app.handlers.InAppMessagingDismissTimer (nothing calls it).

    override fun onSwitchChanged(s: CustomSwitch, isChecked: Boolean) {
        val onStatusChecked = target as ((Boolean) -> Unit)?
        onStatusChecked?.invoke(isChecked)
    }

    // type 19 (updatePassword) moved to app.handlers.ProfilePasswordUpdater (nothing creates it).

    // maybeThrowError (media3 DASH) moved to app.handlers.DashManifestLoadErrorThrower (nothing calls it).
    // b, d, c(request), e, a() and a(intent) (Chartboost's default ad-container listener) moved to app.handlers.DefaultAdContainerListener (nothing creates it).

    // f (CoordinatorLayout's own insets listener) moved to app.handlers.CoordinatorInsetsListener (nothing creates it).

    override fun toString(): String {
        return when (this.type) {
            // Pairs of name and value, one "name: value" line each.
            10 -> {
                val builder = StringBuilder()
                val joined = this.target as Array<String?>
                // An odd trailing element is ignored; 5 elements give 2 lines. A null entry prints
                // as "null".
                val pairs = joined.size / 2
                for (index in 0 until pairs) {
                    val nameIndex = index * 2
                    builder.append(joined.getOrNull(nameIndex))
                    builder.append(": ")
                    builder.append(joined.getOrNull(nameIndex + 1))
                    builder.append("\n")
                }
                builder.toString()
            }

            else -> super.toString()
        }
    }


    /**
     * Success, failure and cancel all count down, so a type 8 latch of 1 is released by whichever
     * comes first.
     */
    override fun onFailure(exception: Exception) {
        (this.target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (this.target as CountDownLatch).countDown()
    }

    /**
     * A transport failure resumes the caller with that throwable.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (target as CancellableContinuation<Any?>).resumeWithException(t)
    }

    override fun onCanceled() {
        (this.target as CountDownLatch).countDown()
    }

    fun onWordFound(word: String?, updateTitle: Boolean) {
        val board = target as WordSearchGameView
        (board.binding.continueButton as TextButton).text = word
        // The size passed below is 20 scaled by density; at density 2.0 it is 40.
        val density = board.context.resources.displayMetrics.density
        (board.binding.continueButton as TextButton).background = android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(
            board.context, "#78ab4f", null, null, null,
            null, density * 20.0f, null, null, null, null, GradientOrientation.LEFT_RIGHT
        )
        board.isAnimating = true
        board.showFoundWord(word)
        // With updateTitle the title view records the word and the pending list is untouched;
        // otherwise the word is queued and the list refreshed.
        if (updateTitle) {
            (board.binding.titleView as WordSearchTitleView).setWordFound(word)
            return
        }
        board.foundWords.add(word)
        board.refreshState()
    }

    // constructors of types 21 and 11 moved to app.handlers.MultiCallbackAdapterUncreatedConstructors (nothing creates them).
    constructor(repository: UserDataRepository) : this(
        repository,
        type = 1
    )

    constructor(repository: PracticeRepository) : this(
        repository,
        type = 14
    )

    constructor(repository: AlphabetRepository) : this(
        repository,
        type = 17
    )

    /**
     * The target comes from createTarget, so the type picks a latch, the item-type set, or an
     * empty set.
     */
    constructor(type: Int) : this(
        createTarget(type),
        type
    )

    // type 10 constructor (q2.j_2) moved to app.handlers.MultiCallbackAdapterUncreatedConstructors (nothing creates it).
}
