/*
 * Holds three settings for simulating voucher redemption: an on/off flag, a check scenario and a
 * redeem scenario. Equality compares the two scenarios by reference.
 */
package app.auth3;

public final class VoucherRedeemSimSettings {
    public final boolean active;
    public final RecheckDebugInfo checkScenario;
    public final RedeemScenario redeemScenario;

    public VoucherRedeemSimSettings(boolean active, RecheckDebugInfo recheckDebugInfo, RedeemScenario redeemScenario) {
        this.active = active;
        // The constructor parameter's type is RecheckDebugInfo, but it is stored under the field
        // name checkScenario, which equals, hashCode and toString all use.
        this.checkScenario = recheckDebugInfo;
        this.redeemScenario = redeemScenario;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoucherRedeemSimSettings)) {
            return false;
        }
        VoucherRedeemSimSettings voucherRedeemSimSettings = (VoucherRedeemSimSettings) obj;
        return this.active == voucherRedeemSimSettings.active && this.checkScenario == voucherRedeemSimSettings.checkScenario && this.redeemScenario == voucherRedeemSimSettings.redeemScenario;
    }

    @Override
    public final int hashCode() {
        // Combines fields in the usual 31-multiplier order: (hash(active)·31 + hash(check))·31 +
        // hash(redeem); for active true, Boolean.hashCode gives 1231, so the first step is 38161.
        return this.redeemScenario.hashCode() + ((this.checkScenario.hashCode() + (Boolean.hashCode(this.active) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "VoucherRedeemSimSettings(active=" + this.active + ", checkScenario=" + this.checkScenario + ", redeemScenario=" + this.redeemScenario + ")";
    }
}
