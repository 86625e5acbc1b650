/*
 * Runs the account deletion screen. Text and clicks on its controls go straight to FormViewModel,
 * and collectWhileStarted renders the state and the failure toasts while the screen is started.
 * The reason field's focus switches the rootLayout border between FOCUS and IDLE. A support link
 * opens a mail composer addressed to the support address and shows a toast when no app can handle
 * it.
 */
package com.belmevex.heyjapan.clean_architecture.feature.profile.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.account.state.FormViewModel
import app.profile.ProfileDeleteAction
import app.profile.ProfileToastController
import app.profile.collectWhileStarted
import app.support2.SystemInfoHelper
import app.ui.binding.DeleteAccountScreenBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import dagger.hilt.android.AndroidEntryPoint
import inputfield.FieldState
import javax.inject.Inject
import kotlinx.coroutines.launch
import tls.CompatUtils

@AndroidEntryPoint(BaseActivity::class)
class ProfileDeleteAccountActivity : Hilt_ProfileDeleteAccountActivity() {
    lateinit var binding: DeleteAccountScreenBinding

    val viewModel: FormViewModel by viewModels()

    lateinit var toastController: ProfileToastController

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    override fun setupViews() {
        binding = DeleteAccountScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        toastController = ProfileToastController(binding.actionView)
        toastController.setTopInset(systemInfoHelper.statusBarHeight)
        // Top padding equal to the status bar height keeps the title bar below it, and the toast
        // gets the same inset.
        binding.titleView.rootLayout.setPadding(0, systemInfoHelper.statusBarHeight, 0, 0)
        CompatUtils.applyNavigationIconsForTheme(window)

        binding.titleView.titleView.setText(R.string.account_delete_title)
        FieldState.IDLE.applyTo(binding.rootLayout)
        binding.titleView.contentView.setOnButtonClick {
            finish()
        }

        // Every edit sends the whole current text, and a null Editable is sent as an empty string.
        binding.dividerView.doAfterTextChanged {
            viewModel.onDeleteConfirmationChanged(it?.toString().orEmpty())
        }

        binding.dividerView.setOnFocusChangeListener { _, hasFocus ->
            val fieldState = if (hasFocus) FieldState.FOCUS else FieldState.IDLE
            fieldState.applyTo(binding.rootLayout)
        }

        binding.footerView.setOnButtonClick {
            viewModel.onDeleteButtonClicked()
        }

        binding.iconView.setOnButtonClick {
            viewModel.onDeleteOptionClicked()
        }

        binding.headerView.setOnButtonClick {
            sendSupportEmail()
        }

        // The success step's button runs ProfileDeleteAction kind 2: it posts SignInEvent(2), then every screen closes (nothing clears the local sign-in).
        findViewById<TextButton>(R.id.delete_account_done_button).setOnButtonClick(ProfileDeleteAction(this, 2))

        // The state (DeleteAccountCollector kind 0 renders it) and the failure toasts, while started.
        lifecycleScope.launch {
            collectWhileStarted()
        }
    }

    /**
     * The closing animation matches the opening pair applied in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** Brings the focused field fully on screen (ViewFocusListener kind 4 posts it when the field gains focus). */
    fun scrollToFocused() {
        // requestRectangleOnScreen takes coordinates local to the view, so 0,0 to width,height
        // asks for the whole view; with nothing focused, nothing happens.
        currentFocus?.let { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height)) }
    }

    companion object {
        /** The reason field's empty start, which ViewFocusListener kind 4 reads. */
        const val defaultValue = ""
    }

    fun sendSupportEmail() {
        val supportEmailAddress = getString(R.string.account_delete_support_email)
        // ACTION_SENDTO with a mailto URI limits the match to mail apps, and the subject reuses
        // the screen title.
        val supportIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$supportEmailAddress"))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.account_delete_title))

        // Only ActivityNotFoundException, raised when no app handles the intent, shows a toast;
        // any other failure shows nothing.
        runCatching {
            startActivity(supportIntent)
        }.onFailure { throwable ->
            if (throwable is ActivityNotFoundException) {
                toastController.showToast(getString(R.string.account_delete_no_email_client))
            }
        }
    }
}
