package com.belmevex.heyjapan.clean_architecture.feature.auth.presentation.dialog

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.onboarding2.OnboardingFragment
import app.onboarding2.OnboardingFragment2
import app.onboarding2.SplashFragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
 * Sign-in and sign-up as a new user reaches them on the first start: the onboarding's log-in button opens the
 * auth host, whose sheet signs in, or makes an account, with e-mail and password against the accounts the server
 * stand-in keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AuthEntryTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() {
            stubserver.StubServer.start()
        }
    }

    @Before fun forgetAccounts() {
        stubserver.StubServer.backend().reset()
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!check() && System.currentTimeMillis() < deadline) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue(what, check())
    }

    private fun page(activity: FragmentActivity, cls: Class<*>): View =
        activity.supportFragmentManager.fragments.single { cls.isInstance(it) }.requireView()

    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }

    /** From the launcher on a first start to the auth sheet's e-mail sign-in form: the host and the sheet's dialog. */
    private fun openSignInForm(): Pair<AuthEntryHostActivity, android.app.Dialog> {
        val ctx = RuntimeEnvironment.getApplication()
        // A phone has an Android id (Robolectric's device has none).
        android.provider.Settings.Secure.putString(ctx.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")

        // The first start: the splash (it keeps this device's id), its language picker, then onboarding.
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.packageName)
        val launcher = ctx.packageManager.queryIntentActivities(main, 0).single().activityInfo.name
        val splash = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity::class.java),
            main.setClassName(ctx.packageName, launcher)).setup().get()
        val picker = splash.findViewById<View>(R.id.relative_language)
        waitFor("the language picker is shown") { picker.visibility == View.VISIBLE }
        splash.findViewById<View>(R.id.btn_ok).performClick()
        looper.idle()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        looper.idle()
        // The steps before the introduction: pick a language and continue, then continue past the greeting.
        val languages = page(onboarding, OnboardingFragment2::class.java).findViewById<RecyclerView>(R.id.recyclerView)
        waitFor("the languages are listed") { languages.childCount > 0 }
        clickable(languages)!!.performClick()
        looper.idle()
        page(onboarding, OnboardingFragment2::class.java).findViewById<View>(R.id.btnSkip).performClick()
        waitFor("the greeting is shown") { onboarding.supportFragmentManager.fragments.any { it is SplashFragment && it.isResumed } }
        page(onboarding, SplashFragment::class.java).findViewById<View>(R.id.button).performClick()
        waitFor("the introduction is shown") { onboarding.supportFragmentManager.fragments.any { it is OnboardingFragment && it.isResumed } }
        page(onboarding, OnboardingFragment::class.java).findViewById<View>(R.id.button2).performClick()
        waitFor("the auth host is started") { shadowOf(onboarding).peekNextStartedActivity() != null }
        val next = shadowOf(onboarding).nextStartedActivity
        assertEquals(AuthEntryHostActivity::class.java.name, next.component?.className)

        val host = Robolectric.buildActivity(AuthEntryHostActivity::class.java, next).setup().get()
        looper.idle()
        val sheet = host.supportFragmentManager.findFragmentByTag("AuthEntryBottomSheetDialog") as DialogFragment
        val dialog = sheet.requireDialog()
        dialog.findViewById<View>(R.id.auth_entry_email).performClick()
        looper.idle()
        return host to dialog
    }

    /** The app's preferences file as this test's application has it. */
    private fun stored() = RuntimeEnvironment.getApplication().getSharedPreferences("com.belmevex.heyjapan", android.content.Context.MODE_PRIVATE)

    private fun submit(dialog: android.app.Dialog) {
        dialog.findViewById<EditText>(R.id.auth_sign_in_email).setText("kana@test.example")
        dialog.findViewById<EditText>(R.id.auth_sign_in_password).setText("secret123")
        dialog.findViewById<View>(R.id.auth_sign_in_submit).performClick()
    }

    /**
     * E-mail sign-in at the account's device limit: the sheet lists the account's devices; signing one
     * out lets this device in, and the app keeps the account and its token.
     */
    @Test fun signInPastTheDeviceLimit() {
        val user = stubserver.StubServer.backend().addUser("kana@test.example", "secret123", "Kana")
        for (n in 1..stubserver.Backend.MAX_DEVICES) {
            user.devices.add("tablet-$n")
            user.deviceNames["tablet-$n"] = "Tablet $n"
        }
        val (host, dialog) = openSignInForm()
        submit(dialog)

        waitFor("the device-limit sheet is shown") { host.supportFragmentManager.fragments.any { it is app.auth.listeners.KickDeviceDialog && it.isResumed } }
        val kick = host.supportFragmentManager.fragments.single { it is app.auth.listeners.KickDeviceDialog } as DialogFragment
        val devices = kick.requireDialog().findViewById<RecyclerView>(R.id.recycler_devices)
        waitFor("the account's devices are listed") { devices.childCount == stubserver.Backend.MAX_DEVICES }
        clickable(devices.getChildAt(0))!!.performClick()
        looper.idle()
        kick.requireDialog().findViewById<View>(R.id.button_primary).performClick()
        waitFor("the sheet closes once the device is signed out") { !kick.isAdded }
        assertTrue("the server signed the first device out", "tablet-1" !in user.devices)

        // The buttons ignore a tap within 500 ms of the last one, as a user's second tap comes later.
        Thread.sleep(600)
        submit(dialog)
        waitFor("this device signs in") { host.isFinishing }
        assertTrue("the server keeps this device signed in", user.devices.contains(stored().getString("idDeviceAndroid", "")))
        assertTrue("the app keeps the account and its token", stored().getString("profile", "")!!.contains(user.token))
    }

    /** From the sign-in form to the sign-up form (its link), filled in as a user types it and sent. */
    private fun signUp(dialog: android.app.Dialog) {
        dialog.findViewById<View>(R.id.auth_sign_in_sign_up_action).performClick()
        looper.idle()
        dialog.findViewById<EditText>(R.id.auth_sign_up_name).setText("Hana")
        dialog.findViewById<EditText>(R.id.auth_sign_up_email).setText("hana@test.example")
        dialog.findViewById<EditText>(R.id.auth_sign_up_password).setText("sakura77")
        dialog.findViewById<EditText>(R.id.auth_sign_up_confirm).setText("sakura77")
        dialog.findViewById<View>(R.id.auth_sign_up_submit).performClick()
    }

    /** E-mail sign-up: the server keeps the account under the address and name typed, and the app signs in with it. */
    @Test fun signUpWithEmail() {
        val (host, dialog) = openSignInForm()
        signUp(dialog)

        waitFor("the new account signs in") { host.isFinishing }
        val user = stubserver.StubServer.backend().userByEmail("hana@test.example")
        assertNotNull("the server made the account", user)
        assertEquals("Hana", user!!.name)
        assertTrue("the app keeps the account and its token", stored().getString("profile", "")!!.contains(user.token))
    }

    /** An address that has an account already: the form shows the server's answer under the address and stays. */
    @Test fun signUpWithATakenAddress() {
        stubserver.StubServer.backend().addUser("hana@test.example", "secret123", "Kana")
        val (host, dialog) = openSignInForm()
        signUp(dialog)

        val warning = dialog.findViewById<android.widget.TextView>(R.id.auth_sign_up_email_warning_text)
        waitFor("the address is refused as taken") { warning.isShown && warning.text.toString() == host.getString(R.string.account_already_exist) }
        assertEquals("the server keeps one account", 1, stubserver.StubServer.backend().users().size)
        assertTrue("the sheet stays", !host.isFinishing)
    }
}
