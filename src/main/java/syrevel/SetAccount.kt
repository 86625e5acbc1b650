package syrevel

import app.blackfriday.PlanTier

/** Developer tools: override the account's plan tier; a null tier removes the override. */
data class SetAccount(val tier: PlanTier?) : SetWordsResult
