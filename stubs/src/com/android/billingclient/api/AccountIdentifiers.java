// Small stand-in for Google Play Billing (com.android.billingclient.api): the account id a
// purchase was made with.
package com.android.billingclient.api;

public final class AccountIdentifiers {
  private final String obfuscatedAccountId;

  AccountIdentifiers(String obfuscatedAccountId) {
    this.obfuscatedAccountId = obfuscatedAccountId;
  }

  public String getObfuscatedAccountId() {
    return obfuscatedAccountId;
  }
}
