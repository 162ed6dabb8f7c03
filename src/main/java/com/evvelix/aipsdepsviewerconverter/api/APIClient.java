/*
 * Builds the Retrofit client for the remote API. The native library "converter" supplies the base
 * URL as Base64, and getRetrofit decodes it to UTF-8 text. It then pairs the URL with a lenient
 * Gson, a scalars converter and an OkHttp client with long timeouts.
 */
package com.evvelix.aipsdepsviewerconverter.api;

import android.util.Base64;

import okhttp3.OkHttpClient;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class APIClient {

    static {
        // Loading the library in the static initialiser binds the native l3 before getRetrofit can
        // call it.
        System.loadLibrary("converter");
    }

    /**
     * Each getRetrofit call builds a fresh Retrofit and overwrites this field instead of reusing
     * it.
     */
    private static Retrofit retrofit = null;

    // Supplies the Base64-encoded base URL
    public native static String l3();

    public static Retrofit getRetrofit() {
        byte[] decoded = Base64.decode(l3(), android.util.Base64.DEFAULT);
        String url = "";

        try {
            url = new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(createHttpClient())
                .build();

        return retrofit;
    }

    private static OkHttpClient createHttpClient() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 300 seconds gives connect, read and write a five-minute limit each.
            builder.connectTimeout(300, TimeUnit.SECONDS);
            builder.readTimeout(300, TimeUnit.SECONDS);
            builder.writeTimeout(300, TimeUnit.SECONDS);
            return builder.build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
