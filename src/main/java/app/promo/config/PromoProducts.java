package app.promo.config;

import app.blackfriday.ProductPriceLoaded;

public abstract class PromoProducts {

    /**
     * The strings must agree with the percent: 980.000đ less 80% gives 196.000đ.
     */
    public static final ProductPriceLoaded sale80Package = new ProductPriceLoaded(
            "heyj_preforever_sale80", "196.000đ", "980.000đ", 784000000000L, "VND", 80);
}
