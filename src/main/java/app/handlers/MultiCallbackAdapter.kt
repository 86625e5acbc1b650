package app.handlers

import A2.t
import Bg.j_2
import Bg.y_2
import D3.O3_2
import D3.O8_2
import D3.S4_2
import D3.V4_2
import Fn.g0_2
import H.e_2
import Qg.d_2
import Rf.g_2
import T0.o_2
import V.C0_2
import V.w_2
import V.z0_2
import Vg.C_2
import Vg.E_2
import Zg.k_2
import app.alphabet.AlphabetRepository
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import aq.O_2
import aq.f_2
import aq.q_2
import bp.l
import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.belmevex.heyjapan.activity.practice.ReportCallback
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.utils.instance.AppInstance
import com.belmevex.heyjapan.utils.instance.S_2
import com.belmevex.heyjapan.utils.retrofit.ApiClient
import com.belmevex.heyjapan.view.word_search.WordSearchTitleView
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import common.StaticHelpers
import audio.GradientOrientation
import lessoncontent.ContentRepository
import bralalio.ActiveItemsBlock
import app.alphabet.lesson.ExerciseType
import lessonitem.LessonItem
import lessonitem.PlayType
import app.course.model.ItemStatus
import practice.PracticeRepository
import preferences.PreferenceStore
import profiledata.ProfileRepositoryImpl
import profiledomain.ProfileRepository
import profile.ProfileResult
import profile.ProfileSuccess
import profilemodel.PasswordAction
import report.QuestionReportListener
import switches.OnSwitchChangeListener
import tp.H_2
import userdata.UserDataRepository
import wordsearch.WordSearchBoard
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
    S4_2, o_2, w_2, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, k_2, QuestionReportListener,
    f_2<Any?>, WordSearchListener, OnSwitchChangeListener {

    fun addLessonItem(
        list: ArrayList<LessonItem>,
        lessonId: String,
        type: ExerciseType,
        typePlay: PlayType,
        set: Set<ExerciseType>?,
        id: String?
    ) {
        // Target must be a Set, as built for type 20; an item is added only if its type is in
        // target and, when set is non-null, also in set. Example: lessonId "L1", INTRODUCE_WORD,
        // id "3" gives "L1-INTRODUCE_WORD-3", and a null id gives "L1-INTRODUCE_WORD".
        if ((target as Set<*>).contains(type)) {
            if (set !== null && !set.contains(type)) return
            val orderName = if (id != null) "-$id" else ""
            list.add(
                LessonItem(
                    "$lessonId-${type.name}${orderName}",
                    type,
                    typePlay
                )
            )
        }
    }

    fun encode(o: Any?): String {
        val writer = StringWriter()
        // An IOException is swallowed, so the caller gets whatever reached the writer, possibly
        // partial or empty.
        try {
            val config = target as d_2
            val serializer = Qg.e_2(writer, config.a, config.b, config.c, config.d)
            serializer.g(o)
            serializer.i()
            serializer.b.flush()
        } catch (_: IOException) {
        }
        return writer.toString()
    }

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
            currentView.post(Hf.o_2(currentView, 2))
        }
    }

    fun onDismiss(view: View) {
        // A detached view is left as is, but the callback below is called either way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as g_2).a(0)
    }

    companion object {
        /**
         * Volatile, so a value set on one thread is seen by others.
         */
        @Volatile
        @JvmField
        var instance: MultiCallbackAdapter? = null

        @JvmStatic
        fun createAlphabetDataSource(adapter: MultiCallbackAdapter, lessonId: Int): AlphabetDataSource {
            val source = ActiveItemsBlock(adapter, lessonId, ItemStatus.ACTIVE, null)
            return AlphabetDataSource(source)
        }

        private fun buildSource(source: L0.b_2): Any {
            val sourceFactory = hd.b_2(source)
            val first = Xf.b_2.a(q2.j_2(sourceFactory, 23))
            val second = Xf.b_2.a(t(12, sourceFactory, first, false))
            val third = Xf.b_2.a(Wp.i_2(sourceFactory))
            val fourth = Xf.b_2.a(Hh.k_2(second, third, sourceFactory))
            return Xf.b_2.a(S_2(fourth))
        }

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

    fun handleUncaughtException(
        settingsProvider: g0_2,
        thread: Thread,
        ex: Throwable
    ) {
        val controller = target as Bg.l
        // Locking on the controller makes uncaught exceptions from several threads get handled one
        // at a time.
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            StaticHelpers.checkBackgroundThread()

            val timestamp = System.currentTimeMillis()
            val worker = controller.e.a
            val job = j_2(controller, timestamp, ex, thread, settingsProvider)
            // Chaining onto worker.d under worker.c keeps the jobs in submission order.
            val task: Task<*> = synchronized(worker.c) {
                worker.d = worker.d.continueWithTask(worker.b, Bc.b_2(job, 10))
                worker.d
            }

            // Errors while waiting on the task are logged and not rethrown.
            try {
                y_2.a(task)
            } catch (_: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    override fun h(call: aq.c_2<Any?>, response: O_2<Any?>) {
        val callback = target as l<Any?>
        // A successful response with a null body is turned into an error that names the service
        // and method. The request tag is assumed present because of the non-null assertion.
        if (response.a.r) {
            val body: Any? = response.b
            if (body == null) {
                val request: H_2 = call.c()
                val tagType = q_2::class
                val invocation = tagType.java.cast(request.e.n(tagType))!!
                val service: Class<*> = invocation.a
                val method: Method = invocation.c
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
            callback.resumeWithException(aq.m(response))
        }
    }

    override fun c() {
    }

    override fun onReport(message: String?) {
        val activity = target as QuestionsActivity
        // The entry at currentIndex must be a Content.
        val content = activity.contents[activity.currentIndex] as Content
        val levelId = AppInstance.getInstance().getIntegerByKey(activity.getString(2131953020))
        val lessonValue = AppInstance.getInstance().getIntByLessonId(activity.lessonId)
        // The question number is questionIndex + 1 - questionOffset; index 5 with offset 2 gives
        // 4.
        val report = StaticHelpers.buildQuestionReport(
            message,
            "lesson_legacy",
            activity.lessonId,
            content.questionId,
            activity.lessonLevel,
            activity.questionIndex + 1 - activity.questionOffset,
            content.countQuestion,
            content.kind,
            levelId,
            lessonValue
        )

        // A null report means nothing is sent.
        if (report == null) return

        val apiClient = ApiClient.getInstance()
        val lessonId = activity.lessonId
        val questionId = content.questionId
        apiClient.sendReport(report, lessonId, questionId, "lesson_question", ReportCallback(this))
    }

    override fun onFinish() {
        val t = this.target as Xg.d_2
        val popupLayout: Xg.f_2 = t.i
        // The popup is told AUTO only when both k and l are set. Both are cleared after
        // c(activity) either way, so a later call finds no popup.
        if (popupLayout.k != null) {
            val popup: E_2? = popupLayout.l
            if (popup !== null) {
                val dismissType = C_2.AUTO
                (popup as F0.f_2).i(dismissType)
            }
        }
        val activity: Activity = t.g
        Zg.d_2.a("Dismissing fiam")
        popupLayout.c(activity)
        popupLayout.k = null
        popupLayout.l = null
    }

    override fun onSwitchChanged(s: CustomSwitch, isChecked: Boolean) {
        val onStatusChecked = target as ((Boolean) -> Unit)?
        onStatusChecked?.invoke(isChecked)
    }

    suspend fun updatePassword(
        action: PasswordAction?,
        password: String?,
        confirmPassword: String?,
        enabled: Boolean
    ): ProfileResult {
        val repository = target as ProfileRepository
        val result = (repository as ProfileRepositoryImpl)
            .changePassword(action, password, confirmPassword, enabled) as ProfileResult
        // The analytics event is logged only for a successful CREATE.
        if (result is ProfileSuccess && action == PasswordAction.CREATE) {
            repository.analytics.logger.logEvent("CHANGE", "profile_password_mode")
        }
        return result
    }

    /**
     * The wrapped stream's own error is raised first, then any stored error in C.
     */
    override fun maybeThrowError() {
        val stream = target as G0.h_2
        stream.A.maybeThrowError()
        val error = stream.C
        if (error != null) {
            throw error
        }
    }

    override fun b() {
        O8_2.c("DefaultAdContainerListener: onAdClosed called. This is unexpected for the current ad type.", null)
    }

    override fun d() {
        O8_2.c("DefaultAdContainerListener: onAdRewarded called. This is unexpected for the current ad type.", null)
    }

    override fun c(request: V4_2) {
        O8_2.c(
            "DefaultAdContainerListener: onRequestOrientation called with $request. Ignoring as this ad type may not support or expect orientation changes.",
            null
        )
    }

    override fun e() {
        O8_2.c("DefaultAdContainerListener: onAdImpression called. This is unexpected for the current ad type.", null)
    }

    override fun f(v: View, windowInsets: C0_2): C0_2 {
        val impl: z0_2 = windowInsets.a
        val layout = target as CoordinatorLayout
        // Work is skipped when the insets have not changed. The status bar background is drawn
        // only for a positive top inset, and drawing is turned off when there is neither that nor
        // a background.
        if (!Objects.equals(layout.o, windowInsets)) {
            layout.o = windowInsets
            val drawStatusBarBackground = windowInsets.d() > 0
            layout.p = drawStatusBarBackground
            layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)
            if (!impl.m()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (child.fitsSystemWindows && (child.layoutParams as e_2).a != null && impl.m()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        // The insets are returned as received, not consumed.
        return windowInsets
    }

    override fun a() {
        val container = target as O3_2
        val adCallbacks = container.c
        container.q().m()
        adCallbacks.e(de.c_2(1), null)
    }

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

    constructor(source: L0.b_2) : this(
        buildSource(source),
        type = 22
    )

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

    override fun a(intent: String?) {
        val targetIntent = Intent(
            "android.intent.action.VIEW",
            Uri.parse(intent)
        )
        // Starting with NEW_TASK lets the launch work even if the context passed is not an
        // Activity.
        targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        K.e_2.startActivity(
            (this.target as O3_2).d.d().a,
            targetIntent,
            null
        )
    }

    /**
     * A transport failure resumes the caller with that throwable.
     */
    override fun m(call: aq.c_2<Any?>, t: Throwable) {
        (target as l<Any?>).resumeWithException(t)
    }

    override fun onCanceled() {
        (this.target as CountDownLatch).countDown()
    }

    fun onWordFound(word: String?, updateTitle: Boolean) {
        val board = target as WordSearchBoard
        (board.binding.wordButton as TextButton).text = word
        // The size passed below is 20 scaled by density; at density 2.0 it is 40.
        val density = board.context.resources.displayMetrics.density
        (board.binding.wordButton as TextButton).background = android.support.v4.media.session.a_2.b0(
            board.context, "#78ab4f", null, null, null,
            null, density * 20.0f, null, null, null, null, GradientOrientation.LEFT_RIGHT
        )
        WordSearchBoard.setWordState(board, true)
        WordSearchBoard.showWord(board, word)
        // With updateTitle the title view records the word and the pending list is untouched;
        // otherwise the word is queued and the list refreshed.
        if (updateTitle) {
            (board.binding.titleView as WordSearchTitleView).setWordFound(word)
            return
        }
        board.pendingWords.add(word)
        board.refreshWords()
    }

    constructor(repository: UserDataRepository) : this(
        repository,
        type = 1
    )

    constructor(repository: ContentRepository) : this(
        repository,
        type = 21
    )

    constructor(profileRepository: ProfileRepository) : this(
        profileRepository,
        type = 19
    )

    constructor(repository: PracticeRepository) : this(
        repository,
        type = 14
    )

    constructor(store: PreferenceStore) : this(
        store,
        type = 11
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

    /**
     * builder.c must hold Strings; they are copied into the array that the type 10 toString pairs
     * up.
     */
    constructor(builder: q2.j_2) : this(
        (builder.c as ArrayList<String>).toTypedArray(),
        type = 10
    )
}
