package com.cytaria.clear.dawdler.api;

import com.cytaria.clear.dawdler.R;
import com.cytaria.clear.dawdler.util.LRAppUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's Retrofit service. The server's address is the string resource api_base_url;
 * type names which of the app's servers is meant, and the app has the one.
 */
public class LRHRetrofitClient {
    private final LRHApiService service;

    public LRHRetrofitClient(int type) {
        service = new Retrofit.Builder()
                .baseUrl(LRAppUtils.INSTANCE.getApp().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LRHApiService.class);
    }

    public LRHApiService getService() {
        return service;
    }
}
