package app.lesson4

import app.core.ServiceHub
import app.eligibility.PromptGate
import app.prompts.PromptKind

/**
 * The prompt-eligibility role of the R8-merged app.lesson4.MultiRoleHolder (a PromptGate and a ServiceHub),
 * moved here because nothing in the tree calls MultiRoleHolder.checkEligibility and no constructor
 * builds that pair. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class PromptEligibilityCheck(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) {

    /**
     * Any failed check returns false; only mode exactly 1 with an enabled gate reaches
     * recordPrompt.
     */
    suspend fun checkEligibility(mode: Int?, suppressed: Boolean, timestamp: Long): Any? {
        if (suppressed) return false
        if (mode == null || mode != 1) return false
        val gate = primary as PromptGate
        val enabled = gate.isEnabled(PromptKind.STANDARD)
        if (!enabled) return false
        val d = secondary as ServiceHub
        return d.recordPrompt(PromptKind.STANDARD, timestamp)
    }
}
