/*
 * Shows one sentence's detail in a score card and plays its audio. onCreate builds the score card
 * presenter with callbacks that either open the furigana, record or word screens or ask the view
 * model to play audio. It binds every non-null detail to the card and reloads the detail whenever
 * the plan emits. playAudio streams a URL through a single MediaPlayer field. The player is
 * released on completion, on error, on a failed setup, when replaced and in onStop.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import tls.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import databinding.ItemManualListBinding
import reminders.ReminderManager
import app.support2.SystemInfoHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import scorecard.ActionListener
import app.lesson.detail.CardOptions
import scorecard.ScoreCardStyle
import app.lesson.detail.ValueSupplier
import app.util5.AppUtils
import app.platinum.pron.PlatinumSentenceDetailViewModel

@AndroidEntryPoint(BaseActivity::class)
class PlatinumTouchpointSentenceDetailActivity : Hilt_PlatinumTouchpointSentenceDetailActivity() {

    @Inject lateinit var systemInfoHelper: SystemInfoHelper

    val viewModel by viewModels<PlatinumSentenceDetailViewModel>()
    lateinit var binding: ItemManualListBinding
    /**
     * Created in onCreate and cleared in onDestroy, so callers use it null-safely.
     */
    private var sentenceDetailPresenter: ScoreCardStyle? = null
    /**
     * Holds at most one player; playAudio releases the old one before assigning a new one.
     */
    var mediaPlayer: MediaPlayer? = null

    override fun setupViews() {
        binding = ItemManualListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CompatUtils.applyNavigationBarColor(
            this,
            AppUtils.resolveThemeAttrData(R.attr.primary_color, this)
        )
        // Push the toolbar content below the status bar
        val toolbar = binding.mainMaterialToolbar
        toolbar.setPadding(
            toolbar.paddingLeft,
            toolbar.paddingTop + systemInfoHelper.getStatusBarHeight(),
            toolbar.paddingRight,
            toolbar.paddingBottom
        )

        binding.ivMaximize.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // INVISIBLE hides the second header action but keeps its layout space.
        binding.includedHeaderFunction.ivFunctionTwo.visibility = View.INVISIBLE

        sentenceDetailPresenter = ScoreCardStyle(
            binding.includedHeaderFunction,
            this,
            ReminderManager(
                ValueSupplier(12),
                { sentence -> goToFuriganaSentenceTouchpoint(this, sentence) },
                { sentence, ipa ->
                    goToRecordTouchpoint(this, sentence, ipa)
                },
                { sentence -> goToFuriganaWordTouchpoint(this, sentence) },
                { sentence, furigana ->
                    val ipa = viewModel.currentDetail?.ipa.orEmpty()
                    viewModel.playSentenceAudio(sentence, furigana, ipa)
                },
                { word, wordPhonetic ->
                    val detail = viewModel.currentDetail
                    // Word playback reuses the current detail's sentence, furigana and IPA, each
                    // empty if no detail exists, plus the tapped word and its phonetic.
                    viewModel.playSentenceAudio(
                        detail?.sentence.orEmpty(),
                        detail?.furigana.orEmpty(),
                        detail?.ipa.orEmpty(),
                        word,
                        wordPhonetic
                    )
                },
                ValueSupplier(0)
            ),
            CardOptions(ActionListener.BORDERED, false)
        )

        lifecycleScope.launch {
            // Null details are skipped, so the card only ever binds a real detail.
            viewModel.detail.withStarted().collectNotNull { detail ->
                sentenceDetailPresenter?.bindData(detail)
            }
        }

        lifecycleScope.launch {
            // Every plan emission while started triggers another detail load.
            viewModel.currentPlan.withStarted().collect {
                viewModel.loadDetailWithSamples()
            }
        }
        // The detail is loaded only once per view model
        if (viewModel.isLoaded) return
        viewModel.isLoaded = true
        viewModel.loadDetailWithSamples()
    }

    override fun onDestroy() {
        sentenceDetailPresenter?.apply {
            // The adapters are detached only when a presenter still exists, before it is dropped.
            binding.recyclerTwo.adapter = null
            binding.recyclerManual.adapter = null
        }
        sentenceDetailPresenter = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        CompatUtils.applyNavigationIconsForTheme(window)
        // Nothing is reapplied until a text has been recorded.
        val text = viewModel.lastText ?: return
        viewModel.applyPlanOnResume(text)
    }

    fun playAudio(audioUrl: String?) {
        // A null or blank URL, for example "  ", returns before the current player is touched.
        val url = audioUrl?.takeIf { it.isNotBlank() } ?: return
        // Releasing first stops any sound that is still playing, so two players never overlap.
        releasePlayer()
        val player = MediaPlayer()
        mediaPlayer = player
        player.apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            // prepareAsync is asynchronous, so playback starts only in this callback.
            setOnPreparedListener { it.start() }
            setOnCompletionListener { releasePlayer() }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { _, _, _ ->
                releasePlayer()
                true
            }
        }
        try {
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            releasePlayer()
        }
    }

    fun releasePlayer() {
        mediaPlayer?.release()
        // Clearing the field makes repeated calls harmless no-ops.
        mediaPlayer = null
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the activity is no longer visible.
        releasePlayer()
    }

    companion object {
        /** The constant R8 left behind: PlayerPreparedListener 0 reads it on entry and never uses it. */
        const val DEFAULT_FLAGS = 0
    }
}
