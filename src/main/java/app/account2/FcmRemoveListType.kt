package app.account2

import com.google.gson.reflect.TypeToken
import com.belmevex.heyjapan.model.user.ObjectRemoveFcm

/**
 * Named subclass of TypeToken bound to ArrayList<ObjectRemoveFcm>, reusable instead of anonymous
 * objects.
 */
class FcmRemoveListType : TypeToken<ArrayList<ObjectRemoveFcm>>()
