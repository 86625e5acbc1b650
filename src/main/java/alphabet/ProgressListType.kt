package alphabet

import app.alphabet2.AlphabetReviewQuestionModel

/**
 * Type token for ArrayList<AlphabetReviewQuestionModel>, used by parseReviewQuestions.
 */
class ProgressListType :
    Th.a_2<ArrayList<AlphabetReviewQuestionModel>>()
