package app.reminder

import android.os.Looper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.debug.BelmeRiaDebugLauncherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The notebook debug launcher's token preview (the catalog's last entry) opens the theme legend, a row
 * for each notebook theme token with the value it resolves to: a colour's ARGB, a drawable's resource.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ThemeLegendTest {
    @Test fun theTokenPreviewShowsEveryThemeTokenWithItsValue() {
        val launcher = Robolectric.buildActivity(BelmeRiaDebugLauncherActivity::class.java).setup().get()
        val list = launcher.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
        val last = list.adapter.count - 1
        list.performItemClick(null, last, last.toLong())
        shadowOf(Looper.getMainLooper()).idle()

        val legend = launcher.supportFragmentManager.fragments.single() as BelmeRiaLegendFragment
        val rows = legend.requireView().findViewById<LinearLayout>(R.id.layout_legend_items)
        val tokens = BelmeRiaTokens.tokens
        assertEquals(tokens.size, rows.childCount)
        fun text(row: Int, id: Int) = rows.getChildAt(row).findViewById<TextView>(id).text.toString()
        assertEquals("vocab_notebook_sf_brand_solid", text(0, R.id.txt_label))
        assertTrue(text(0, R.id.txt_value), text(0, R.id.txt_value).matches(Regex("#[0-9A-F]{8}")))
        // vocab_notebook_reminder_bg is a drawable token: its value is the resource the theme points it at.
        assertEquals("vocab_notebook_reminder_bg", text(6, R.id.txt_label))
        assertEquals(legend.resources.getResourceEntryName(
            android.util.TypedValue().also { launcher.theme.resolveAttribute(R.attr.vocab_notebook_reminder_bg, it, true) }.resourceId),
            text(6, R.id.txt_value))
    }
}
