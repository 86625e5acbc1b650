package alphabet

/**
 * Type token for ArrayList<String>.
 */
class StringListType : Th.a_2<ArrayList<String>>()
