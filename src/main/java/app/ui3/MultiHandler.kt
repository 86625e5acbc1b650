package app.ui3

import Lh.O_2
import Lh.n_2
import androidx.core.view.WindowInsetsCompat as C0_2
import androidx.core.view.OnApplyWindowInsetsListener as w_2
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.util.Consumer
import app.ads2.VocabGameStarter
import app.callbacks3.ActionCallback
import alphabet.lesson.viewmodel.AbstractChatState
import app.coroutine.state.ActivityActionListener
import app.lesson.pronunciation2.ContentState
import app.media.MediaCodecHelper
import app.datacollection.CallCanceller
import app.reports.PlaceholderViews
import app.report.ReportSerializer
import notify.delivery.ComponentContract
import app.tabs.TabEntry
import app.textinput.InputHandler
import app.viewstate.ViewState
import com.bumptech.glide.f_2
import com.belmevex.heyjapan.activity.charts.UserChartsActivity
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import com.yandex.div.histogram.HistogramFilter
import com.yandex.div.histogram.util.Cancelable
import com.yandex.div.internal.AssertionErrorHandler
import com.yandex.div.internal.parser.JsonFieldParser
import com.yandex.div.internal.parser.JsonParsers
import com.yandex.div.internal.parser.JsonTopologicalSorting
import com.yandex.div.internal.parser.ListValidator
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import com.yandex.div.json.TemplateParsingEnvironment
import java.nio.charset.Charset
import java.util.concurrent.ExecutorService

// One class for several callbacks; [type] selects the behaviour of each method.
class MultiHandler(@JvmField val type: Int) : w_2, AbstractChatState, ViewState, HeightCalculatorFactory, ComponentContract, ActionCallback, Consumer<Any?>, TemplateParsingEnvironment.TemplateFactory, Cancelable, HistogramFilter, InputHandler, AssertionErrorHandler<Any?>, ValueValidator<Any?>, ListValidator<Any?> {

    /**
     * The listener is not kept; this constructor only fixes the type to 4.
     */
    constructor(listener: ActivityActionListener) : this(4)

    override fun setTabTitle(tab: TabEntry, position: Int) {
        // The tab position is used as the encoder id, and that encoder's titleRes becomes the tab
        // text.
        val resId = MediaCodecHelper.findEncoderById(position).titleRes

        // A tab with no parent TabLayout throws IllegalArgumentException, so tabs must be attached
        // before their titles are set.
        val tabLayout = tab.parent
            ?: throw java.lang.IllegalArgumentException("Tab not attached to a TabLayout")
        tab.setText(tabLayout.resources.getText(resId))
    }

    override fun accept(item: Any?) {
        // Type 16 expects a CallCanceller and every other type an ExecutorService. Any other item
        // throws ClassCastException.
        when (type) {
            16 -> {
                item as CallCanceller
                item.resource.release()
            }

            else -> {
                item as ExecutorService
                // shutdown() accepts no new tasks but lets queued ones finish. It does not wait
                // for them.
                item.shutdown()
            }
        }
    }

    /**
     * Type 2 serializes a PlaceholderViews report, and every other type encodes an O_2. Both
     * return UTF-8 bytes.
     */
    override fun apply(input: Any?): Any? {
        when (type) {
            2 -> {
                val byteString = run {
                    val report = input as PlaceholderViews
                    val output = ReportSerializer.serializer.serialize(report)
                    output
                }
                return byteString.toByteArray(Charset.forName("UTF-8"))
            }

            else -> {
                input as O_2

                return ContentState.encoder.encode(input).also {
                    // The logged event type is always SESSION_START, whatever the input.
                    val messageType = n_2.SESSION_START
                    Log.d("FirebaseSessions", "Session Event Type: ${messageType.name}")
                }.toByteArray(Charsets.UTF_8)
            }
        }
    }

    override fun execute() {
        // Only reads the field; nothing else happens here.
        val index = UserChartsActivity.selectedTab
    }

    /**
     * The top and bottom insets become padding, and the existing left and right padding is kept.
     * The same insets object is returned.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: C0_2): C0_2 {
        val insets = f_2.z(windowInsets)
        val top = insets.top
        val bottom = insets.bottom
        view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
        return windowInsets
    }

    override fun getCardHeightCalculator(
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
    override fun isValid(value: Any?): Boolean {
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
    override fun getComponents(container: VocabGameStarter): Any? {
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
    override fun report(isEnabled: String): Boolean {
        return when (type) {
            19 -> HistogramFilter.Companion.a(isEnabled)
            else -> HistogramFilter.Companion.b(isEnabled)
        }
    }

    /**
     * List validation ignores type.
     */
    override fun isValid(value: List<Any?>): Boolean {
        return JsonParsers.c(value)
    }
}
