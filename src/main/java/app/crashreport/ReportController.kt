package app.crashreport

import android.graphics.Path
import android.graphics.Point
import com.belmevex.heyjapan.model.home.ObjectCubicTo
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.inject.Inject
import java.io.InputStream
import java.nio.charset.StandardCharsets

/**
 * Fields are untyped and each method casts them to the type it needs. A method only works on an
 * instance whose fields were filled with matching objects, and any mismatch surfaces as
 * ClassCastException when the method is called.
 */
class ReportController {
    @JvmField
    var reportStore: Any? = null
    @JvmField
    var primaryDependency: Any? = null
    @JvmField
    var secondaryDependency: Any? = null
    @JvmField
    var rolloutsState: Any? = null
    @JvmField
    var reportContext: Any? = null
    @JvmField
    var sendTarget: Any? = null
    @JvmField
    var currentSession: Any? = null

    @Inject
    constructor() {
        this.reportStore = ""
    }

    /** As a notebook session's router (BelmeRiaViewModel4.sessionRouter): the session was left, so none is current. */
    fun onSessionExit() {
        currentSession = null
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Int)

    // (Firebase Crashlytics' roles - the session constructor, captureEvent, sendReports, addLogsAndCustomKeys,
    // addRolloutsState, create, toCustomAttributes - moved to app.crashreport.CrashlyticsEventReporter, and the URI
    // builder's build/setHost/setScheme to app.crashreport.ParsedUriBuilder: library code R8 merged in, no app caller.)
    // (The other roles' members moved to app.crashreport.NotebookMediaWaitController, CourseOverviewLoader and
    // EcosystemGiftFinder: awaitMedia, finishMediaWait and cancelMediaWait (the
    // vocab notebook's media wait: belmeria.MediaWaitBlock/MediaWaitCollector/MediaWaitState, syrevel.MediaWaitEnd,
    // vocab.notebook.ui.NowProvider), loadCourses, loadProgressMap, loadOverviewOrNull, loadOverview,
    // loadLessonTitles and fetchCourseDetail (a course overview over courses.*, courserepo.*, courseselection.*,
    // coursesort.*, courseusecase.*, results.*, streak.ProgressCounter, syrevel.LessonOverview/LessonGroupItem),
    // findGift (the ecosystem gift check over common.GiftCampaign, giftprefs.*, configrepo.*, remoteconfig.*,
    // purchase.*, purchasehistory.*, json.GsonHolder, jsontype.JsonTypeRef), with the companion's
    // latestPurchaseTime and itemKey that only they used. None of those types is in any file, and nothing
    // calls these members: their only mentions are the decompiled continuations app/session3/{Delete,Purge,
    // Clear,Login,Export,Save}Continuation.java, belmeria/ImageLoadContinuation.java and
    // app/practice2/LaunchCoroutine.java, which nothing creates; ActivityInjector, the one file building a
    // ReportController with their fields, is left out.)

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun streamToString(stream: InputStream): String {
            // Reads in 8 KB chunks and decodes the whole content as UTF-8. Closing the buffered
            // stream also closes the passed stream.
            BufferedInputStream(stream).use { input ->
                ByteArrayOutputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    return output.toString(StandardCharsets.UTF_8.name())
                }
            }
        }

        @JvmStatic
        fun buildLeftCurve(start: Point, width: Int, skipFirstCurve: Boolean): Path {
            val path = Path()
            path.moveTo(start.x.toFloat(), start.y.toFloat())
            val cubic: ObjectCubicTo?
            if (!skipFirstCurve) {
                val x = start.x
                val y = start.y
                val radius = width * 3 / 4
                val endX = x - radius
                val endY = y + radius
                val offset = width / 64
                val control1X = x - offset
                val control = width * 4 / 9
                val control1Y = y + control
                val control2X = endX + control
                val control2Y = endY - offset
                path.cubicTo(
                    control1X.toFloat(), control1Y.toFloat(),
                    control2X.toFloat(), control2Y.toFloat(),
                    endX.toFloat(), endY.toFloat()
                )
                cubic = ObjectCubicTo(Point(x, y), Point(endX, endY), Point(control1X, control1Y), Point(control2X, control2Y))
            } else {
                cubic = null
            }
            // When the first curve is skipped, the line starts at the start point.
            val lineStart = if (cubic != null) cubic.point2 else start
            val lineEnd = Point(width, lineStart.y)
            path.lineTo(lineEnd.x.toFloat(), lineEnd.y.toFloat())
            val x = lineEnd.x
            val y = lineEnd.y
            val radius = width * 3 / 4
            val endX = x - radius
            val endY = radius + y
            val control = width * 4 / 9
            val offset = width / 64
            path.cubicTo(
                (x - control).toFloat(), (y + offset).toFloat(),
                (offset + endX).toFloat(), (endY - control).toFloat(),
                endX.toFloat(), endY.toFloat()
            )
            return path
        }

        @JvmStatic
        fun buildRightCurve(start: Point, width: Int, size: Int, skipFirstCurve: Boolean): Path {
            val origin = start
            val path = Path()
            path.moveTo(start.x.toFloat(), start.y.toFloat())
            val cubic: ObjectCubicTo?
            if (!skipFirstCurve) {
                val x = start.x
                val y = start.y
                val radius = size * 3 / 4
                val endX = x + radius
                val endY = y + radius
                val offset = size / 64
                val control1X = x + offset
                val control = size * 4 / 9
                val control1Y = y + control
                val control2X = endX - control
                val control2Y = endY - offset
                path.cubicTo(
                    control1X.toFloat(), control1Y.toFloat(),
                    control2X.toFloat(), control2Y.toFloat(),
                    endX.toFloat(), endY.toFloat()
                )
                cubic = ObjectCubicTo(Point(x, y), Point(endX, endY), Point(control1X, control1Y), Point(control2X, control2Y))
            } else {
                cubic = null
            }
            val lineStart = if (cubic != null) cubic.point2 else origin
            val lineEnd = Point(width - size, lineStart.y)
            path.lineTo(lineEnd.x.toFloat(), lineEnd.y.toFloat())
            val x = lineEnd.x
            val y = lineEnd.y
            val radius = size * 3 / 4
            val endX = x + radius
            val endY = radius + y
            val control = size * 4 / 9
            val offset = size / 64
            path.cubicTo(
                (x + control).toFloat(), (y + offset).toFloat(),
                (endX - offset).toFloat(), (endY - control).toFloat(),
                endX.toFloat(), endY.toFloat()
            )
            return path
        }
    }
}
