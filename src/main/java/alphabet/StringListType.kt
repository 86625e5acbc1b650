package alphabet

import com.google.gson.reflect.TypeToken

/**
 * Type token for ArrayList<String>.
 */
class StringListType : TypeToken<ArrayList<String>>()
