package app.schedule

import vocab.notebook.ui.BelmeRiaFragment2
import routes.TopicRoute
import viewmodel.CardClick
import viewmodel.NavigateTo

/**
 * Moved from app.schedule.ActionDispatcher kind 17: the notebook topic list's card tap (log vnb_topic_open, navigate to the
 * topic). Its only creator is vocab/notebook/ui/BelmeRiaFragment2.kt (p1), which nothing in the tree constructs (no
 * BelmeRiaFragment2(), no layout or manifest names it); TopicListViewModel has no catalog/navigation, and viewmodel.CardClick,
 * NavigateTo and routes.TopicRoute are in no file.
 */
class NotebookTopicOpenAction(@JvmField val target: Any?, @JvmField val kind: Int) {

    @Suppress("UNCHECKED_CAST")
    fun invoke(arg: Any?): Any? {
        when (kind) {
            17 -> {
                val fragment = target as BelmeRiaFragment2
                val click = arg as CardClick
                val viewModel = fragment.viewModel
                val id = click.id
                val catalog = viewModel.catalog
                if (catalog != null) {
                    // An unknown id, or a null catalog, ends the tap without logging or
                    // navigating.
                    val topic = catalog.topics.firstOrNull { it.id == id } ?: return Unit
                    val topicId = topic.id
                    val percent = topic.progress().percent
                    viewModel.analytics.logEvent(
                        "vnb_topic_open",
                        mapOf("topic_id" to topicId, "percent" to percent)
                    )
                    viewModel.navigation.post(NavigateTo(TopicRoute(topicId, topic.title, null)))
                    return Unit
                }
                return Unit
            }
        }
        return Unit
    }
}
