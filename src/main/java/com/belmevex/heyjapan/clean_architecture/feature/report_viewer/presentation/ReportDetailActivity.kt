/*
 * Shows the detail of one report from ReportViewModel. onCreate pads the overlay, makes four views
 * close the screen when tapped, and then observes three states. reportState switches between the
 * progress bar and the content, and foundState and wrongTypeState show or hide dividerView and
 * footerView. It then sets mutableFoundState and asks for the detail. On success, the content rows
 * are rebuilt through addDetailRow.
 */
package com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ActivityReportDetailBinding
import databinding.VocabNotebookRowBinding
import javax.inject.Inject
import app.report.ui.ReportViewModel
import app.support2.SystemInfoHelper

@AndroidEntryPoint(BaseActivity::class)
class ReportDetailActivity : Hilt_ReportDetailActivity() {

    lateinit var binding: ActivityReportDetailBinding

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    private val viewModel by viewModels<ReportViewModel>()

    var reportId = ""

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun setupViews() {
        binding = ActivityReportDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Hàng key–value: bỏ qua null/blank để không render dòng "null".
     */
    fun addDetailRow(key: String, value: String?) {
        if (value.isNullOrBlank()) return
        // The row is inflated with attachToRoot false and then added, so each call appends one row
        // at the end; rows appear in call order.
        val row = VocabNotebookRowBinding.inflate(
            layoutInflater, binding.contentView, false
        )
        row.title.text = key
        row.comment.text = value
        binding.contentView.addView(row.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        binding.overlayView.setPadding(0, systemInfoHelper.getStatusBarHeight(), 0, 0)

        // These four views all call finish, so tapping any of them closes the screen with the fade
        // from finish().
        binding.bodyView.setOnClick { finish() }

        binding.dividerView.setOnClick { finish() }
        binding.descriptionView.setOnClick { finish() }
        binding.footerView.setOnClick { finish() }

        viewModel.reportState.observe(this) {
            when (it) {
                is ManageReportState.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.contentView.visibility = View.GONE
                }
                is ManageReportState.Failure -> {
                    // On failure, the code and created-at fields show error strings and the
                    // comment and submitter fields are cleared. Rows already in contentView are
                    // left in place.
                    binding.codeView.text = getString(R.string.try_again)
                    binding.createdAtView.text = getString(R.string.cant_get_data_report)
                    binding.commentView.text = ""
                    binding.submittedByView.text = ""
                    binding.progressBar.visibility = View.GONE
                    binding.contentView.visibility = View.VISIBLE
                }
                is ManageReportState.Success -> {
                    val isRead = it.isRead
                    // Null fields become "" so the text views show nothing rather than "null".
                    val codeText = it.code ?: ""
                    val dateText = it.createdAt ?: ""
                    val message = it.message ?: ""
                    val createdBy = it.createdBy ?: ""
                    val detail = it.vocabContent
                    // Rows are rebuilt only when vocabContent is non-null. removeAllViews stops a
                    // repeated Success from stacking duplicate rows. When vocabContent is null,
                    // the rows from an earlier Success stay.
                    detail?.let {
                        binding.contentView.removeAllViews()
                        detail.apply {
                            addDetailRow("IS READ", isRead.toString())
                            // takeIf turns a blank field into null, which addDetailRow skips. For
                            // example, a phonetic of "  " adds no Phonetic row.
                            addDetailRow("Word", word.takeIf { w -> w.isNotBlank() })
                            addDetailRow("Phonetic", phonetic.takeIf { p -> p.isNotBlank() })
                            addDetailRow("Synonyms", synonyms.takeIf { s -> s.isNotBlank() })
                            addDetailRow("Antonyms", antonyms.takeIf { s -> s.isNotBlank() })
                            addDetailRow("Kanji", kanji.takeIf { k -> k.isNotBlank() })
                            addDetailRow("Romaji", romaji.takeIf { r -> r.isNotBlank() })
                            addDetailRow("Sino-Vietnamese", sinoVietnamese.takeIf { s -> s.isNotBlank() })
                            addDetailRow("Transcription", transcription.takeIf { t -> t.isNotBlank() })
                            addDetailRow("Other", other.takeIf { o -> o.isNotBlank() })
                        }
                    }
                    binding.codeView.text = codeText
                    binding.createdAtView.text = dateText
                    binding.commentView.text = message
                    binding.submittedByView.text = createdBy
                    binding.progressBar.visibility = View.GONE
                    binding.contentView.visibility = View.VISIBLE
                }
            }
        }

        viewModel.foundState.observe(this) {
            when (it) {
                is FoundState.Completed -> {
                    // Completed hides dividerView and Expanded shows it.
                    binding.dividerView.visibility = View.GONE
                }
                is FoundState.Expanded -> {
                    binding.dividerView.visibility = View.VISIBLE
                }
            }
        }

        viewModel.wrongTypeState.observe(this) {
            when (it) {
                is WrongTypeState.Completed -> {
                    // Same rule for footerView: Completed hides it and Expanded shows it.
                    binding.footerView.visibility = View.GONE
                }
                is WrongTypeState.Expanded -> {
                    binding.footerView.visibility = View.VISIBLE
                }
            }
        }

        viewModel.failureState.observe(this) { }

        // The observers above are registered before the flag is set and the detail is requested,
        // so the resulting states reach these handlers.
        viewModel.mutableFoundState.value = true
        viewModel.getReportDetail()
    }

}
