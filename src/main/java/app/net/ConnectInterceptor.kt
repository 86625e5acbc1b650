package app.net

import okhttp3.Interceptor

/**
 * OkHttp's connect interceptor (opens the exchange for the call and hands the chain on), which R8
 * had copied in under obfuscated names. Its body read RealCall/RealInterceptorChain/ExchangeFinder
 * internals that the served OkHttp keeps internal, so it is pointed at the library's own
 * okhttp3.internal.connection.ConnectInterceptor, which does exactly that work. Nothing in the app
 * names this object; OkHttpClient installs the library's one itself.
 */
object ConnectInterceptor : Interceptor by okhttp3.internal.connection.ConnectInterceptor
