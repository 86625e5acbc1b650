package com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation

import android.content.Intent
import android.os.Looper
import app.lanmelix.chat.LanmelixChatFragment
import chat.Message
import chat.MessageRole
import app.support6.AppHelper
import app.support6.startLanmelixAiChat
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import org.junit.Assert.assertEquals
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
 * The AI chat as the account banner opens it: the tutor chat sends the grammar suggestion to the
 * server stand-in (v2/ai-chat/messages), which keeps it and answers, and the chat shows both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class LanmelixAiChatTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test fun suggestionIsSentAndTheTutorAnswers() {
        val chat = stubserver.StubServer.backend().aiChat
        chat.reset()
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(OldMainActivity::class.java, Intent(app, OldMainActivity::class.java))
            .create().start().resume().get()
        AppHelper.startLanmelixAiChat(main, "banner_top_2", null)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LanmelixAiChatActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(LanmelixAiChatActivity::class.java, next).setup().get()
        idleUntil { screen.supportFragmentManager.findFragmentById(R.id.first_frame) is LanmelixChatFragment }
        val fragment = screen.supportFragmentManager.findFragmentById(R.id.first_frame) as LanmelixChatFragment
        idleUntil { fragment.chatViewModel.quotaState.value != null }
        assertEquals("the daily quota of the stand-in", 10, fragment.chatViewModel.quotaState.value?.limit)

        fragment.binding!!.suggestionOne.performClick()
        val shown = { fragment.chatAdapter!!.currentList.filterIsInstance<Message>() }
        idleUntil { fragment.chatAdapter!!.currentList.lastOrNull().let { it is Message && it.role == MessageRole.ASSISTANT } }
        val kept = chat.conversations("guest").single().messages
        assertEquals(app.getString(R.string.template_grammar), kept[0].get("content").asString)
        assertEquals(listOf(kept[0], kept[1]).map { it.get("content").asString }, shown().map { it.content })
    }
}
