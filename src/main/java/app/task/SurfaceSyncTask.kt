package app.task

import app.collector.PlatformCompat
import app.dispatch8.ActionRunnable
import app.helpers.AppUtils
import app.media.RenderEffects
import app.startup.InitTask
import app.surface.SurfaceSyncHelper
import app.sync.SyncGroupFactory
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.window.SurfaceSyncGroup

/**
 * Moved from [TaskRunnable] kind 12 (nothing in the tree creates it): media3's surface sync on an attached surface control, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class SurfaceSyncTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            12 ->  {
                val surfaceControl: SurfaceSyncHelper = (this.target as SurfaceSyncHelper)
                val surfaceView: SurfaceView = (this.argument as SurfaceView)
                val actionCallback: ActionRunnable = (this.extra as ActionRunnable)
                val attachedsurfacecontrol: AttachedSurfaceControl? =
                    surfaceView.getRootSurfaceControl()
                // Without a root surface control, as when the view is not attached, nothing runs,
                // and that includes actionCallback.
                if (attachedsurfacecontrol != null) {
                    val surfacesyncgroup: SurfaceSyncGroup = SyncGroupFactory.create()
                    surfaceControl.syncGroup = surfacesyncgroup
                    AppUtils.checkState(surfacesyncgroup.add(attachedsurfacecontrol, InitTask(1)))
                    // The sync group is created and stored before the callback runs, so the
                    // callback can see it.
                    actionCallback.run()
                    RenderEffects.applyOnDraw(attachedsurfacecontrol, PlatformCompat.newTransaction())
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
