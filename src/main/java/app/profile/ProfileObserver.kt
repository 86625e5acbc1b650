/*
 * Renders ProfileActivity from its view model. For state, it syncs the name field, title, avatar,
 * password row, login-dependent views and loader. For events, it shows error messages, signs out
 * and closes, or broadcasts a name change over EventBus. Every state emission sets each of these
 * views again from the emitted value alone.
 */
package app.profile

import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.account.state.ActionFailed
import app.account.state.VocabCacheDataSource as EditMode
import app.account.state.NameUpdated
import app.account.state.ProfileEvent
import app.account.state.ProfileUiState
import app.common.BaseDecoderUtils
import events.SignInEvent
import events.UserUpdateEvent
import app.util5.AppUtils.readStringArrayResource
import theme.ThemeAttrs.resolveThemeAttrData
import app.util5.AppUtils.resolveThemeColorHex
import inputfield.FieldState as FieldStyle
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.flow.FlowCollector
import profile.PasswordChangeMode
import tls.CompatUtils

/**
 * One collector type serves both flows. Case 0 treats every emitted value as ProfileUiState and
 * any other case treats it as ProfileEvent, so a value of another type fails the cast with
 * ClassCastException.
 */
class ProfileObserver(
    private val activity: ProfileActivity,
    private val case: Int
) :
    FlowCollector<Any?> {
    override suspend fun emit(action: Any?) {
        when(case){
            0 ->{
                action as ProfileUiState
                with(activity) {
                    val account = action.account
                    val mode = action.nameFieldState
                    val showNameError = action.showNameEmptyWarning
                    // The field is overwritten from the account only in READ_ONLY, so text being
                    // typed in an editable mode is not replaced; pendingFlag is true only for the
                    // span of this sync.
                    if (mode == EditMode.READ_ONLY) {
                        pendingFlag = true
                        // An empty name shows as empty for a logged-in user and as the no-name
                        // string otherwise.
                        val remoteName = account.name.ifEmpty {
                            if(account.isLoggedIn) "" else getString(R.string.account_no_name)
                        }
                        val currentName = (binding.inputView as android.widget.EditText).text.toString()

                        // Writing only when the text differs leaves an equal field and its cursor
                        // untouched.
                        if (currentName != remoteName) {
                            (binding.inputView as android.widget.EditText).setText(remoteName)
                        }
                        pendingFlag = false
                    }
                    // The title shows the email, not the name, with the no-name string when the
                    // email is empty.
                    val displayName = action.account.email.ifEmpty {
                        getString(R.string.account_no_name)
                    }
                    (binding.titleView as android.widget.TextView).text = displayName
                    val isLoggedIn = action.account.isLoggedIn
                    (binding.avatarView as android.widget.ImageView).setImageResource(BaseDecoderUtils.getAvatarResId(action.account.avatarUrl))
                    binding.secondListView.titleText.setText(
                        when(action.account.passwordMode){
                            PasswordChangeMode.CHANGE -> R.string.account_change_password
                            PasswordChangeMode.CREATE -> R.string.account_set_password
                        }
                    )
                    // Example: READ_ONLY gives editable false and disabled; SUBMITTING gives
                    // editable true but disabled, so neither focus branch below runs and focus
                    // stays as it was; any other mode gives both true.
                    val isEditable = mode != EditMode.READ_ONLY
                    (binding.inputView as android.widget.EditText).apply {
                        isEnabled = isEditable && mode != EditMode.SUBMITTING
                        isFocusableInTouchMode = isEnabled
                        // On entering an enabled mode, the field takes focus, puts the cursor
                        // after the last character and asks for the soft keyboard.
                        if (isEnabled && !isFocused) {
                            requestFocus()
                            setSelection(text?.length ?: 0)
                            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                        }
                        if (!isEditable && isFocused) {
                            clearFocus()
                            BaseDecoderUtils.hideKeyboard(this)
                        }
                    }
                    // The primary button shows only while the field is read-only and the user is
                    // logged in.
                    binding.primaryButton.visibility = if (!isEditable && isLoggedIn) View.VISIBLE else View.GONE

                    // 3. Update Styling per state
                    val fieldStyle = if (showNameError) FieldStyle.ERROR else if (isEditable) FieldStyle.FOCUS else FieldStyle.IDLE
                    fieldStyle.applyTo(binding.container)

                    binding.captionView.visibility = if (showNameError) View.VISIBLE else View.GONE

                    // 4. Account Info & Actions
                    binding.statusView.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
                    binding.listView.root.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
                    binding.seventhButton.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
                    binding.subtitleView.setText(if (isLoggedIn) R.string.common_logout else R.string.common_login)
                    // Logged in gets a shape filled with appThirdColor using d7dp. Logged out gets
                    // one built from readStringArrayResource and appBackgroundColor using d1dp and
                    // d7dp, plus a different text colour.
                    if (isLoggedIn) {
                        val bgColor = resolveThemeColorHex(R.attr.appThirdColor, this)
                        binding.thirdButton.background = ShapeBackgrounds.rectangle(
                            this, bgColor, null, null, null, null,
                            resources.getDimension(R.dimen.d7dp), null, null, null, null, null, 4028
                        )
                        binding.subtitleView.setTextColor(resolveThemeAttrData(R.attr.text2Color, this))
                    } else {
                        val stroke = readStringArrayResource(this)
                        val bgColor = resolveThemeColorHex(R.attr.appBackgroundColor, this)
                        binding.thirdButton.background = ShapeBackgrounds.rectangle(
                            this, null, stroke, bgColor, null,
                            resources.getDimension(R.dimen.d1dp),
                            resources.getDimension(R.dimen.d7dp), null, null, null, null, null, 3986
                        )
                        binding.subtitleView.setTextColor(resolveThemeAttrData(R.attr.text5Color, this))
                    }

                    // 5. Loader
                    binding.eighthView.secondaryButton.visibility = if (mode == EditMode.SUBMITTING) View.VISIBLE else View.GONE
                }
            }
            else ->{
                action as ProfileEvent
                with(activity){
                    when (action) {
                        is ActionFailed -> {
                            // statusBarInsets may be null, in which case the message is dropped.
                            statusBarInsets?.showMessage(getString(ShapeBackgrounds.authErrorMessage(action.error)))
                        }
                        ProfileEvent.Failure -> {
                            statusBarInsets?.showMessage(getString(R.string.err500Msg))
                        }
                        is ProfileEvent.LoggedOut -> {
                            // signOut is started but not awaited, so finish below runs while it
                            // may still be pending.
                            if (action.shouldGoogleSignOut) {
                                GoogleSignIn.getClient(
                                    this@with,
                                    GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                        .requestIdToken(getString(R.string.default_web_client_id))
                                        .requestEmail().build()
                                ).signOut()
                            }
                            // Posts SignInEvent(2) on the default EventBus for any registered
                            // subscribers.
                            if (action.shouldNotifyMemberPackageChanged) {
                                org.greenrobot.eventbus.EventBus.getDefault()
                                    .post(SignInEvent(2))
                            }
                            // The screen closes on every logout, whichever flags are set.
                            finish()
                        }
                        is NameUpdated -> {
                            CompatUtils.hideKeyboard(this@with)
                            // Broadcasts UserUpdateEvent(1, name) on the default EventBus after
                            // the keyboard is hidden.
                            org.greenrobot.eventbus.EventBus.getDefault().post(UserUpdateEvent(1, action.name))
                        }
                    }
                }
            }
        }
    }
}
