package com.altevel.mall.net.Interceptor;

import static org.junit.Assert.assertEquals;

import com.altevel.mall.StandIn;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The stand-in checks the common parameters and the opaque signature: it takes the request the
 * interceptor signed (query and form fields, the empty one left out) and refuses it unsigned.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonParamsInterceptorTest {

    @Test
    public void theServerTakesOnlyTheSignedRequest() throws IOException {
        StandIn.start();
        Request request = new Request.Builder().url("http://mall.example/v1/search/product?pageSize=2")
                .post(new FormBody.Builder().add("keyword", "电视").add("brands", "").build())
                .build();

        assertEquals(0, error(new OkHttpClient.Builder().addInterceptor(new CommonParamsInterceptor()).build(), request));
        assertEquals(10001, error(new OkHttpClient(), request));
    }

    private static int error(OkHttpClient client, Request request) throws IOException {
        try (Response response = client.newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), BaseResponse.class).getError();
        }
    }
}
