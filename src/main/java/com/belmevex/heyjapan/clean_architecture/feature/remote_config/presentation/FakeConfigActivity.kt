/*
 * Shows a searchable list of config entries held by SurveyViewModel and lets the user set or clear
 * a fake value for each. onCreate builds the adapter, whose row click looks up the entry by key in
 * viewModel.items and hands it to FakeConfigUiUpdater. Search text goes to viewModel.updateSearch,
 * and three buttons run FakeConfigActions with RESET, APPLY or BACK. applyUiUpdates binds the
 * screen to the view model, and only then is start() called. updateStatusText builds the summary
 * line from viewModel.status and the item count.
 */
package com.belmevex.heyjapan.clean_architecture.feature.remote_config.presentation

import app.adapter.MultiTypeAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FakeConfigBinding
import app.survey2.SurveyViewModel
import app.fakeconfig.FakeConfigActions
import app.fakeconfig.FakeConfigUiUpdater
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import app.support2.SystemInfoHelper

@AndroidEntryPoint(BaseActivity::class)
class FakeConfigActivity : Hilt_FakeConfigActivity() {

    lateinit var binding: FakeConfigBinding

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    val viewModel by viewModels<SurveyViewModel>()
    lateinit var adapter: MultiTypeAdapter
    /**
     * Closing uses the same fade pair as opening in onCreate, so the screen fades both in and out.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun setupViews() {
        binding = FakeConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        // Tapping a row opens the fake-value sheet of that row's entry (save sets the fake, the
        // second action removes it).
        val uiUpdater = FakeConfigUiUpdater(this)
        // If items is null or no entry has the tapped key, the click does nothing; with duplicate
        // keys, the first match wins.
        adapter = MultiTypeAdapter { key ->
            viewModel.items.value?.firstOrNull { it.key == key }?.let(uiUpdater::onEntryClick)
        }

        binding.resultList.layoutManager = LinearLayoutManager(this)
        binding.resultList.adapter = adapter
        // Top padding equal to the status bar height keeps the header's content below the status
        // bar.
        binding.headerView.setPadding(0, systemInfoHelper.getStatusBarHeight(), 0, 0)

        binding.searchButton.setOnClick {
            viewModel.fetchRemote()
        }
        binding.syncButton.setOnClick {
            FakeConfigActions(this, FakeConfigActions.RESET).execute()
        }
        binding.manageTagBtn.setOnClick {
            FakeConfigActions(this, FakeConfigActions.APPLY).execute()
        }
        binding.reviewBtn.setOnClick {
            FakeConfigActions(this, FakeConfigActions.BACK).execute()
        }
        binding.searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = viewModel.updateSearch(s.toString())
        })

        // The entries, the summary line, the Apply button's count and visibility and the refresh
        // button's loading state follow the view model.
        uiUpdater.applyUiUpdates()

        // start() runs last, after the list, listeners and UI updates are in place.
        viewModel.start()
    }

    /**
     * Returns without touching the text while status is null. The timestamp is formatted as "HH:mm
     * dd/MM" in the default locale, for example 14:05 03/07. Codes -1, 2 and 1 get their own
     * labels, and every other code falls to the last label. The count is the current items size,
     * or 0 when items is null.
     */
    fun updateStatusText() {
        val info = viewModel.status.value ?: return
        val fmt = SimpleDateFormat("HH:mm dd/MM", Locale.getDefault())
        val time = fmt.format(Date(info.fetchInfo.timestamp))
        val st = when (info.fetchInfo.code) {
            -1 -> "THÀNH CÔNG"
            2 -> "BỊ THROTTLE"
            1 -> "THẤT BẠI"
            else -> "CHƯA FETCH"
        }
        val n = viewModel.items.value?.size ?: 0
        binding.tabContainer.text = "$n key · fetch lúc $time · $st"
    }

}
