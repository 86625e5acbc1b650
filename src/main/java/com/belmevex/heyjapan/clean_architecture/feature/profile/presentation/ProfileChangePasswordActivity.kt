/*
 * Runs the screen that sets or changes the account password: the mode comes from the launching
 * intent and picks the title, the button text and whether the old-password field shows. Each of
 * the three fields sends its text to AccountEditViewModel. The view model's state flow drives the
 * error texts and, through updateErrorStates, the field borders. Focus changes also refresh the
 * borders, since applyErrorState ranks an error above focus and focus above idle. One-shot events
 * from the view model end the flow: a success posts a user update, returns RESULT_OK with a toast
 * message id and closes, while a failure shows a toast.
 */
package com.belmevex.heyjapan.clean_architecture.feature.profile.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.text.method.PasswordTransformationMethod
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.account.state.AccountEditViewModel
import app.account.state.ChangePasswordResult
import app.account.state.ChangePasswordSuccess
import events.UserUpdateEvent
import app.profile.ProfileToastController
import app.support2.SystemInfoHelper
import app.ui.binding.MultiLayoutBinding
import app.ui.binding.ChangePasswordScreenBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import dagger.hilt.android.AndroidEntryPoint
import inputfield.FieldState
import javax.inject.Inject
import kotlinx.coroutines.launch
import profile.PasswordChangeMode
import profile.ValidationError
import tls.CompatUtils

@AndroidEntryPoint(BaseActivity::class)
class ProfileChangePasswordActivity : Hilt_ProfileChangePasswordActivity() {
    lateinit var binding: ChangePasswordScreenBinding

    lateinit var toastController: ProfileToastController

    val viewModel: AccountEditViewModel by viewModels()
    /**
     * Read once from the intent extra; a missing extra means CHANGE, while a name that is not a
     * PasswordChangeMode entry makes valueOf throw IllegalArgumentException on first access.
     */
    internal val mode by lazy {
        PasswordChangeMode.valueOf(
            intent?.getStringExtra(Const.Params.PASSWORD_CHANGE_MODE)
                ?: return@lazy PasswordChangeMode.CHANGE
        )
    }

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /** Keys (field binding's hash plus field id) of the password fields shown in plain text (ClickActionHandler kind 27). */
    val listeners = HashSet<Int>()

    override fun setupViews() {
        binding = ChangePasswordScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        // binding is read here, so setupViews must already have inflated it; an unset lateinit
        // throws UninitializedPropertyAccessException.
        toastController = ProfileToastController(binding.fourthView)
        toastController.setTopInset(systemInfoHelper.statusBarHeight)

        // Passed before the listeners below are attached, so no text callback reaches the view
        // model ahead of it.
        viewModel.setMode(mode)

        binding.secondaryView.rootLayout.setPadding(0, systemInfoHelper.statusBarHeight, 0, 0)

        CompatUtils.applyNavigationIconsForTheme(window)

        binding.secondaryView.titleView.setText(
            when (mode) {
                PasswordChangeMode.CHANGE   -> R.string.account_edit_set_password_title
                PasswordChangeMode.CREATE   -> R.string.account_edit_create_password_title
            }
        )

        setFieldText(
            binding.sixthView,
            R.string.account_edit_change_password_old_label,
            R.string.account_edit_change_password_old_hint
        )
        setFieldText(
            binding.fifthView,
            R.string.account_edit_change_password_new_label,
            R.string.account_edit_change_password_new_hint
        )
        setFieldText(
            binding.extraView,
            R.string.account_edit_change_password_confirm_label,
            R.string.account_edit_change_password_confirm_hint
        )

        // Creating a password has no old one to check, so the old-password field and the
        // contentView button are hidden in CREATE mode.
        val isCreateMode = mode == PasswordChangeMode.CREATE
        binding.sixthView.root.isVisible = !isCreateMode
        binding.contentView.isVisible = !isCreateMode

        binding.primaryView.setText(
            when (mode) {
                PasswordChangeMode.CREATE -> R.string.account_edit_create_password
                PasswordChangeMode.CHANGE -> R.string.account_edit_set_password
            }
        )

        // Each field feeds its own view model setter after every edit, and a null Editable is sent
        // as an empty string.
        setupPasswordField(binding.sixthView, viewModel::onOldPasswordChanged)
        setupPasswordField(binding.fifthView, viewModel::onNewPasswordChanged)
        setupPasswordField(binding.extraView, viewModel::onConfirmPasswordChanged)

        binding.secondaryView.contentView.setOnButtonClick {
            finish()
        }
        binding.contentView.setOnButtonClick {
            app.profile.ChangePasswordAction(this, 1).execute()
        }
        // Two controls submit and two others close; each pair calls the same handler.
        binding.buttonView.setOnButtonClick {
            viewModel.onSubmit()
        }
        binding.layoutGroup.setOnButtonClick {
            finish()
        }
        binding.primaryView.setOnButtonClick {
            viewModel.onSubmit()
        }

        // Every state emission rewrites all three error texts and then recomputes the borders; a
        // null error hides its text.
        lifecycleScope.launch {
            viewModel.state.collect { uiState ->
                bindErrorMessage(binding.sixthView, uiState.formError.oldPasswordError)
                bindErrorMessage(binding.fifthView, uiState.formError.newPasswordError)
                bindErrorMessage(binding.extraView, uiState.formError.confirmPasswordError)
                updateErrorStates()
            }
        }

        // The view model's one-shot results (its channel has no buffer): a success closes the screen with the
        // message for the profile's toast; a failure shows its message.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    ChangePasswordSuccess -> {
                        // Posts UserUpdateEvent(2, "") on the default EventBus before closing; the
                        // result intent carries the string resource id, not the text, under
                        // result_success_message_res.
                        org.greenrobot.eventbus.EventBus.getDefault().post(UserUpdateEvent(2, ""))
                        setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra(
                                "result_success_message_res",
                                when (mode) {
                                    PasswordChangeMode.CREATE -> R.string.toast_password_created
                                    PasswordChangeMode.CHANGE -> R.string.toast_password_changed
                                }
                            )
                        )
                        finish()
                    }
                    is ChangePasswordResult.Failed ->
                        toastController.showToast(getString(android.support.v4.media.session.ShapeBackgrounds.authErrorMessage(event.error)))
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Applied after super.finish so that closing uses the same animation pair that onCreate
        // applies on opening.
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupPasswordField(
        field: MultiLayoutBinding,
        onTextChanged: (String) -> Unit
    ) {
        // The binding's view1 and button are cast, so a layout where they are not an EditText and
        // an ImageButton fails with ClassCastException.
        val editText = field.view1 as EditText
        val iconButton = field.button as ImageButton

        editText.doAfterTextChanged { onTextChanged(it?.toString().orEmpty()) }

        // Gaining or losing focus only changes the border; the recomputation reads the current
        // state value instead of waiting for a new emission.
        editText.setOnFocusChangeListener { _, _ ->
            updateErrorStates()
        }

        // Toggles between masked and plain password text.
        iconButton.setOnButtonClick {
            // Example: while the text is masked the method is a PasswordTransformationMethod, so a
            // click sets null and shows plain text, and the next click masks it again.
            val isHidden = editText.transformationMethod is PasswordTransformationMethod
            editText.transformationMethod =
                if (isHidden) null else PasswordTransformationMethod.getInstance()
            // The cursor is put back after the last character once the method is swapped.
            editText.setSelection(editText.length())
        }
    }

    /**
     * Sets a field's label and hint and starts its border in the idle state.
     */
    private fun setFieldText(field: MultiLayoutBinding, label: Int, hint: Int) {
        (field.layout as TextView).setText(label)
        (field.view1 as EditText).setHint(hint)
        FieldState.IDLE.applyTo(field.view2 as View)
    }

    private fun bindErrorMessage(field: MultiLayoutBinding, error: ValidationError?) {
        val errorView = field.textView as TextView
        if (error == null) {
            errorView.isVisible = false
            return
        }

        // The when has no else branch, so every ValidationError needs its own message here;
        // TOO_SHORT reuses the general password error string.
        val messageRes = when (error) {
            ValidationError.PASSWORD_INCORRECT -> R.string.account_edit_change_password_old_incorrect
            ValidationError.TOO_SHORT       -> R.string.error_password
            ValidationError.TOO_WEAK        -> R.string.account_edit_change_password_new_incorrect
            ValidationError.MISMATCH        -> R.string.account_edit_change_password_confirm_incorrect
        }

        errorView.setText(messageRes)
        errorView.isVisible = true
    }

    /**
     * Reads the view model's current state rather than a collected value, so both the focus
     * listeners and the state collector can call it.
     */
    fun updateErrorStates() {
        val uiState = viewModel.state.value
        val formError = uiState.formError

        applyErrorState(binding.sixthView, formError.oldPasswordError != null)
        applyErrorState(binding.fifthView, formError.newPasswordError != null)
        applyErrorState(binding.extraView, formError.confirmPasswordError != null)
    }

    companion object {

        /**
         * Picks the border from the error flag first, then from focus. Example: a focused field
         * with a mismatch error shows ERROR, and once the error clears the same field shows FOCUS.
         */
        fun applyErrorState(field: MultiLayoutBinding, isError: Boolean) {
            val state = when {
                isError -> FieldState.ERROR
                (field.view1 as View).isFocused -> FieldState.FOCUS
                else -> FieldState.IDLE
            }
            state.applyTo(field.view2 as View)
        }

    }
}
