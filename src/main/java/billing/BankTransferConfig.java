/*
 * Immutable value holding bank-transfer payment settings: two on/off flags, account and contact
 * strings, a whole-number discount percent, a currency code and a map of support channels. The
 * equals, hashCode and toString methods all cover the same nine fields, so two configs built from
 * the same inputs compare equal and hash alike.
 */
package billing;

import app.dispatch.HashUtils;

import java.util.LinkedHashMap;

public final class BankTransferConfig {
    public final String accountHolder;
    public final String accountNumber;
    public final String bankCurrency;
    public final String bankName;
    public final int bankDiscountPercent;
    public final boolean autoActive;
    public final boolean enableBank;
    public final String phoneNumber;
    /**
     * As a LinkedHashMap it prints its entries in insertion order in toString, but equals and
     * hashCode follow the Map rules, so the same entries in a different order still compare equal.
     */
    public final LinkedHashMap supportChannels;

    /**
     * Parameters come in a different order from the fields: the two booleans first, then holder,
     * bank name, account number, phone, discount, currency and channels. Values are stored as
     * given, so a null string or map makes equals or hashCode throw when they call methods on it.
     */
    public BankTransferConfig(boolean z, boolean z2, String str, String str2, String str3, String str4, int i, String str5, LinkedHashMap linkedHashMap) {
        this.enableBank = z;
        this.autoActive = z2;
        this.accountHolder = str;
        this.bankName = str2;
        this.accountNumber = str3;
        this.phoneNumber = str4;
        this.bankDiscountPercent = i;
        this.bankCurrency = str5;
        this.supportChannels = linkedHashMap;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BankTransferConfig)) {
            return false;
        }
        BankTransferConfig bankTransferConfig = (BankTransferConfig) obj;
        return this.enableBank == bankTransferConfig.enableBank && this.autoActive == bankTransferConfig.autoActive && this.accountHolder.equals(bankTransferConfig.accountHolder) && this.bankName.equals(bankTransferConfig.bankName) && this.accountNumber.equals(bankTransferConfig.accountNumber) && this.phoneNumber.equals(bankTransferConfig.phoneNumber) && this.bankDiscountPercent == bankTransferConfig.bankDiscountPercent && this.bankCurrency.equals(bankTransferConfig.bankCurrency) && this.supportChannels.equals(bankTransferConfig.supportChannels);
    }

    public final int hashCode() {
        // Threads a running hash through the HashUtils helpers, with 31 as the multiplier
        // argument, in the order enableBank, autoActive, holder, bank name, account number, phone,
        // discount and currency, and then adds the channel map's hash.
        return this.supportChannels.hashCode() + HashUtils.hashObject(HashUtils.hashInt(this.bankDiscountPercent, HashUtils.hashObject(HashUtils.hashObject(HashUtils.hashObject(HashUtils.hashObject(HashUtils.hashBoolean(Boolean.hashCode(this.enableBank) * 31, 31, this.autoActive), 31, this.accountHolder), 31, this.bankName), 31, this.accountNumber), 31, this.phoneNumber), 31), 31, this.bankCurrency);
    }

    public final String toString() {
        // The printed label is "IapBankTransferConfig". One builder is extended in field order,
        // and the channels and the closing parenthesis are appended last.
        StringBuilder p = HashUtils.startWithBooleans("IapBankTransferConfig(enableBank=", this.enableBank, ", autoActive=", this.autoActive, ", accountHolder=");
        HashUtils.appendFields(p, this.accountHolder, ", bankName=", this.bankName, ", accountNumber=");
        HashUtils.appendFields(p, this.accountNumber, ", phoneNumber=", this.phoneNumber, ", bankDiscountPercent=");
        HashUtils.appendIntThenText(this.bankDiscountPercent, ", bankCurrency=", this.bankCurrency, ", supportChannels=", p);
        p.append(this.supportChannels);
        p.append(")");
        return p.toString();
    }
}
