/*
 * Reacts to values that DravoVexFragment observes. caseIndex decides which field's value p0 holds
 * and how that value updates the screen. Each branch casts p0 to the type it expects and reaches
 * views through binding!!, so it must run only while the fragment's view binding exists. Several
 * branches consume one-shot events: they show a sheet, a chat or an activity, then write null or
 * Idle back to the view-model field so the action does not repeat. Case 14 sends topic-loading
 * states either to the header or to the create-lesson sheet held in sheetController.
 */
package dravovex

import billing.FrameTier
import jalbeno.BannerType
import app.blackfriday.PlanTier
import callbacks.ListCommitCallback
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexCuratedView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexHeaderView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexMyCoursesView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexTopBarView
import app.lesson.model.DravoVex
import app.lesson.sync2.CodedError as ErrorEvent
import app.lesson.sync2.ActivityActionListener.Idle as IdleEvent
import app.lesson.sync2.ActivityActionListener.Loading as LoadingEvent
import app.lesson.sync2.TopicSuccess as SuccessEvent
import app.lesson.sync2.ActivityActionListener as DravoVexEvent
import app.courses.NavigateLessonEvent
import lessonstate.TopicSource
import app.input.Invalid as InvalidTopic
import app.input.TopicClassifier
import app.support6.AppHelper
import app.support6.startLanmelixAiChat

class DravoVexStateObserver(
    private val fragment: DravoVexFragment,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        val t = fragment
        when (caseIndex) {
            0 -> {
                t.updateCreditBanner()
            }
            1 -> {
                val view = t.binding!!.buttonView as DravoVexTopBarView
                // Cases 1 and 2 each receive one of the two counts and read the other from the
                // view model, using 0 when it is unset. For example, credits 5 with no page value
                // shows 5 and 0.
                val credits = p0 as Int
                val chips = (t.viewModel.page.value as Int?) ?: 0
                view.updateCountText(credits, chips)
                t.updateCreditBanner()
            }
            2 -> {
                val view = t.binding!!.buttonView as DravoVexTopBarView
                val credits = (t.viewModel.count.value as Int?) ?: 0
                val chips = p0 as Int
                view.updateCountText(credits, chips)
                t.updateCreditBanner()
            }
            3 -> {
                // Only an exact true shows the sheet; null and false are ignored.
                if (p0 == true) {
                    t.showCreditsSheet()
                }
            }
            4 -> {
                val lessons = p0 as List<DravoVex>
                val view = t.binding!!.firstObject as DravoVexCuratedView
                // An empty list hides the whole curated section. The action button needs at least
                // 3 lessons, so 2 lessons show the section without the button.
                AppHelper.setVisible(view, !lessons.isEmpty())
                val view2 = t.binding!!.firstObject as DravoVexCuratedView
                AppHelper.setVisible(view2.binding.actionButton, lessons.size >= 3)
                // The list shown before this submit is captured first and passed to the commit
                // callback together with the new list.
                val previous = view2.adapter?.currentList ?: emptyList()
                view2.adapter?.submitList(lessons, ListCommitCallback(lessons, previous, view2, 7))
            }
            5 -> {
                val lessons = p0 as List<DravoVex>
                val isProcessing = t.viewModel.loading.value == true
                // The header input replaces the my-courses section only when no lessons exist and
                // nothing is loading. An empty list during generation still shows the section, so
                // its generating state stays visible.
                val isHeaderGenerate = lessons.isEmpty() && !isProcessing
                AppHelper.setVisible(t.binding!!.fourthView as DravoVexMyCoursesView, !isHeaderGenerate)
                val view = t.binding!!.fourthView as DravoVexMyCoursesView
                AppHelper.setVisible(view.binding.actionButton, lessons.size >= 3)
                val previous = view.adapter?.currentList ?: emptyList()
                view.adapter?.submitList(lessons, ListCommitCallback(lessons, previous, view, 8))
                (t.binding!!.thirdView as DravoVexHeaderView).setInputVisible(isHeaderGenerate)
                (t.binding!!.buttonView as DravoVexTopBarView).setCreateNewVisible(!isHeaderGenerate)
            }
            6 -> {
                val isProcessing = p0 as Boolean
                (t.binding!!.fourthView as DravoVexMyCoursesView).setGenerating(isProcessing)
                // When loading ends, visibility is left to case 5, which recomputes it from the
                // lesson list.
                if (!isProcessing) return
                AppHelper.setVisible(t.binding!!.fourthView as DravoVexMyCoursesView, true)
                (t.binding!!.thirdView as DravoVexHeaderView).setInputVisible(false)
                (t.binding!!.buttonView as DravoVexTopBarView).setCreateNewVisible(true)
            }
            7 -> {
                if (p0 == true) {
                    // Without a context the event stays true and nothing starts. With a context,
                    // the event is reset to null after the chat starts, so it runs once.
                    t.context?.let { ctx ->
                        AppHelper.startLanmelixAiChat(t.activity, "ultimate_lesson", null)
                        t.viewModel.openChatEvent.setValue(null)
                    }
                }
            }
            8 -> {
                // Cases 8 and 9 differ only in the source label passed to the click log.
                t.logLessonClick(p0 as DravoVex, "curated")
                t.viewModel.selectCourse((p0 as DravoVex))
            }
            9 -> {
                t.logLessonClick(p0 as DravoVex, "my_courses")
                t.viewModel.selectCourse((p0 as DravoVex))
            }
            10 -> {
                // Topics come from the create-lesson sheet that DravoVexClickHandler case 1 opens.
                // They load with the DIALOG source, so case 14 reports progress on that sheet.
                t.viewModel.loadTopic(p0 as String, TopicSource.DIALOG)
            }
            11 -> {
                val topic = p0 as String
                // The click is logged before the sign-in check, so attempts by signed-out users
                // are logged too.
                t.logCreateClick(topic)
                if (!t.viewModel.accountManager.isSignedIn) {
                    t.showLoginDialog()
                    return
                }

                // A topic classified as invalid shows an error banner on the screen and is not
                // sent for loading.
                if (TopicClassifier.classifyTopic(topic) is InvalidTopic) {
                    val banner = t.binding!!.secondObject as DravoVexBannerView
                    banner.setMessage(2131954572)
                    banner.setBannerType(BannerType.ERROR)
                    banner.show()
                } else {
                    t.viewModel.loadTopic(topic, TopicSource.HEADER)
                }
            }
            12 -> {
                // A null name is passed on unchanged.
                val userName = p0 as String?
                (t.binding!!.thirdView as DravoVexHeaderView).setUserName(userName)
            }
            13 -> {
                // Any value other than true, null included, is ignored. Once the upgrade sheet
                // opens, the notice is cleared so it shows only once.
                if (p0 != true) return
                com.bumptech.glide.UiHelpers2.showUpgradeSheet(t.childFragmentManager, FrameTier.PLATINUM, "ultimate_lesson")
                t.viewModel.platinumNotice.setValue(null)
            }
            14 -> {
                val result = p0 as DravoVexEvent
                // The source of the current load is read from the view model's error field, and it
                // decides where loading states and failures appear.
                val currentSource = t.viewModel.error.value as TopicSource?

                when (result) {
                    is LoadingEvent -> {
                        // With no source set, the loading state is shown nowhere.
                        when (currentSource) {
                            TopicSource.HEADER -> {
                                (t.binding!!.thirdView as DravoVexHeaderView).setCreateButtonLoading(true)
                            }
                            TopicSource.DIALOG -> {
                                t.sheetController?.setLoading(true)
                            }
                            else -> {}
                        }
                    }
                    is SuccessEvent -> {
                        (t.binding!!.thirdView as DravoVexHeaderView).setCreateButtonLoading(false)
                        // On success the header spinner stops whatever the source, any held sheet
                        // is dismissed and dropped, and the status returns to Idle.
                        t.sheetController?.dismiss()
                        t.sheetController = null
                        t.viewModel.courseStatus.setValue(IdleEvent)
                    }
                    is ErrorEvent -> {
                        val rawMessage = result.message
                        var message: String? = null
                        // Raw HTTP errors are replaced by a generic message
                        if (!rawMessage.isBlank() && !rawMessage.startsWith("Http error", true)) {
                            message = rawMessage
                        }
                        // A message containing prohibited content, in any letter case, is swapped
                        // for a fixed string. A blank or HTTP message becomes the generic text
                        // plus the error code, so code 500 gives the generic text followed by
                        // (500).
                        if (message != null && message.contains("prohibited content", true)) {
                            message = t.getString(2131954573)
                        } else if (message == null) {
                            message = "${t.getString(2131954571)} (${result.errorCode})"
                        }
                        val cleanMsg = message!!
                        val sheet = t.sheetController
                        // Errors go to the sheet's own banner only when the load came from the
                        // dialog and a sheet is still held. Otherwise the header spinner stops and
                        // the screen banner shows the error.
                        if (currentSource == TopicSource.DIALOG && sheet != null) {
                            sheet.setLoading(false)
                            t.sheetController?.binding?.let { sheetBinding ->
                                DravoVexBannerView.showError(
                                    sheetBinding.bannerView as DravoVexBannerView,
                                    cleanMsg
                                )
                            }
                        } else {
                            (t.binding!!.thirdView as DravoVexHeaderView).setCreateButtonLoading(false)
                            DravoVexBannerView.showError(t.binding!!.secondObject as DravoVexBannerView, cleanMsg)
                        }
                        // The status returns to Idle after either display path.
                        t.viewModel.courseStatus.setValue(IdleEvent)
                    }
                    is IdleEvent -> {}
                }
            }
            else -> {
                // A null navigation event is ignored.
                val data = p0 as NavigateLessonEvent?
                if (data != null) {
                    var thumbUrl = data.topicImageUrl
                    t.context?.let { context ->
                        if (data.isNewLesson) {
                            // A new lesson is opened from its topic, description and context
                            // payload, and an existing one by its course id; both carry the
                            // thumbnail URL.
                            val topic = data.topic
                            val desc = data.description
                            val ctxPayload = data.contextPayload

                            val intent = android.content.Intent(context, DravoVexContentActivity::class.java).apply {
                                putExtra("is_new_lesson", true)
                                putExtra("is_ai_generated", true)
                                putExtra("topic", topic)
                                putExtra("description", desc)
                                putExtra("context_payload", ctxPayload)
                                putExtra("thumbnail_url", thumbUrl)
                            }
                            context.startActivity(intent)
                        } else {
                            val courseId = data.courseId
                            val isAiGenerated = data.isAiGenerated

                            val intent = android.content.Intent(
                                context, DravoVexContentActivity::class.java
                            ).apply {
                                putExtra("course_id", courseId)
                                putExtra("is_ai_generated", isAiGenerated)
                                putExtra("thumbnail_url", thumbUrl)
                            }
                            context.startActivity(intent)
                        }
                        // The selection is cleared only when a context was available and the
                        // activity started, so without a context it stays set.
                        t.viewModel.selectedCourse.setValue(null)
                    }
                }
            }
        }
    }
}
