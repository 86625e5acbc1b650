/*
 * Runs one UI or storage job chosen by kind, casting target to the type that job expects, so a
 * mismatched target throws ClassCastException when run. Only kinds 1, 2, 6, 7, 8, 11, 12 and 14
 * have bodies, and every other kind throws IllegalStateException. Several jobs read measured
 * widths, heights or scroll offsets, so what they do depends on layout having already happened.
 */
package app.functions2

import android.content.SharedPreferences
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.ViewGroup
import androidx.lifecycle.ProcessLifecycleOwner
import app.ui.binding.LessonQuestionKind11Binding
import app.ui.binding.ModeToggleBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.WriteStrokeView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexTagView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.LazyRequestHolder
import com.google.android.material.carousel.CarouselLayoutManager
import app.tagged.TaggedDelegate
import vocab.notebook.dialog.ModePickerLifecycleObserver
import app.fetch.FlexLayoutHelper
import app.instruction.ui.ModeToggleView
import java.io.File
import java.util.ArrayDeque

/**
 * A Runnable that performs one of several UI-related jobs, selected by [kind], on [target].
 */
class UiTask(val target: Any?, val kind: Int) : Runnable {

    // constructor(action: NoArgFunction) (nothing calls it): ran a stdlib lambda (R8 name n_2) through kind 15.

    override fun run() {
        when (kind) {
            1 -> {
                (target as DravoVexTagView).let { yuiQuizTagView ->
                    yuiQuizTagView.label.let { tv ->
                        val w = tv.width.toFloat()
                        // Before layout the width is 0, so the gradient is skipped rather than
                        // built with no span; otherwise it runs left to right across the full
                        // label width and is clamped beyond it.
                        if (w > 0f) {
                            tv.paint.shader = LinearGradient(
                                0f,
                                0f,
                                w,
                                0f,
                                -10505682,
                                -4862909,
                                Shader.TileMode.CLAMP
                            )
                            // Changing the paint's shader does not redraw the view by itself, so
                            // invalidate forces the new gradient to show.
                            tv.invalidate()
                        }
                    }
                }
            }
            2 -> {
                val holder = target as FlexLayoutHelper
                // Holding the deque's monitor keeps other code that synchronizes on it from
                // changing it while it is joined and saved.
                synchronized(holder.buffer as ArrayDeque<*>) {
                    val editor = (holder.target as SharedPreferences).edit()
                    val static = holder.extra as String
                    val SEPARATOR = holder.aux as String
                    // Every element is followed by the separator, including the last one; for
                    // example, [a, b] with "," becomes "a,b,".
                    val combined = buildString {
                        for (e in holder.buffer as ArrayDeque<String>) append(e).append(SEPARATOR)
                    }
                    // commit writes synchronously on the calling thread, and its boolean success
                    // result is discarded here.
                    editor.putString(static, combined).commit()
                }
            }
            6 -> WriteStrokeView.refresh(target as WriteStrokeView)
            7 -> {
                val holder = target as TaggedDelegate
                val cacheDir = holder.delegate as File
                // Only direct children are deleted; listFiles returns null when the directory is
                // missing or unreadable, and the safe call then makes this a no-op.
                cacheDir.listFiles()?.forEach { it.delete() }
            }
            8 -> {
                val details = target as ModeToggleView
                // For example, a 2000 px tall screen allows 1200 px for the whole toggle view.
                val allowedPx = (details.context.resources.displayMetrics.heightPixels * 0.6f).toInt()
                val ivLp = (details.binding as ModeToggleBinding).header.layoutParams as ViewGroup.MarginLayoutParams
                val rowLp = (details.binding as ModeToggleBinding).row.layoutParams as ViewGroup.MarginLayoutParams
                val dividerLp = (details.binding as ModeToggleBinding).content.layoutParams as ViewGroup.MarginLayoutParams
                val paddingExtra = (details.binding as ModeToggleBinding).root.paddingTop +
                    (details.binding as ModeToggleBinding).root.paddingBottom
                // Chrome is the root's vertical padding, the header and row heights with their
                // vertical margins, and the content's own margins; for example, 1200 allowed minus
                // 400 chrome leaves 800 for content.
                val chrome = paddingExtra +
                    (details.binding as ModeToggleBinding).header.height + ivLp.topMargin + ivLp.bottomMargin +
                    (details.binding as ModeToggleBinding).row.height + rowLp.topMargin + rowLp.bottomMargin +
                    dividerLp.topMargin + dividerLp.bottomMargin
                // Remaining height within 60% of the screen, never negative.
                val listMaxPx = maxOf(0, allowedPx - chrome)
                // When chrome uses the whole allowance, the content keeps its current height
                // instead of being set to 0.
                if (listMaxPx > 0) {
                    (details.binding as ModeToggleBinding).content.apply {
                        // Reassigning layoutParams, rather than only changing height, makes the
                        // view request a new layout.
                        layoutParams = dividerLp.apply { height = listMaxPx }
                    }
                }
            }
            11 -> {
                val holder = target as LazyRequestHolder
                // The process lifecycle spans the whole app, so the observer stays registered
                // until removed, and addObserver on it must be called from the main thread.
                ProcessLifecycleOwner.get().lifecycle.addObserver(ModePickerLifecycleObserver(1, holder))
            }
            12 -> {
                val binding = target as LessonQuestionKind11Binding
                // An empty container ends the job without scrolling.
                val first = binding.m.getChildAt(0) ?: return
                // smoothScrollBy takes deltas, so subtracting the current offsets scrolls to x 0
                // and y equal to the first child's height; for example, scrollY 50 with height 300
                // scrolls by 250.
                binding.m.smoothScrollBy(
                    0 - binding.m.scrollX,
                    first.height - binding.m.scrollY
                )
            }
            // requestLayout makes the carousel measure and place its items again on the next
            // layout pass.
            14 -> {
                // target = CarouselLayoutManager
                (target as CarouselLayoutManager).requestLayout()
            }
            // kinds 0, 3, 4, 5, 9, 10 and 13 moved to app.functions2.UiTaskUncreatedKinds (nothing creates them).
            // kind 15 and other kinds (nothing creates them): invoked a stdlib lambda (R8 name n_2) after reading DispatchState.counter
            else -> throw IllegalStateException("UiTask: no body for kind $kind")
        }
    }
}
