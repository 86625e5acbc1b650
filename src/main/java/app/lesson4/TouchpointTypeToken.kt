/*
 * Gives Gson the TheoryProgressModel type through a TypeToken subclass for deserialization.
 */
package app.lesson4

import lesson.model.TheoryProgressModel
import com.google.gson.reflect.TypeToken

class TouchpointTypeToken : TypeToken<TheoryProgressModel>()
