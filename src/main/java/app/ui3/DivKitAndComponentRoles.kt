package app.ui3

import android.view.ViewGroup
import app.ads2.VocabGameStarter
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.yandex.div.histogram.HistogramFilter
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonParsers
import com.yandex.div.internal.parser.JsonTopologicalSorting
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout

/**
 * Moved from [MultiHandler] (app.ui3): DivKit's tab height calculator factory, JSON validators and histogram filter, and Firebase's Sessions / Transport component registrars; library code or roles that R8 merged into
 * MultiHandler with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class DivKitAndComponentRoles(@JvmField val type: Int) {

    fun getCardHeightCalculator(
        viewPager: ViewGroup,
        getCurrentItemHeight: HeightCalculatorFactory.MeasureTabHeightFn,
        getItemCount: HeightCalculatorFactory.GetTabCountFn
    ): ViewPagerFixedSizeLayout.HeightCalculator {
        // Type 11 gets the dynamic height calculator, and every other type gets the max-height
        // one.
        return when (type) {
            11 -> DynamicCardHeightCalculator(viewPager, getCurrentItemHeight, getItemCount)
            else -> MaxCardHeightCalculator(viewPager, getCurrentItemHeight, getItemCount)
        }
    }


    /**
     * Types 24 and 26 and the default cast to String, so a non-String value throws
     * ClassCastException. Type 25 takes any value.
     */
    fun isValid(value: Any?): Boolean {
        return when (type) {
            24 -> JsonFieldParser.a(value as String)
            25 -> JsonParsers.d(value)
            26 -> JsonParsers.a(value as String)
            else -> JsonTopologicalSorting.a(value as String)
        }
    }


    /**
     * Only types 6 to 9 are mapped. Every other type falls through to TransportRegistrar.a.
     */
    fun getComponents(container: VocabGameStarter): Any? {
        return when (type) {
            6 -> FirebaseSessionsRegistrar.b(container)
            7 -> FirebaseSessionsRegistrar.a(container)
            8 -> TransportRegistrar.c(container)
            9 -> TransportRegistrar.b(container)
            else -> TransportRegistrar.a(container)
        }
    }


    /**
     * Type 19 uses filter a, and all other types use b.
     */
    fun report(isEnabled: String): Boolean {
        return when (type) {
            19 -> HistogramFilter.Companion.a(isEnabled)
            else -> HistogramFilter.Companion.b(isEnabled)
        }
    }


    /**
     * List validation ignores type.
     */
    fun isValid(value: List<Any?>): Boolean {
        return JsonParsers.c(value)
    }
}
