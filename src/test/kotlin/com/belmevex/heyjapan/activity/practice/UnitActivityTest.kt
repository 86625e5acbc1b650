package com.belmevex.heyjapan.activity.practice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.view.messages.MessageInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The unit list of a lesson: the lesson's units from the server stand-in (lessons/lesson) after the
 * theory row, stored in the lesson's own folder, and a unit's row opens the unit quiz on that unit;
 * a conversation lesson opens its conversation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class UnitActivityTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A tap on a view that the screen laid out: shown and of some size, as a finger needs it. */
    private fun tap(v: View) {
        assertTrue("$v is not laid out", v.isShown && v.width > 0 && v.height > 0)
        v.performClick()
        looper.idle()
    }

    @Test fun listsTheLessonsUnitsAndOpensTheQuizOfOne() {
        val context = RuntimeEnvironment.getApplication()
        // The extras the home's lesson card gives the unit list (login.ActionTask, kind 9).
        val intent = Intent(context, UnitActivity::class.java)
            .putExtra("ID", "2").putExtra("KEY_ID", "greetings").putExtra("VERSION_LESSON", 3)
            .putExtra("ID_LESSON", 2).putExtra("NAME", "Greetings").putExtra("CURRENT", 0)
            .putExtra("URL_DOWNLOAD", "").putExtra("TAG_FREE", 1).putExtra("TYPE_LESSON", "lesson")
        val activity = Robolectric.buildActivity(UnitActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_unit)
        idleUntil { list.findViewHolderForAdapterPosition(1)?.itemView?.width ?: 0 > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        // The lesson's files go to a folder named for it (db_name takes the lesson id): another lesson's is apart.
        assertTrue(java.io.File(context.filesDir, context.getString(R.string.db_name, "2")).isDirectory &&
            !java.io.File(context.filesDir, context.getString(R.string.db_name, "3")).exists())
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Hello", row.findViewById<TextView>(R.id.tv_title).text.toString())

        tap(row.findViewById(R.id.item_content))
        val next = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(QuestionsActivity::class.java.name, next.component!!.className)
        assertEquals("2", next.getStringExtra("ID"))
        assertEquals(1, next.getIntExtra("POS", -1))

        // The unit's first question is shown (its kind is one the quiz knows), not the complete page at once.
        val quiz = Robolectric.buildActivity(QuestionsActivity::class.java, next).setup().get()
        val shown = listOf("Hello", "Goodbye", "Thank you", "konnichiwa")
        idleUntil { texts(quiz.window.decorView).containsAll(shown) }
        assertTrue(texts(quiz.window.decorView).toString(), texts(quiz.window.decorView).containsAll(shown))
        assertFalse(quiz.isFinishing)
    }

    /**
     * A conversation lesson: once its package is on the device the unit list gives way to the
     * conversation, whose bot says the lesson's lines; the learner's reply ends the lesson.
     */
    @Test fun aConversationLessonOpensItsChatWithTheLessonsLines() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, UnitActivity::class.java)
            .putExtra("ID", "3").putExtra("KEY_ID", "conv_hello").putExtra("VERSION_LESSON", 3)
            .putExtra("ID_LESSON", 0).putExtra("NAME", "Saying hello").putExtra("CURRENT", 0)
            .putExtra("URL_DOWNLOAD", "").putExtra("TAG_FREE", 0).putExtra("TYPE_LESSON", "conversation")
        val units = Robolectric.buildActivity(UnitActivity::class.java, intent).setup().get()
        idleUntil { shadowOf(units).peekNextStartedActivity() != null }
        val next = shadowOf(units).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, next.component!!.className)
        assertEquals("3", next.getStringExtra("ID"))

        val chat = Robolectric.buildActivity(ConversationActivity::class.java, next).setup().get()
        val input = chat.findViewById<MessageInput>(R.id.input)
        // The reply box opens once the bot has said its last line.
        idleUntil { "Nice to meet you." in texts(chat.window.decorView) && input.inputEditText.isEnabled }
        assertTrue(texts(chat.window.decorView).containsAll(listOf("Hello.", "Nice to meet you.")))
        input.inputEditText.setText("はじめまして")
        tap(input.button)
        idleUntil { chat.findViewById<View>(R.id.card_done).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.card_done).visibility)
        assertEquals("You finished the conversation: Saying hello", chat.findViewById<TextView>(R.id.tv_done_conversation).text.toString())
        // The done card's Continue ends the lesson.
        looper.idleFor(Duration.ofSeconds(1))
        tap(chat.findViewById(R.id.btn_continue))
        assertTrue(chat.isFinishing)
    }
}
