package app.ads.factory

import app.network.HttpStatusException
import app.network.NetworkException
import app.password.PasswordAction
import app.password.WrongPasswordError
import app.passworddata.PasswordErrorMapper

/**
 * Kind 14 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class PasswordErrorMappingLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            14 -> {
                val action = first as PasswordAction
                val errorMapper = second as PasswordErrorMapper
                val exception = p0 as NetworkException
                val httpException = exception as? HttpStatusException
                // For a password change, a status code in CHANGE_ERROR_CODES means the current
                // password was wrong. Every other action or failure goes through the generic
                // mapper.
                if (action == PasswordAction.CHANGE && httpException != null &&
                    PasswordErrorMapper.CHANGE_ERROR_CODES.contains(httpException.statusCode)
                ) {
                    WrongPasswordError
                } else {
                    errorMapper.map(exception)
                }
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
