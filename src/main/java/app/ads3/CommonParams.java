/*
 * Builds, once when the class loads, a constant lookup from seven ParamKey constants to their
 * matching ParamValue entries and exposes it as params.
 */
package app.ads3;

import app.collections.MapUtils;
import core.Pair2;

public abstract class CommonParams {
    public static final Object params;

    static {
        ParamKey paramKey = ParamKey.TIMESTAMP;
        ParamValue paramValue = ParamValue.timestamp;
        ParamKey paramKey2 = ParamKey.CACHEBUSTING;
        ParamValue paramValue2 = ParamValue.cacheBusting;
        ParamKey paramKey3 = ParamKey.ERRORCODE;
        ParamValue paramValue3 = ParamValue.errorCode;
        ParamKey paramKey4 = ParamKey.REASON;
        ParamValue paramValue4 = ParamValue.reason;
        ParamKey paramKey5 = ParamKey.LIMITADTRACKING;
        ParamValue paramValue5 = ParamValue.limitAdTracking;
        ParamKey paramKey6 = ParamKey.APPBUNDLE;
        ParamValue paramValue6 = ParamValue.appBundle;
        ParamKey paramKey7 = ParamKey.OMIDPARTNER;
        ParamValue paramValue7 = ParamValue.omidPartner;
        // Each key is paired with the ParamValue of the same name, for example TIMESTAMP with
        // timestamp, and the pairs are passed to MapUtils.map in this order.
        Pair2[] pairs = {new Pair2(paramKey, paramValue), new Pair2(paramKey2, paramValue2), new Pair2(paramKey3, paramValue3), new Pair2(paramKey4, paramValue4), new Pair2(paramKey5, paramValue5), new Pair2(paramKey6, paramValue6), new Pair2(paramKey7, paramValue7)};
        Object kvs = MapUtils.map(pairs);
        // The field is typed as Object, so callers must cast it to use it as a map.
        params = kvs;
    }
}
