package com.dalleza.haochang.base.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalleza.haochang.app.http.ApiInterface;
import com.dalleza.haochang.base.http.gsondefaultadapter.FloatDefault0Adapter;
import com.dalleza.haochang.base.http.gsondefaultadapter.LongDefault0Adapter;
import com.dalleza.haochang.base.http.gsondefaultadapter.StringDefaultAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.hawk.Hawk;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit set-up of the app. The server is the system property server.url; the stored
 * login token goes with every request as the header "token".
 */
public class HttpUtil {
    private static HttpUtil instance;

    private final Retrofit retrofit;
    private final ApiInterface apiInterface;

    /**
     * The server's base URL, ending in "/"; the chat socket is on the same host and port.
     */
    public static String getServerUrl() {
        return System.getProperty("server.url", "http://127.0.0.1:8765/");
    }

    /**
     * The link with the login token added when it leads to this app's server; a link to another
     * site is left as it is, so the token stays with the app.
     */
    public static String withToken(String url, String token) {
        HttpUrl link = HttpUrl.parse(url);
        if (link == null || !link.host().equals(HttpUrl.get(getServerUrl()).host())) return url;
        return url + (url.contains("?") ? "&" : "?") + "token=" + token;
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    private HttpUtil() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(String.class, new StringDefaultAdapter())
                .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                .registerTypeAdapter(long.class, new LongDefault0Adapter())
                .registerTypeAdapter(Float.class, new FloatDefault0Adapter())
                .registerTypeAdapter(float.class, new FloatDefault0Adapter())
                .create();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    String token = Hawk.get("token");
                    Request.Builder request = chain.request().newBuilder();
                    if (!TextUtils.isEmpty(token) && !token.trim().isEmpty()) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Answers reach the screens on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        apiInterface = retrofit.create(ApiInterface.class);
    }

    public ApiInterface getApiInterface() {
        return apiInterface;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
