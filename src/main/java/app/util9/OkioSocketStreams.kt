package app.util9

import streams.AffiliateStore
import streams.BufferedSource
import streams.ButtonLayoutType
import streams.DuplexStream
import streams.ForwardingSource
import streams.RawSource
import streams.StreamSource
import sockets.SocketPipe
import java.io.InputStream
import java.net.Socket

/**
 * Moved from [SharedUtils] (app.util9): Okio's socket and stream adapters (socketSource, sourceOfStream, socketWriter, RawSource.wrapSource, wrapSink); nothing in the tree calls it. An earlier round had dropped it
 * without a note; the lines stand as they stood in the first commit.
 */
class OkioSocketStreams {
    companion object {
        @JvmStatic
        fun socketSource(socket: Socket): StreamSource {
            // The inner stream source and the outer wrapper share one SocketPipe.
            var pipe = SocketPipe(socket)
            var source = StreamSource(socket.getInputStream(), pipe)
            return StreamSource(pipe, source)
        }

        @JvmStatic
        fun sourceOfStream(stream: InputStream): StreamSource {
            return StreamSource(stream, ButtonLayoutType())
        }

        @JvmStatic
        fun socketWriter(socket: Socket): DuplexStream {
            // The inner sink and the outer stream share one SocketPipe, as in socketSource.
            var pipe = SocketPipe(socket)
            var sink = DuplexStream(1, socket.getOutputStream(), pipe)
            return DuplexStream(0, pipe, sink)
        }

        @JvmStatic
        fun RawSource.wrapSource(): ForwardingSource {
            return ForwardingSource(this)
        }

        @JvmStatic
        fun AffiliateStore.wrapSink(): BufferedSource {
            return BufferedSource(this)
        }
    }
}
