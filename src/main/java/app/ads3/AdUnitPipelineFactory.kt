package app.ads3

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

/** Constructor reference for [AdUnitPipeline]; its trailing defaulted parameter is left out. */
@JvmField
val adUnitPipelineFactory: (
    AdUnitLoader,
    AdUnitRenderer,
    UiPoster,
    AtomicReference<*>,
    ScheduledExecutorService,
    AdApiCallbackSender,
    Session,
    Base64Wrapper,
    EventTrackerExtensions
) -> AdUnitPipeline = ::AdUnitPipeline
