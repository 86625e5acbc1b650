package com.belmevex.heyjapan.activity.conversation

import android.content.Intent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The conversation's theory screen closes from its back button (app.conversation.ClickListener, action). */
@RunWith(RobolectricTestRunner::class)
class TheoryConversationBackTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    @Test fun theBackButtonClosesTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(TheoryConversationActivity::class.java,
            Intent(app, TheoryConversationActivity::class.java)
                .putExtra("ID_CONVERSATION", "cafe_order").putExtra("KEY_ID", "cafe_order_1")).setup().get()
        assertFalse(screen.isFinishing)
        screen.btn_back.performClick()
        assertTrue(screen.isFinishing)
    }
}
