/*
 * Builds an ImpressionBinding from an ImpressionDependency and a container ViewGroup. The
 * dependency's parts are split among four collaborators. These are set on the binding together
 * with the dependency itself, and the binding starts in the LOADING state.
 */
package app.ads3

import android.view.ViewGroup
import app.dispatch.AppManager
import impression.ImpressionBinding
import kotlin.jvm.internal.Lambda

/**
 * Factory lambda that builds an ImpressionBinding from an ImpressionDependency and its container view.
 */
class CourseDetailViewModel(arity: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    /**
     * Both arguments arrive untyped. A caller passing other types gets a ClassCastException at the
     * casts below.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val dep = p1 as ImpressionDependency
        val receiver = p2 as ViewGroup
        val session = dep.session
        val query = dep.query
        val params = dep.params
        val renderer = dep.renderer
        val dispatcher = dep.dispatcher
        val loadSession = dep.loadSession
        val visibilityTracker = dep.visibilityTracker
        val cache = dep.cache
        val tracker = dep.tracker
        val gameState = dep.gameState
        val eventBus = dep.eventBus
        val clickTracker = dep.clickTracker
        val loadRequest = dep.loadRequest
        val coroutineScope = dep.coroutineScope
        val scheduler = dep.scheduler
        val config = dep.config
        val strategy = dep.strategy

        // Session, tracker, cache and the click and visibility trackers each go to more than one
        // collaborator, so those collaborators share the same instances.
        val resolver = DeckController(session, query, params, renderer, dispatcher, loadSession, visibilityTracker, cache, tracker)
        val decorator = GameStage(session, gameState, eventBus, tracker, clickTracker, loadRequest, coroutineScope, cache, scheduler)
        val statsBuilder = AppManager(session, eventBus, config, tracker)
        // Only the content loader receives the container view.
        val vm = ContentLoader(loadRequest, strategy, coroutineScope, receiver, tracker, clickTracker, visibilityTracker)

        return ImpressionBinding().apply {
            this.killCommand = dep
            this.dispatcher = resolver
            this.renderer = decorator
            this.manager = statsBuilder
            this.tracker = vm
            this.stateMachine = AdContextHelper.LOADING
        }
    }
}
