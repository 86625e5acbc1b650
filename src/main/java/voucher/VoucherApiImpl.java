/*
 * Implements the voucher calls over an HttpClient, reading the authorization value from
 * profileValues at call time. checkVoucher sends the code as a one-entry map to v2/vouchers/check,
 * adding an Authorization header only for a non-blank value. redeemVoucher builds a body from the
 * request fields, sends it to v2/vouchers/redeem, and always adds an Authorization header. Both
 * calls pass the same option values to sendWithDefaults and name the response class to decode
 * into.
 */
package voucher;

import kotlin.coroutines.Continuation;

import app.maps.MapHelper;
import app.maps.builder.MapBuilder;
import app.provider.ProfileValueSupplier;
import app.coroutine.state.RequestOptions;
import app.text.StringUtils;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

import voucher.data.CheckResponse;
import voucher.data.RedeemRequest;
import voucher.data.RedeemResponse;

import java.util.Map;

public final class VoucherApiImpl implements VoucherApi {

    public final HttpClient client;

    public final ProfileValueSupplier profileValues;

    public VoucherApiImpl(HttpClient client, ProfileValueSupplier profileValues) {
        this.client = client;
        this.profileValues = profileValues;
    }

    @Override
    public final Object checkVoucher(String code, Continuation $completion) {
        String authHeader = (String) this.profileValues.invoke();
        // A blank token is sent as no authorization at all
        if (authHeader == null || StringUtils.isBlank(authHeader)) {
            authHeader = null;
        }
        Map map = MapHelper.singletonMap("code", code);

        // The header map stays null without a token, so no Authorization entry is passed at all.
        Map map2 = null;
        if (authHeader != null) {
            map2 = MapHelper.singletonMap("Authorization", authHeader);
        }
        RequestOptions requestOptions =
                new RequestOptions(null, map2, null, 125);
        return HttpClient.sendWithDefaults(this.client, "v2/vouchers/check", map, null, requestOptions, CheckResponse.class, $completion, 116);
    }

    @Override
    public final Object redeemVoucher(RedeemRequest request, Continuation $completion) {
        MapBuilder builder = new MapBuilder();
        builder.put("code", request.getCode());
        builder.put("package_key", request.getPackageKey());
        builder.put("platform", request.getPlatform());
        builder.put("app_version", request.getAppVersion());
        // country is optional and left out of the body when null, while the other four fields are
        // always put.
        String country = request.getCountry();
        if (country != null) {
            builder.put("country", country);
        }
        MapBuilder body = builder.build();
        String bearer = (String) profileValues.invoke();
        // Unlike checkVoucher, a null token becomes an empty string here, and a blank token is
        // sent as it is, so the header is always present.
        Map headers = MapHelper.singletonMap(
                "Authorization",
                (bearer == null) ? "" : bearer
        );

        RequestOptions requestOptions =
                new RequestOptions(null, headers, null, 125);
        return HttpClient.sendWithDefaults(client, "v2/vouchers/redeem", body, null, requestOptions, RedeemResponse.class, $completion, 116);
    }
}
