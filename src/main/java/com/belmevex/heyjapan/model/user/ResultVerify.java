package com.belmevex.heyjapan.model.user;

/**
 * The answer of the Google purchase verification (NetworkHelper.verifiedGoogle). No caller reads its
 * fields yet.
 */
public class ResultVerify {
}
