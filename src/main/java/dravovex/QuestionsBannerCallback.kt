package dravovex

import jalbeno.BannerType
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView
import app.courses.BannerState
import app.courses.BannerStateIdle
import viewmodel.BannerSuccess
import app.courses.ErrorResult

/**
 * Kind 2 of the merged dravovex.QuestionsCallback (observer callbacks of DravoVexQuestionsActivity chosen by
 * kind), moved here beside it because nothing in the tree creates it: it showed a success/error banner from
 * another version's lesson view model bannerState (BannerSuccess/BannerStateIdle). An earlier round had
 * dropped these lines; they are as they stood in the first commit.
 */
class QuestionsBannerCallback(
    private val activity: DravoVexQuestionsActivity,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // ── 2: Banner state changed ───────────────────────────────────
            2 -> {
                // States other than BannerSuccess and ErrorResult are ignored and leave the banner
                // untouched.
                when (value as BannerState) {
                    is BannerSuccess -> {
                        (activity.binding.extraView as DravoVexBannerView).run {
                            setMessage(2131954600)
                            setBannerType(BannerType.SUCCESS)
                            show()
                        }
                        // Resetting to BannerStateIdle after showing means each success result
                        // shows the banner once.
                        activity.lessonViewModel.bannerState.k(BannerStateIdle)
                    }
                    is ErrorResult -> {
                        (activity.binding.extraView as DravoVexBannerView).run {
                            setMessage(2131954597)
                            setBannerType(BannerType.ERROR)
                            show()
                        }
                        // Same reset as the success branch, so the error banner is shown once per
                        // result.
                        activity.lessonViewModel.bannerState.k(BannerStateIdle)
                    }
                    else -> Unit
                }
            }
        }
    }
}
