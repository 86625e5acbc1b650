package com.belmevex.heyjapan.clean_architecture.feature.profile.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.account.state.ProfileUiState
import app.account3.AccountFragment
import app.account3.AccountFragment2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.auth.presentation.dialog.AuthEntryHostActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import profile.PasswordChangeMode
import app.changepassword.ui.editText

/**
 * The profile screen, opened from the signed-in account page's avatar button: its edit button opens the name field,
 * and the name typed there is sent to the server stand-in, which keeps it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ProfileTest {
    companion object {
        @JvmStatic @BeforeClass fun stubServer() { stubserver.StubServer.start() }
    }

    /** Each test starts signed out: the app's preferences singleton would keep the last test's application and account. */
    @Before fun signedOut() { com.belmevex.heyjapan.utils.instance.AppPreferences.instance = null }

    private fun idleUntil(ms: Long = 60_000, cond: () -> Boolean): Boolean {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + ms
        while (!cond() && System.currentTimeMillis() < deadline) { looper.idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        return cond()
    }

    private inline fun <reified T : androidx.fragment.app.Fragment> MainActivity.shown(): T? =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<T>().firstOrNull { it.view != null && it.isResumed && !it.isHidden }

    /** Signs in on the account tab with the account the server keeps and opens the profile from its avatar button. */
    private fun openProfile(user: stubserver.Backend.User): ProfileActivity {
        val app = RuntimeEnvironment.getApplication()
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")

        // The account tab, signed out; its Login signs in through the auth host.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        main.findViewById<OldMainNavigationView>(R.id.navigation_view).getChildAt(OldMainNavigationView.TAB_ACCOUNT).performClick()
        assertTrue("the signed-out page is shown", idleUntil { main.shown<AccountFragment2>() != null })
        (main.shown<AccountFragment2>()!!.binding!!.titleButton as View).performClick()
        assertTrue(idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val host = Robolectric.buildActivity(AuthEntryHostActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (host.supportFragmentManager.findFragmentByTag("AuthEntryBottomSheetDialog") as DialogFragment).requireDialog()
        dialog.findViewById<View>(R.id.auth_entry_email).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.findViewById<EditText>(R.id.auth_sign_in_email).setText(user.email)
        dialog.findViewById<EditText>(R.id.auth_sign_in_password).setText(user.password)
        dialog.findViewById<View>(R.id.auth_sign_in_submit).performClick()
        assertTrue("signed in", idleUntil { host.isFinishing })
        controller.pause().resume()
        assertTrue("the signed-in page is shown", idleUntil { main.shown<AccountFragment>() != null })
        assertTrue("it covers the signed-out page under it", main.shown<AccountFragment>()!!.requireView().background != null)

        // The avatar button opens the profile.
        main.shown<AccountFragment>()!!.binding.backButton.performClick()
        assertTrue(idleUntil(5_000) { shadowOf(main).peekNextStartedActivity() != null })
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ProfileActivity::class.java.name, next.component!!.className)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return profile
    }

    @Test fun editedNameIsSentToTheServer() {
        val user = stubserver.StubServer.backend().addUser("kana@test.example", "secret123", "Kana")
        val profile = openProfile(user)
        val name = profile.binding.inputView as EditText
        assertEquals("the profile shows the account's name", "Kana", name.text.toString())
        assertFalse("the name is read-only until edited", name.isEnabled)
        assertTrue("the page is a column, not views drawn over each other", (profile.binding.textButton as View).bottom.let { it > 0 && name.top >= it })

        profile.binding.textButton.performClick()
        assertTrue("the edit button opens the name field", idleUntil(5_000) { name.isEnabled })
        name.setText("Kana Sato")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue("the server keeps the new name", idleUntil { user.name == "Kana Sato" })
        assertTrue("the field is read-only again", idleUntil(5_000) { !name.isEnabled })
    }

    @Test fun changedPasswordIsKeptByTheServer() {
        val user = stubserver.StubServer.backend().addUser("mika@test.example", "secret123", "Mika")
        val profile = openProfile(user)

        // The password row opens the change-password screen (for a result), in the mode the profile loaded from the
        // server (before it loads, the row would open the create-password form).
        assertTrue(idleUntil(10_000) {
            (profile.viewModel.state.value as ProfileUiState).account.passwordMode == PasswordChangeMode.CHANGE
        })
        profile.binding.actionRow.actionButton.performClick()
        assertTrue(idleUntil(5_000) { shadowOf(profile).peekNextStartedActivityForResult() != null })
        val next = shadowOf(profile).nextStartedActivityForResult.intent
        assertEquals(ProfileChangePasswordActivity::class.java.name, next.component!!.className)
        val change = Robolectric.buildActivity(ProfileChangePasswordActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (change.binding.sixthView.view1 as EditText).setText("secret123")
        (change.binding.fifthView.view1 as EditText).setText("newsecret456")
        (change.binding.extraView.view1 as EditText).setText("newsecret456")
        change.binding.buttonView.performClick()

        assertTrue("the server keeps the new password", idleUntil { user.password == "newsecret456" })
        assertTrue("the screen closes with its result", idleUntil(5_000) { change.isFinishing })
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(change).resultCode)
        assertEquals(R.string.toast_password_changed, shadowOf(change).resultIntent.getIntExtra("result_success_message_res", 0))
    }

    /** The primary button, labelled Set password, sends the typed passwords as the submit button does. */
    @Test fun setPasswordButtonSavesTheNewPassword() {
        val user = stubserver.StubServer.backend().addUser("yui@test.example", "secret123", "Yui")
        val profile = openProfile(user)
        assertTrue(idleUntil(10_000) {
            (profile.viewModel.state.value as ProfileUiState).account.passwordMode == PasswordChangeMode.CHANGE
        })
        profile.binding.actionRow.actionButton.performClick()
        assertTrue(idleUntil(5_000) { shadowOf(profile).peekNextStartedActivityForResult() != null })
        val next = shadowOf(profile).nextStartedActivityForResult.intent
        val change = Robolectric.buildActivity(ProfileChangePasswordActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (change.binding.sixthView.view1 as EditText).setText("secret123")
        (change.binding.fifthView.view1 as EditText).setText("newsecret456")
        (change.binding.extraView.view1 as EditText).setText("newsecret456")
        change.binding.primaryView.performClick()

        assertTrue("the server keeps the new password", idleUntil { user.password == "newsecret456" })
    }

    @Test fun forgottenPasswordIsResetWithTheEmailedCode() {
        val user = stubserver.StubServer.backend().addUser("sora@test.example", "secret123", "Sora")
        val profile = openProfile(user)
        assertTrue(idleUntil(10_000) {
            (profile.viewModel.state.value as ProfileUiState).account.passwordMode == PasswordChangeMode.CHANGE
        })
        profile.binding.actionRow.actionButton.performClick()
        assertTrue(idleUntil(5_000) { shadowOf(profile).peekNextStartedActivityForResult() != null })
        val change = Robolectric.buildActivity(ProfileChangePasswordActivity::class.java,
            shadowOf(profile).nextStartedActivityForResult.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The change screen's forgot-password button opens the sheet on the signed-in address; the code it asks for
        // is "emailed" by the server stand-in, and the new password is set with it.
        change.binding.contentView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = change.supportFragmentManager.findFragmentByTag("ProfileForgotPasswordSheet") as app.changepassword.ui.ChangePasswordFragment
        val b = sheet.binding!!
        val flipper = b.processPracticeView as android.widget.ViewFlipper
        assertTrue(idleUntil(5_000) { (b.notebookView as EditText).text.toString() == user.email })
        b.avatarView.performClick()
        assertTrue("the code step is shown", idleUntil { flipper.displayedChild == app.account.state.ForgotPasswordStep.CODE.ordinal })
        (b.historyView as EditText).setText(stubserver.StubServer.backend().accountSecurity.resetCodes[user.email])
        b.footerButton.performClick()
        assertTrue(idleUntil(5_000) { flipper.displayedChild == app.account.state.ForgotPasswordStep.NEW_PASSWORD.ordinal })
        // The new password field keeps the focus while the learner types (each keystroke changes the state).
        val newPassword = (b.sectionsView as app.ui.binding.MultiLayoutBinding).editText
        assertTrue(newPassword.requestFocus())
        newPassword.setText("fresh789")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the new password field keeps the focus", newPassword.hasFocus())
        (b.scrollView as app.ui.binding.MultiLayoutBinding).editText.setText("fresh789")
        b.bannerView.performClick()
        assertTrue("the server keeps the new password", idleUntil { user.password == "fresh789" })
        assertTrue(idleUntil(5_000) { flipper.displayedChild == app.account.state.ForgotPasswordStep.SUCCESS.ordinal })
    }

    @Test fun deletedAccountIsRemovedFromTheServer() {
        val user = stubserver.StubServer.backend().addUser("yuki@test.example", "secret123", "Yuki")
        val profile = openProfile(user)

        // The delete row opens the account deletion; the reason typed goes out with it.
        profile.binding.detailRow.actionButton.performClick()
        assertTrue(idleUntil(5_000) { shadowOf(profile).peekNextStartedActivity() != null })
        val next = shadowOf(profile).nextStartedActivity
        assertEquals(ProfileDeleteAccountActivity::class.java.name, next.component!!.className)
        val delete = Robolectric.buildActivity(ProfileDeleteAccountActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        delete.binding.dividerView.setText("I finished the course")
        delete.binding.footerView.performClick()

        assertTrue("the success step is shown", idleUntil {
            delete.binding.flipperView.displayedChild == app.account.state.DeleteAccountStep.SUCCESS.ordinal
        })
        assertEquals(null, stubserver.StubServer.backend().userByEmail("yuki@test.example"))
        assertEquals("I finished the course", stubserver.StubServer.backend().accountSecurity.deletions["yuki@test.example"])
        // The success step's button goes on: the screens close (ProfileDeleteAction kind 2).
        delete.findViewById<View>(R.id.delete_account_done_button).performClick()
        assertTrue("the screen closes", delete.isFinishing)
    }

    @Test fun refusedDeletionShowsTheFailedStep() {
        val user = stubserver.StubServer.backend().addUser("kai@test.example", "secret123", "Kai")
        val profile = openProfile(user)
        profile.binding.detailRow.actionButton.performClick()
        assertTrue(idleUntil(5_000) { shadowOf(profile).peekNextStartedActivity() != null })
        val delete = Robolectric.buildActivity(ProfileDeleteAccountActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The delete button waits for a reason; the server no longer knows the account, so it refuses the deletion.
        assertFalse(delete.binding.footerView.isEnabled)
        delete.binding.dividerView.setText("Too many reminders")
        assertTrue(delete.binding.footerView.isEnabled)
        stubserver.StubServer.backend().reset()
        delete.binding.footerView.performClick()

        assertTrue("the failed step is shown", idleUntil {
            delete.binding.flipperView.displayedChild == app.account.state.DeleteAccountStep.FAILED.ordinal
        })
        assertEquals(delete.getString(R.string.toast_delete_account_failed), delete.binding.overlayView.text.toString())
        assertEquals(View.GONE, delete.binding.descriptionView.secondaryButton.visibility)
    }

    @Test fun logoutSignsOutAndClosesTheProfile() {
        val user = stubserver.StubServer.backend().addUser("ren@test.example", "secret123", "Ren")
        val profile = openProfile(user)

        // The logout button asks first; confirming signs out.
        (profile.binding.actionButton as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        confirm.findViewById<View>(R.id.confirm_button_02b5).performClick()

        assertTrue("the profile closes", idleUntil { profile.isFinishing })
        assertFalse("signed out", com.belmevex.heyjapan.utils.instance.AppPreferences.getInstance().isLoggedIn())
        val logouts = stubserver.StubServer.backend().accountSecurity.logouts.toList()
        assertEquals(1, logouts.size)
        assertTrue("the server signed this device out: $logouts", logouts[0].startsWith("ren@test.example ") && !logouts[0].endsWith(" null"))
    }
}
