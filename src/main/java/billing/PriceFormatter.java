/*
 * Works out the price before a discount from a sale price and formats it for a locale.
 * formatDiscountedPrice checks the percent, the micros amount and the currency code, returns null
 * on any bad input, and otherwise back-computes and formats the original amount. The two
 * case-insensitive patterns match product ids ending in a sale-upsell suffix and twelve-month sale
 * ids.
 */
package billing;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public abstract class PriceFormatter {
    public static final Regex upsellSalePattern = new Regex("^.+_sale\\d+_upsell$", RegexOption.IGNORE_CASE);
    public static final Regex twelveMonthSalePattern = new Regex("^heyj_(platinum|pre)12months_sale\\d+$", RegexOption.IGNORE_CASE);

    public static String formatDiscountedPrice(Integer num, long j, String str, Locale locale) {
        Currency currency;
        // The percent must lie in 1 to 99, so the divisor 100 - percent stays positive.
        if (!(1 <= num.intValue() && num.intValue() < 100)) {
            return null;
        }
        int intValue = num.intValue();
        if (j <= 0) {
            return null;
        }
        String obj = StringsKt.trim((CharSequence) str).toString();
        // A code that is blank after trimming yields null.
        String str2 = obj != null ? obj.length() > 0 ? obj : null : null;
        if (str2 == null) {
            return null;
        }
        try {
            // Unknown codes throw here; the failure is mapped to null.
            currency = Currency.getInstance(str2);
        } catch (Throwable th) {
            currency = null;
        }
        if (currency == null) {
            return null;
        }
        int defaultFractionDigits = currency.getDefaultFractionDigits();
        // Currencies with no defined minor unit report -1, which is clamped to 0 decimals.
        if (defaultFractionDigits < 0) {
            defaultFractionDigits = 0;
        }
        // Price before the discount, from the sale price given in micros
        BigDecimal divide = BigDecimal.valueOf(j).multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(((long) (100 - intValue)) * 1000000), defaultFractionDigits, RoundingMode.HALF_UP);
        // Example: 7,990,000 micros at 20% off gives 7,990,000 × 100 / (80 × 1,000,000) = 9.9875,
        // which rounds HALF_UP to 9.99 for a two-digit currency. The minimum and maximum digits
        // are both set to that scale, so the output always shows exactly that many decimals.
        NumberFormat instance = NumberFormat.getCurrencyInstance(locale);
        instance.setCurrency(currency);
        instance.setMinimumFractionDigits(defaultFractionDigits);
        instance.setMaximumFractionDigits(defaultFractionDigits);
        instance.setRoundingMode(RoundingMode.HALF_UP);
        return instance.format(divide);
    }
}
