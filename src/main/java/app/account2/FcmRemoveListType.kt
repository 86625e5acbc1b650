package app.account2

import Th.a_2
import com.belmevex.heyjapan.model.user.ObjectRemoveFcm

/**
 * Named subclass of a_2 bound to ArrayList<ObjectRemoveFcm>, reusable instead of anonymous
 * objects.
 */
class FcmRemoveListType : a_2<ArrayList<ObjectRemoveFcm>>()
