package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client;

import app.coroutine.state.ErrorType;
import app.coroutine.state.RequestOptions;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface HttpClient {
    /**
     * Bit 64 of the mask nulls function2; the error type is always ErrorType.INTERNAL, whatever
     * the caller wants.
     */
    public static Object requestWithDefaults(HttpClient httpClient, String str, String str2, RequestOptions requestOptions, Po.p_2 function2, Ho.c_2 continuation2, int i) {
        if ((i & 64) != 0) {
            function2 = null;
        }
        return httpClient.request(str, str2, ErrorType.INTERNAL, requestOptions, function2, continuation2);
    }

    /**
     * Only bit 4 is honoured, nulling map; request options always reach fetch as null.
     */
    public static Object getWithDefaults(final HttpClient httpClient, final String str, Map map, final Class clazz, final Ho.j_2 continuation, int i) {
        if ((i & 4) != 0) {
            map = null;
        }
        return httpClient.fetch(str, map, null, clazz, continuation);
    }

    /**
     * Routes to get. Bits 2, 4 and 32 null map, options and class; i = 36 keeps map and nulls the
     * other two.
     */
    public static Object postWithDefaults(final HttpClient httpClient, final String str, final Map map, final RequestOptions requestOptions, final Class clazz, final Fo.e_2 continuation, final int i) {
        return httpClient.get(
                str,
                (i & 2) != 0 ? null : map,
                (i & 4) != 0 ? null : requestOptions,
                (i & 32) != 0 ? null : clazz,
                continuation);
    }

    /**
     * Bits 2, 4, 8 and 128 null body, map, options and class; i = 6 clears body and map only, and
     * other bits are ignored.
     */
    public static Object sendWithDefaults(HttpClient httpClient, String str, Object obj, Map map, RequestOptions requestOptions, Class cls, Fo.e_2 continuation2, int i) {
        if ((i & 2) != 0) {
            obj = null;
        }
        if ((i & 4) != 0) {
            map = null;
        }
        if ((i & 8) != 0) {
            requestOptions = null;
        }
        if ((i & 128) != 0) {
            cls = null;
        }
        return httpClient.send(str, obj, map, requestOptions, cls, continuation2);
    }

    /**
     * Same mask layout as sendWithDefaults, but the call ends in put.
     */
    public static Object putWithDefaults(HttpClient httpClient, String str, Object obj, Map map, RequestOptions requestOptions, Class cls, Ho.c_2 continuation2, int i) {
        if ((i & 2) != 0) {
            obj = null;
        }
        if ((i & 4) != 0) {
            map = null;
        }
        if ((i & 8) != 0) {
            requestOptions = null;
        }
        if ((i & 128) != 0) {
            cls = null;
        }
        return httpClient.put(str, obj, map, requestOptions, cls, continuation2);
    }

    Object execute(String str, RequestOptions requestOptions, Fo.e_2 continuation2);

    Object request(String str, String str2, ErrorType errorType, RequestOptions requestOptions, Po.p_2 function2, Ho.c_2 continuation2);

    Object delete(String str, RequestOptions requestOptions, Fo.e_2 continuation2);

    Object send(String str, Object obj, Map map, RequestOptions requestOptions, Class cls, Fo.e_2 continuation2);

    Object fetch(String str, Map map, RequestOptions requestOptions, Class cls, Ho.j_2 continuation);

    Object get(String str, Map map, RequestOptions requestOptions, Class cls, Fo.e_2 continuation2);

    Object postForm(String str, LinkedHashMap formData, RequestOptions requestOptions, Class cls, Fo.e_2 continuation2);

    Object postList(String str, List list, Class cls, Ho.c_2 continuation2);

    Object put(String str, Object obj, Map map, RequestOptions requestOptions, Class cls, Ho.c_2 continuation2);
}
