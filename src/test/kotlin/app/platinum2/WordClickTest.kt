package app.platinum2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A word row's listener, built from its adapter, word and position, takes a tap without failing. */
@RunWith(RobolectricTestRunner::class)
class WordClickTest {
    @Test fun aWordRowTapDoesNotThrow() {
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = throw UnsupportedOperationException()
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 1
        }
        ClickDispatcher(adapter, TheoryWordLessonObject.Theorize.Word(), 0).onClick(View(RuntimeEnvironment.getApplication()))
    }
}
