/*
 * Lets the user turn test mode on or off and pick which question kinds it asks, from a list shown
 * in a bottom sheet style screen. Buttons and row checkboxes send changes to the view model. Its
 * LiveData of kinds, hint cache and mode state each trigger a full adapter refresh. Messages from
 * the view model appear as toasts.
 */
package com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation

import app.dispatch8.ContentAdapter
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.TestKindFilterBinding
import app.support2.SystemInfoHelper
import javax.inject.Inject
import app.lesson.summary.LessonVocabMapper
import app.testmode3.HintCacheViewModel

@AndroidEntryPoint(BaseActivity::class)
class TestKindFilterActivity : Hilt_TestKindFilterActivity() {
    lateinit var binding: TestKindFilterBinding

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    val viewModel: HintCacheViewModel by viewModels()

    lateinit var adapter: ContentAdapter

    /**
     * onCreate reads binding right after super.onCreate, so this inflation must have run by then
     * or the lateinit access throws.
     */
    override fun setupViews() {
        binding = TestKindFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun finish() {
        super.finish()
        // Plays the slide-out-to-bottom animation each time the screen closes, whether from a
        // button or back navigation.
        overridePendingTransition(com.belmevex.heyjapan.R.anim.none, com.belmevex.heyjapan.R.anim.move_out_to_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(com.belmevex.heyjapan.R.anim.none, com.belmevex.heyjapan.R.anim.move_out_to_bottom)
        adapter = ContentAdapter(this::click)
        binding.rvKinds.apply {
            layoutManager = LinearLayoutManager(this@TestKindFilterActivity)
            adapter = this@TestKindFilterActivity.adapter
        }
        // Keep the header below the status bar
        val statusBarHeight = systemInfoHelper.getStatusBarHeight()
        binding.layoutHeader.setPadding(0, statusBarHeight, 0, 0)
        // Closing leaves test mode as it is; only the two mode buttons change it before finishing.
        binding.btnClose.applyStyle { finish() }
        binding.btnTestModeOff.applyStyle {
            viewModel.setTestMode(false)
            finish()
        }
        binding.btnTestModeOn.applyStyle {
            viewModel.setTestMode(true)
            finish()
        }

        viewModel.kinds.observe(this) { updateAdapter() }
        viewModel.hintCache.observe(this) { updateAdapter() }
        viewModel.testModeEnabled.observe(this) {
            updateAdapter()
            // Comparing with true and false keeps a null value from selecting either button.
            binding.btnTestModeOff.isSelected = it == false
            binding.btnTestModeOn.isSelected = it == true
        }
        viewModel.message.observe(this) { showMessage(it) }
    }

    /**
     * Rebuilds all three adapter inputs from current values, so the result is the same whichever
     * observer fires first.
     */
    fun updateAdapter() {
        adapter.extra = LessonVocabMapper.filteredStages
        // Null LiveData values become empty collections, so the adapter never holds null.
        adapter.helper = viewModel.kinds.value ?: emptySet<String>()
        adapter.state = viewModel.hintCache.value ?: emptyMap<String, Any>()
        adapter.notifyDataSetChanged()
    }

    private fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun click(
        item: Any,
        index: Int,
        action: ActionTest,
    ) {
        // A row's checkbox adds its kind to the kinds test mode asks, or takes it out.
        if (action is ActionTest.Checked) viewModel.setKindChecked((item as app.model2.QuestionKind).name, action.checked)
    }
}
