/*
 * PricingSideEffect naming the PlanTier to switch to. equals compares the plan with ==, so two
 * SwitchPlans match only when they hold the same tier instance.
 */
package billing;

import app.blackfriday.PlanTier;

public final class SwitchPlan extends PricingSideEffect {
    public final PlanTier plan;

    public SwitchPlan(PlanTier planTier) {
        this.plan = planTier;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SwitchPlan)) {
            return false;
        }
        return this.plan == ((SwitchPlan) obj).plan;
    }

    public final int hashCode() {
        return this.plan.hashCode();
    }

    public final String toString() {
        return "SwitchPlan(plan=" + this.plan + ")";
    }
}
