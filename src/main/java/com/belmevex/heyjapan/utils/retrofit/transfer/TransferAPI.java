package com.belmevex.heyjapan.utils.retrofit.transfer;

import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.user.VirtualBill;
import com.belmevex.heyjapan.utils.retrofit.RetrofitClient;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the purchase server for the bank-transfer bill (transaction code and QR image) of a product at a price.
 */
public class TransferAPI {
    private final API api = RetrofitClient.getClient("https://app-api.example/resapi/").create(API.class);

    /** onStart runs as the request goes out; onResponse gets the response, or null when the request fails. */
    public void getQrCode(HashMap<String, String> body, VoidCallback onStart, QrCodeCallback onResponse) {
        onStart.execute();
        api.getQrCode(body).enqueue(new Callback<VirtualBill>() {
            @Override
            public void onResponse(Call<VirtualBill> call, Response<VirtualBill> response) {
                onResponse.onResponse(response);
            }

            @Override
            public void onFailure(Call<VirtualBill> call, Throwable t) {
                onResponse.onResponse(null);
            }
        });
    }

    public interface QrCodeCallback {
        void onResponse(Response<VirtualBill> response);
    }

    interface API {
        @POST("purchase/virtualBill")
        Call<VirtualBill> getQrCode(@Body HashMap<String, String> body);
    }
}
