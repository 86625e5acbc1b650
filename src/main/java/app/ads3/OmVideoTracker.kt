/*
 * Drives one Open Measurement video ad session at a time. startAndLoadSession tears down any
 * earlier tracker, builds an AdSession for either an HTML or a native context, and registers the
 * web view on it. It then starts the session and signals the ad as loaded. The notify methods
 * forward playback events to the media events held by that tracker, and before a tracker exists
 * they only log. Quartile flags on the tracker are reset by notifyVideoStarted, so call it before
 * the progress notifications for each playback. OM SDK calls are wrapped in try/catch, so failures
 * are logged and not thrown to callers.
 */
package app.ads3

import com.iab.omid.library.chartboost.Omid
import com.iab.omid.library.chartboost.adsession.AdEvents
import com.iab.omid.library.chartboost.adsession.AdSession
import com.iab.omid.library.chartboost.adsession.AdSessionConfiguration
import com.iab.omid.library.chartboost.adsession.AdSessionContext
import com.iab.omid.library.chartboost.adsession.Partner
import com.iab.omid.library.chartboost.adsession.media.MediaEvents
import com.iab.omid.library.chartboost.adsession.media.PlayerState
import com.iab.omid.library.chartboost.adsession.media.Position
import com.iab.omid.library.chartboost.adsession.media.VastProperties

/**
 * Tracks video-specific OM events (start/quartiles/complete/etc).
 *
 * Owns one session at a time. [startAndLoadSession] releases the previous
 * session before building a new one.
 */
internal class OmVideoTracker(
    private val manager: OpenMeasurementManager,
    private val sessionBuilder: OpenMeasurementSessionBuilder
) {

    var listener: VideoAdListener? = null
        set(value) { field = value }

    /**
     * Null until a session build succeeds, and reset to null at the start of every
     * startAndLoadSession call; all notify methods read it through with(session).
     */
    private var session: MediaSessionTracker? = null

    /**
     * Ordering matters: the old tracker is released first, then the new session is built, started,
     * and signalled loaded. If any build step fails, the method returns with session still null,
     * and later notify calls become log-only.
     */
    fun startAndLoadSession(
        mtype: AdMediaType,
        webView: WebView2,
        skipOffset: Int?,
        verificationScripts: List<Any>,
    ) {
        manager.prepare()
        val ads = manager.adStateRef

        // Full teardown of the previous session before swapping in a new one.
        session?.release()
        session = null

        val publisher: Partner = OpenMeasurementManager.partner()
        val publisherVerificationScripts = manager.customerId
        // This config flag only feeds the verification script resources; whether start/load are
        // sent is decided separately by manager.isEnabled().
        val omEnabled = ads.get()?.config?.enabled ?: false
        val configScripts = ads.get()?.config?.verificationScripts ?: emptyList()

        val holder = try {
            val config: AdSessionConfiguration = sessionBuilder.configuration(mtype)
            // HTML ads get an HTML context bound to the web view, and all other media types get a
            // native context with verification scripts. A rejected argument yields a null context
            // rather than aborting here.
            val context: AdSessionContext? = if (mtype == AdMediaType.HTML) {
                try {
                    AdSessionContext.createHtmlAdSessionContext(publisher, webView, null, null)
                } catch (e: IllegalArgumentException) {
                    AnalyticsLogger.logTracking("buildHtmlContext error", e)
                    null
                }
            } else {
                try {
                    AdSessionContext.createNativeAdSessionContext(
                        publisher, publisherVerificationScripts,
                        sessionBuilder.verificationScriptResources(verificationScripts, configScripts, omEnabled),
                        null, null
                    )
                } catch (e: IllegalArgumentException) {
                    AnalyticsLogger.logTracking("buildNativeContext error", e)
                    null
                }
            }
            // A null context from the branches above is still passed on; any exception from here
            // to the holder construction is caught by the outer catch and leaves holder null.
            val adSession = AdSession.createAdSession(config, context)
            adSession.registerAdView(webView)
            val adEvents = AdEvents.createAdEvents(adSession)
            // HTML sessions store null media events in the holder, and only native sessions get a
            // MediaEvents object for playback signals.
            val mediaEvents = if (mtype == AdMediaType.HTML) {
                null
            } else {
                MediaEvents.createMediaEvents(adSession)
            }
            AdSessionHolder(adSession, adEvents, mediaEvents)
        } catch (e: Exception) {
            AnalyticsLogger.e("OMSDK create session exception", e)
            null
        }

        // A tracker only exists when the OM session could be built.
        if (holder != null) {
            // The tracker's omEnabled comes from manager.isEnabled(), not from the config-derived
            // omEnabled computed above.
            session = MediaSessionTracker(holderRef = holder, omEnabled = manager.isEnabled())
        }

        val current = session
        if (current == null) {
            AnalyticsLogger.logTracking("startAndLoadSession missing tracker", null)
            return
        }

        // With OM disabled the session is built and kept but never started, and the load signal
        // below is skipped for the same reason.
        if (!current.omEnabled) {
            AnalyticsLogger.e("OMSDK start session OM is disabled by the cb config!", null)
        } else {
            try {
                val adSession = current.holderRef.adSession
                if (adSession != null) {
                    adSession.start()
                    AnalyticsLogger.logTracking("Omid session started successfully! Version: " + Omid.getVersion(), null)
                } else {
                    AnalyticsLogger.logTracking("Omid start session is null!", null)
                }
            } catch (e: Exception) {
                AnalyticsLogger.e("Error", e)
            }
        }

        if (!current.omEnabled) {
            AnalyticsLogger.e("OMSDK signal load OM is disabled by the cb config!", null)
        } else {
            try {
                val adEvents = current.holderRef.adEvents
                if (adEvents != null) {
                    // A positive skip offset marks the ad skippable. For example, skipOffset = 5
                    // sends VastProperties with a 5.0f offset, autoplay true and STANDALONE
                    // position, while null or 0 falls through to the plain loaded() call.
                    val skippable = skipOffset != null && skipOffset > 0
                    if (skippable) {
                        adEvents.loaded(
                            if (skippable) {
                                VastProperties.createVastPropertiesForSkippableMedia(
                                    skipOffset?.toFloat() ?: 0f, true, Position.STANDALONE
                                )
                            } else {
                                VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE)
                            }
                        )
                    } else {
                        adEvents.loaded()
                    }
                    AnalyticsLogger.logTracking("Signal om ad event loaded!", null)
                } else {
                    AnalyticsLogger.logTracking("Omid load event is null!", null)
                }
            } catch (e: Exception) {
                AnalyticsLogger.e("Error", e)
            }
        }
    }

    /**
     * Resets the three quartile flags so a replay can report quartiles again, then signals media
     * start with the given duration and volume.
     */
    fun notifyVideoStarted(duration: Float, volume: Float): Unit = with(session) {
        when (this) {
             null -> AnalyticsLogger.logTracking("onImpressionNotifyVideoStarted missing om tracker", null)
             else -> {
                 firstQuartileSent = false
                 midpointSent = false
                 thirdQuartileSent = false
                 try {
                     getEvents("signalMediaStart duration: $duration and volume $volume")?.start(duration, volume)
                 } catch (e: Exception) {
                     AnalyticsLogger.e("Error", e)
                 }
             }
        }
    }

    /**
     * The complete flag is set only after complete() returns without throwing; if it throws, the
     * flag stays unchanged.
     */
    fun notifyVideoComplete(): Unit = with(session) {
        when (this) {
            null -> AnalyticsLogger.logTracking("onImpressionNotifyVideoComplete missing om tracker", null)
            else -> {
                try {
                    getEvents("signalMediaComplete")?.complete()
                    this.complete = true
                } catch (e: Exception) {
                    AnalyticsLogger.e("Error", e)
                }
            }
        }
    }

    /**
     * Each of these one-event notifications is a no-op apart from logging when no tracker exists;
     * the label string passed to getEvents describes the event being sent.
     */
    fun notifyVideoResumed(): Unit = with(session) {
        when (this) {
            null -> AnalyticsLogger.logTracking("onImpressionNotifyVideoResumed missing om tracker", null)
            else -> try {
                getEvents("signalMediaResume")?.resume()
            } catch (e: Exception) {
                AnalyticsLogger.e("Error", e)
            }
        }
    }

    fun notifyVideoPaused(): Unit = with(session) {
        when (this) {
            null -> AnalyticsLogger.logTracking("onImpressionNotifyVideoPaused missing om tracker", null)
            else -> try {
                getEvents("signalMediaPause")?.pause()
            } catch (e: Exception) {
                AnalyticsLogger.e("Error", e)
            }
        }
    }

    /**
     * bufferStart chooses the event: true sends bufferStart, and false sends bufferFinish, so
     * callers should pair each start with a later finish.
     */
    fun notifyBuffering(bufferStart: Boolean): Unit = with(session) {
        when (this) {
            null -> AnalyticsLogger.logTracking("onImpressionNotifyVideoBuffer missing om tracker", null)
            else -> if (bufferStart) {
                try {
                    getEvents("signalMediaBufferStart")?.bufferStart()
                } catch (e: Exception) {
                    AnalyticsLogger.e("Error", e)
                }
            } else {
                try {
                    getEvents("signalMediaBufferFinish")?.bufferFinish()
                } catch (e: Exception) {
                    AnalyticsLogger.e("Error", e)
                }
            }
        }
    }

    /**
     * Forwards the new volume unchanged; the value is also embedded in the label passed to
     * getEvents.
     */
    fun notifyVolumeChanged(volume: Float): Unit = with(session) {
        when (this) {
            null -> AnalyticsLogger.logTracking("onImpressionNotifyVolumeChanged missing om tracker", null)
            else -> try {
                getEvents("signalMediaVolumeChange volume: $volume")?.volumeChange(volume)
            } catch (e: Exception) {
                AnalyticsLogger.e("Error", e)
            }
        }
    }

    /**
     * Passes the PlayerState through to playerStateChange; its enum name is included in the label.
     */
    fun notifyStateChanged(state: PlayerState): Unit = with(session) {
        when (this) {
            null -> AnalyticsLogger.logTracking("onImpressionNotifyStateChanged missing om tracker", null)
            else -> try {
                getEvents("signalMediaStateChange state: ${state.name}")?.playerStateChange(state)
            } catch (e: Exception) {
                AnalyticsLogger.e("Error", e)
            }
        }
    }

    /**
     * Deduplicated per playback using the tracker's flags. For example, two FIRST_QUARTILE calls
     * after one notifyVideoStarted send firstQuartile once, and a later notifyVideoStarted clears
     * the flag. A flag is set only if the signal did not throw, so a failed attempt can be
     * retried.
     */
    fun notifyVideoProgress(quartile: VideoQuartile): Unit = with(session) {
        when (this) {
            null -> AnalyticsLogger.logTracking("onImpressionNotifyVideoProgress missing om tracker", null)
            else -> when (quartile) {
                // Each quartile is signalled at most once per playback.
                VideoQuartile.FIRST_QUARTILE -> {
                    try {
                        if (! this.firstQuartileSent) {
                            AnalyticsLogger.logTracking("Signal media first quartile", null)
                            getEvents("signalMediaFirstQuartile")?.firstQuartile()
                            this.firstQuartileSent = true
                        }
                    } catch (e: Exception) {
                        AnalyticsLogger.e("Error", e)
                    }
                }
                VideoQuartile.MIDPOINT -> {
                    try {
                        if (! this.midpointSent) {
                            AnalyticsLogger.logTracking("Signal media midpoint", null)
                            getEvents("signalMediaMidpoint")?.midpoint()
                            this.midpointSent = true
                        }
                    } catch (e: Exception) {
                        AnalyticsLogger.e("Error", e)
                    }
                }
                VideoQuartile.THIRD_QUARTILE -> {
                    try {
                        if (! this.thirdQuartileSent) {
                            AnalyticsLogger.logTracking("Signal media third quartile", null)
                            getEvents("signalMediaThirdQuartile")?.thirdQuartile()
                            this.thirdQuartileSent = true
                        }
                    } catch (e: Exception) {
                        AnalyticsLogger.e("Error", e)
                    }
                }
                else -> Unit
            }
        }

    }
}
