package com.bumptech.glide

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings

/**
 * The app's merged static helpers that the shrinker placed in this package: child-view lookup for the
 * hand-written bindings, small collection builders and a few view helpers. Written from the callers.
 */
object BindingHelpers {

    /** The descendant of [rootView] with [id], or null. */
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)

    /** A list holding one element. */
    @JvmStatic
    fun <T> singletonList(element: T): List<T> = java.util.Collections.singletonList(element)

    /** A list of the given elements. */
    @JvmStatic
    fun <T> listOfElements(elements: Array<out T>): List<T> = if (elements.isEmpty()) emptyList() else elements.asList()

    /** A list of the given elements, for Kotlin callers that pass them one by one. */
    @JvmStatic
    @JvmName("listOfElementsVararg")
    fun <T> listOfElements(vararg elements: T): List<T> = elements.asList()

    /** A list holding [element], or an empty list when it is null. */
    @JvmStatic
    fun <T : Any> listOfNotNull(element: T?): List<T> = if (element == null) emptyList() else listOf(element)

    /** A mutable set of the given elements. */
    @JvmStatic
    fun <T> mutableSetOf(elements: Array<out T>): MutableSet<T> = elements.toMutableSet()

    /** A shuffled copy. */
    @JvmStatic
    fun <T> shuffled(items: Iterable<T>): List<T> = items.shuffled()

    /** A shuffled copy using [random]. */
    @JvmStatic
    fun <T> shuffled(items: Iterable<T>, random: kotlin.random.Random): List<T> = items.shuffled(random)

    /**
     * The result card's "count/total" line: [count] drawn at the [sizeRes] dimension in the color of
     * the theme attribute [colorAttr], then "/[total]" in the view's own style.
     */
    @JvmStatic
    fun countOfTotalText(context: Context, count: Int, total: Int, sizeRes: Int, colorAttr: Int): CharSequence {
        val value = TypedValue()
        context.theme.resolveAttribute(colorAttr, value, true)
        val countText = count.toString()
        val text = android.text.SpannableStringBuilder(countText).append("/").append(total.toString())
        text.setSpan(
            android.text.style.AbsoluteSizeSpan(context.resources.getDimensionPixelSize(sizeRes)),
            0, countText.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        text.setSpan(
            android.text.style.ForegroundColorSpan(value.data),
            0, countText.length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return text
    }

    /** The last index of [list]. */
    @JvmStatic
    fun lastIndex(list: List<*>): Int = list.size - 1

    /** The characters of [text], each as a string. */
    @JvmStatic
    fun charStrings(text: String): List<String> = text.map { it.toString() }

    /** [dp] in pixels for [context]. */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    /** The device vibrator, or null when it has none. */
    @JvmStatic
    fun deviceVibrator(context: Context): Vibrator? {
        val vibrator = if (Build.VERSION.SDK_INT >= 31) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        }
        return if (vibrator != null && vibrator.hasVibrator()) vibrator else null
    }

    /** Shows [sheet] unless the fragment manager has already saved its state. */
    @JvmStatic
    fun showUnlessStateSaved(fragmentManager: FragmentManager, sheet: DialogFragment) {
        if (fragmentManager.isStateSaved) return
        sheet.show(fragmentManager, sheet.javaClass.simpleName)
    }

    /**
     * The banners to show when a test-mode fake banner count is set: [items] repeated in turn up
     * to [count] entries. A count of 0 or less, or no items, leaves [items] as they are.
     */
    @JvmStatic
    fun <T> repeatToCount(count: Int, items: List<T>): List<T> =
        if (count <= 0 || items.isEmpty()) items else List(count) { items[it % items.size] }

    @JvmStatic
    fun throwCountOverflow(): Nothing = throw ArithmeticException("Count overflow has happened.")

    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
