package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.debug

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import app.fetch.Status
import app.reminder.AccessRules
import app.reminder.AuthRequirement
import app.reminder.BelmeRiaCallbackDispatcher
import app.reminder.BelmeRiaDebugScreen
import app.reminder.BelmeRiaLegendFragment
import app.reminder.DefaultHost
import app.reminder.FoundResult
import app.reminder.Host
import app.reminder.TokenPreview
import app.reminder.UnknownSlugResult
import app.support2.SystemInfoHelper
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * QA entry to the vocab notebook screens: lists the debug catalog ([AccessRules.rules]) and opens
 * the entry named by extra_vocab_notebook_debug_target on first creation.
 */
@AndroidEntryPoint(BaseActivity::class)
class BelmeRiaDebugLauncherActivity : Hilt_BelmeRiaDebugLauncherActivity() {

    @Inject lateinit var systemInfoHelper: SystemInfoHelper

    @Suppress("UNCHECKED_CAST")
    private val screens: List<BelmeRiaDebugScreen> get() = AccessRules.rules as List<BelmeRiaDebugScreen>

    override fun setupViews() {
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, screens.map { it.title.ifEmpty { it.slug } })
        // The pick goes through the catalog's target-pick callback (openTarget).
        val pick = BelmeRiaCallbackDispatcher(
            1, this, BelmeRiaDebugLauncherActivity::class.java, "openTarget", "openTarget(Lapp/reminder/BelmeRiaDebugScreen;)V", 0, 0,
        )
        list.setOnItemClickListener { _, _, position, _ -> pick(screens[position]) }
        setContentView(list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened only on first creation, so recreation does not open the target again.
        if (savedInstanceState != null) return
        // A missing, empty or whitespace-only extra opens nothing and leaves the list shown.
        val slug = intent.getStringExtra("extra_vocab_notebook_debug_target")?.trim()?.takeIf { it.isNotEmpty() } ?: return
        val found = screens.firstOrNull { it.slug == slug }?.let { FoundResult(it) } ?: UnknownSlugResult(slug)
        when (found) {
            is FoundResult -> openTarget(found.screen)
            is UnknownSlugResult -> showToast("Không có màn \"${found.slug}\" trong danh mục")
        }
    }

    fun openTarget(screen: BelmeRiaDebugScreen) {
        if (screen.auth == AuthRequirement.LOGGED_IN && !AppPreferences.getInstance().isLoggedIn) {
            showToast("Đăng nhập trước khi mở màn này")
            return
        }
        when (val target = screen.target) {
            is Host -> openHost(target.destination)
            DefaultHost -> openHost(Status(null))
            TokenPreview -> showTokens()
        }
    }

    private fun openHost(destination: app.fetch.Destination) {
        val intent = Intent(this, BelmeRiaHostActivity::class.java)
        intent.putExtra("extra_vocab_notebook_destination", destination)
        startActivity(intent)
    }

    /** Shows the notebook theme legend: every theme token with the value it resolves to in the current theme. */
    private fun showTokens() {
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, BelmeRiaLegendFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
