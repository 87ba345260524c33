/*
 * Adapts Retrofit's callback into two outcomes, onSuccess and onError, that subclasses implement.
 * A 2xx response with a body succeeds unless the body is a BaseBean whose code is not 1, 1000 or
 * 1007; such codes become errors carrying the bean's message, and code 401 also posts a
 * LoginOutEvent first. HTTP error responses turn their error body text into the error message, and
 * transport failures pass their Throwable through unchanged.
 */
package com.zalvolio.haochang.base.http;

import android.text.TextUtils;
import android.util.Log;

import com.zalvolio.haochang.app.general.event.LoginOutEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 模块：请求结果处理
 */
public abstract class CallbackImple<T> implements Callback<T> {

    private static final String TAG = "http";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response != null) {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body() instanceof BaseBean) {
                    BaseBean bean = (BaseBean) response.body();
                    Log.i(TAG, "返回结果 = " + bean.toString());
                    // Example: code 1000 goes to onSuccess; code 401 posts LoginOutEvent(401) and
                    // then reaches onError with getMsg() as the message.
                    if (bean.getCode() == 1 || bean.getCode() == 1000 || bean.getCode() == 1007) {
                        onSuccess(call, response.body());
                    } else {
                        if (bean.getCode() == 401) {
                            //token过期，重新登录
                            EventBus.getDefault().post(new LoginOutEvent(401));
                        }
                        onError(call, new Throwable(bean.getMsg()));
                    }
                } else {
                    // Bodies of other types need no code check, so any successful response with a
                    // body counts as a success.
                    onSuccess(call, response.body());
                }

            } else {
                if (response.errorBody() != null) {
                    try {
                        Log.e(TAG, "error url = " + call.request().url());
                        Log.e(TAG, "error code = " + response.code());
                        // string() reads the whole error stream, which can be consumed only once.
                        String msg = response.errorBody().string();
                        if (!TextUtils.isEmpty(msg)) {
                            Throwable throwable = new Throwable(msg);
                            Log.e(TAG, "error msg = " + msg);
                            onError(call, throwable);
                        } else {
                            Log.e(TAG, "error msg = " + "CallbackImple response errorBody msg is null");
                            onError(call, new Throwable("CallbackImple response errorBody msg is null"));
                        }
                    } catch (IOException e) {
                        // A read failure still reaches onError, so every branch ends in exactly
                        // one of onSuccess or onError.
                        e.printStackTrace();
                        Log.e(TAG, "error msg = " + "response errorBody read stream IOException");
                        onError(call, new Throwable("response errorBody read stream IOException "));
                    }
                } else {
                    Log.e(TAG, "error code = " + response.code() + " response errorBody is null");
                    onError(call, new Throwable("response errorBody is null"));
                }
            }
        } else {
            Log.e(TAG, "error msg = " + "response is null");
            onError(call, new Throwable("response is null"));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "onFailure = " + call.request().toString());
        onError(call, t);
    }

    public abstract void onError(Call<T> call, Throwable t);


    /**
     * No-op by default; subclasses override it to receive progress values.
     */
    public void onProgress(long progress, long max) {

    }

    public abstract void onSuccess(Call<T> call, T data);
}
