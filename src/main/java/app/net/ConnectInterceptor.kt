/*
 * Takes the call from the incoming chain and checks its state flags under the call's lock. It then
 * gets a connection from the exchangeFinder, picks a codec depending on whether a multiplexed
 * connection exists, and stores the resulting exchange on the call. Two flags are set under the
 * same lock, and a call with r set fails with IOException "Canceled" only after the exchange is
 * attached.
 */
package app.net

import Ap.t
import Kp.C_2
import Kp.D_2
import tp.Q
import tp.y_2
import tp.z_2
import java.io.IOException

object ConnectInterceptor : z_2 {
    override fun intercept(chain: y_2): Q {
        val realChain = chain as yp.g_2
        val call = realChain.a
        synchronized(call) {
            // check throws IllegalStateException "released" when q is false. The next check throws
            // when any of the four flags is already set.
            check(call.q) { "released" }
            check(!call.n && !call.m_2 && !call.p && !call.o)
        }
        val exchangeFinder = call.i!!
        val connection = exchangeFinder.a()
        val client = call.b
        val readTimeoutMs = realChain.g
        val streams = connection.h
        val multiplexedConnection = connection.j
        // without a multiplexed connection the chain's timeouts are applied to the socket and its streams
        val codec: yp.e_2 = if (multiplexedConnection != null) {
            t(client, connection, realChain, multiplexedConnection)
        } else {
            connection.e.soTimeout = readTimeoutMs
            (streams.d as D_2).b.timeout().g(readTimeoutMs.toLong())
            (streams.e as C_2).b.timeout().g(realChain.h.toLong())
            zp.f_2(client, connection, streams)
        }
        val exchange = D0.i_2(call, call.e, exchangeFinder, codec)
        call.l = exchange
        call.s = exchange
        synchronized(call) {
            call.m_2 = true
            call.n = true
        }
        if (call.r) {
            throw IOException("Canceled")
        }
        return yp.g_2.a(realChain, 0, exchange, null, 0, 0, 0, 61).b(realChain.e)
    }
}
