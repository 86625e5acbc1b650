package app.remoteconfig

import com.google.gson.reflect.TypeToken

/** Generic type token so Gson can decode the fake-config JSON as `Map<String, String>`. */
class FakeConfigTypeToken : TypeToken<Map<String, String>>()
