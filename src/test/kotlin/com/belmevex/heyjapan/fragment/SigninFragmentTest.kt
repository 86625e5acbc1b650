package com.belmevex.heyjapan.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.SigninActivity
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The sign-in page as the framework re-creates it, from its class alone, over the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class SigninFragmentTest {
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

    /** A tap on a view that the screen laid out: shown and of some size, as a finger needs it. */
    private fun tap(v: View) {
        assertTrue("$v is not laid out", v.isShown && v.width > 0 && v.height > 0)
        v.performClick()
        looper.idle()
    }

    /** The page with [email] and its password typed, the terms accepted and Sign in tapped. */
    private fun signIn(email: String): SigninFragment {
        val screen = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        val page = screen.supportFragmentManager.fragmentFactory
            .instantiate(javaClass.classLoader!!, SigninFragment::class.java.name) as SigninFragment
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        looper.idle()
        val view = page.requireView()
        view.findViewById<EditText>(R.id.et_email).setText(email)
        view.findViewById<EditText>(R.id.et_password).setText("secret123")
        tap(view.findViewById(R.id.cb_policy_login))
        tap(view.findViewById(R.id.btn_signin))
        return page
    }

    /** Signed in, the page stores the account and stays, with no listener to tell. */
    @Test fun recreatedPageSignsInWithoutItsListener() {
        stubserver.StubServer.backend().addUser("yuki@test.example", "secret123", "Yuki")
        val page = signIn("yuki@test.example")
        val preferences = PreferenceHelper(page.requireContext(), "com.belmevex.heyjapan")
        idleUntil { preferences.signin == 1 }
        looper.idle()
        assertEquals(1, preferences.signin)
        assertTrue(page.isAdded)
    }

    /** With the server out of reach the request fails: the page says the sign-in failed. */
    @Test fun signInWithTheServerDownShowsTheError() {
        stubserver.StubServer.stop()
        val warning = try {
            val warning = signIn("yuki@test.example").requireView().findViewById<android.widget.TextView>(R.id.tv_warning)
            idleUntil { warning.text.isNotEmpty() }
            warning
        } finally {
            stubserver.StubServer.start()
        }
        assertEquals(View.VISIBLE, warning.visibility)
        assertEquals(warning.context.getString(R.string.signin_error), warning.text.toString())
    }
}
