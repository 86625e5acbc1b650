/*
 * Gson type token for a list of AlphabetReviewQuestionModel.
 */
package alphabet

import com.google.gson.reflect.TypeToken
import app.alphabet2.AlphabetReviewQuestionModel

class ProgressListType :
    TypeToken<ArrayList<AlphabetReviewQuestionModel>>()
