/*
 * Generic functional callback that receives a Retrofit Response of type T.
 */
package com.belmevex.heyjapan.listener;

import retrofit2.Response;

@FunctionalInterface
public interface ResponseCallback<T> {
    void execute(Response<T> response);
}
