package app.gamification

import com.google.common.base.Preconditions
import java.util.EnumMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.min
import util.EnumNames

/**
 * Moved from [SubscriptionHelper] (app.gamification): grpc-okhttp's HTTP/2 frame logger (the constructor's other-kinds logger, isLoggingEnabled, logData, logGoAway, logPing, logRstStream, logSettings, logWindowUpdate, toLoggableBytes), library code that R8 merged into
 * SubscriptionHelper with no app creator. An earlier round had dropped it; the lines stand as they stood in the first
 * commit, with the slots they read and a constructor that sets them.
 */
class Http2FrameLogger {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            else -> {
                val level = Level.FINE
                val logger = Logger.getLogger(Hn.n_2::class.java.name)
                Preconditions.checkNotNull(level, "level")
                secondary = level
                Preconditions.checkNotNull(logger, "logger")
                primary = logger
            }
        }
    }


    fun isLoggingEnabled(): Boolean {
        return (primary as Logger).isLoggable(secondary as Level)
    }


    fun logData(direction: Int, streamId: Int, data: Kp.h_2, length: Int, endStream: Boolean) {
        // The level is checked first, so the message and byte rendering are skipped when logging
        // is off.
        if (isLoggingEnabled()) {
            (primary as Logger).log(
                secondary as Level,
                EnumNames.directionName(direction) + " DATA: streamId=" + streamId + " endStream=" + endStream +
                    " length=" + length + " bytes=" + toLoggableBytes(data)
            )
        }
    }

    fun logGoAway(direction: Int, lastStreamId: Int, errorCode: Jn.a_2, debugData: Kp.k_2) {
        if (isLoggingEnabled()) {
            val logger = primary as Logger
            val level = secondary as Level
            val directionName = EnumNames.directionName(direction)
            val errorCodeText = errorCode.toString()
            val length = debugData.d()
            // The debug data is copied into a fresh buffer for rendering.
            val buffer = Kp.h_2()
            buffer.l0(debugData)
            logger.log(
                level,
                directionName + " GO_AWAY: lastStreamId=" + lastStreamId + " errorCode=" + errorCodeText +
                    " length=" + length + " bytes=" + toLoggableBytes(buffer)
            )
        }
    }


    fun logPing(direction: Int, data: Long) {
        if (isLoggingEnabled()) {
            (primary as Logger).log(
                secondary as Level,
                EnumNames.directionName(direction) + " PING: ack=false bytes=" + data
            )
        }
    }

    fun logRstStream(direction: Int, streamId: Int, errorCode: Jn.a_2) {
        if (isLoggingEnabled()) {
            (primary as Logger).log(
                secondary as Level,
                EnumNames.directionName(direction) + " RST_STREAM: streamId=" + streamId + " errorCode=" + errorCode
            )
        }
    }

    fun logSettings(direction: Int, settings: A.d_2) {
        if (isLoggingEnabled()) {
            val logger = primary as Logger
            val level = secondary as Level
            val builder = StringBuilder().append(EnumNames.directionName(direction))
                .append(" SETTINGS: ack=false settings=")
            // Only parameters present in the settings are listed, in enum order.
            val values = EnumMap<Hn.o_2, Int>(Hn.o_2::class.java)
            for (param in Hn.o_2.values()) {
                if (settings.l(param.b)) {
                    val index = param.b
                    values[param] = (settings.d as IntArray)[index]
                }
            }
            logger.log(level, builder.append(values.toString()).toString())
        }
    }

    fun logWindowUpdate(direction: Int, streamId: Int, windowSizeIncrement: Long) {
        if (isLoggingEnabled()) {
            (primary as Logger).log(
                secondary as Level,
                EnumNames.directionName(direction) + " WINDOW_UPDATE: streamId=" + streamId +
                    " windowSizeIncrement=" + windowSizeIncrement
            )
        }
    }

    companion object {
        @JvmStatic
        fun toLoggableBytes(buffer: Kp.h_2): String {
            val size = buffer.c
            if (size <= 64L) {
                return buffer.i0().e()
            }
            return buffer.j0(min(size, 64L).toInt()).e() + "..."
        }
    }
}
