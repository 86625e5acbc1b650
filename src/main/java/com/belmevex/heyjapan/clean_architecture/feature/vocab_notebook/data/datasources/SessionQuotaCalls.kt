package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.belmeria.BelmeRiaEntitlementDto
import app.belmeria.SessionMapper
import app.coroutine.state.Failure
import app.coroutine.state.IdleState
import app.coroutine.state.NetworkError
import app.coroutine.state.Success
import syrevel.GameTrial
import syrevel.ResultWrapper

/**
 * The notebook quota of the signed-in account (BelmeRiaRepository2.fetchDictionaryEntry), read from
 * its entitlement (v2/notebook/entitlement): the game trial's counts, with the unit access, the
 * external-word quota and the paywall events of the same answer. [accountValue] is the account
 * value the caller keys its cache by; the server answers for the account of the request. A failed
 * request throws its error for the caller's error mapper.
 */
suspend fun SessionOptionsApi.fetchQuota(accountValue: String): ResultWrapper {
    val entitlement = when (val result = client.get("v2/notebook/entitlement", null, null, BelmeRiaEntitlementDto::class.java)) {
        is Success -> result.data as BelmeRiaEntitlementDto
        is Failure -> throw result.exception
        is IdleState -> throw NetworkError(null)
    }
    val trial = SessionMapper.toCounts(entitlement.gameTrial)
    return ResultWrapper(
        GameTrial(trial.limit, trial.used, trial.remaining ?: 0, trial.isUnlimited),
        entitlement.unitAccess,
        entitlement.externalWords,
        entitlement.paywallEvents,
    )
}
