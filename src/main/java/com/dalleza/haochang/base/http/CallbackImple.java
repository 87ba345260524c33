/*
 * Turns Retrofit's onResponse/onFailure pair into the onSuccess/onError methods that subclasses
 * implement, deciding which one each outcome reaches. A 2xx response with a body goes to
 * onSuccess, unless the body is a BaseBean whose code is not 1, 1000 or 1007. Code 401 also posts
 * a LoginOutEvent on the default EventBus before calling onError. Non-2xx responses and transport
 * failures end in onError, with a Throwable that carries the server's error text or a fixed
 * message. onProgress does nothing unless a subclass overrides it.
 */
package com.dalleza.haochang.base.http;

import android.text.TextUtils;
import android.util.Log;

import com.dalleza.haochang.app.general.event.LoginOutEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class  CallbackImple<T> implements Callback<T> {
    private static final String TAG = "http";

    public abstract void onSuccess(Call<T> call, T respone);

    public abstract void onError(Call<T> call, Throwable throwable);

    public void onProgress(long progress, long total) {
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            Log.e(TAG, "error msg = response is null");
            onError(call, new Throwable("response is null"));
            return;
        }
        // A 2xx response with a null body falls to the else branch. Retrofit gives successful
        // responses no errorBody, so this case ends in the "response errorBody is null" error.
        if (response.isSuccessful() && response.body() != null) {
            //请求成功
            if (response.body() instanceof BaseBean) {
                BaseBean baseBean = (BaseBean) response.body();
                Log.i(TAG, "返回结果 = " + baseBean.toString());
                // Codes 1, 1000 and 1007 all count as success. Any other code except 401, for
                // example 500 with msg "x", becomes onError(new Throwable("x")).
                if (baseBean.getCode() == 1 || baseBean.getCode() == 1000 || baseBean.getCode() == 1007) {
                    //请求成功
                    onSuccess(call, response.body());
                } else if (baseBean.getCode() == 401) {
                    // The event carrying 401 is posted first. onError then gets a fixed
                    // session-expired message rather than the server's msg.
                    EventBus.getDefault().post(new LoginOutEvent(401));
                    onError(call, new Throwable("登录过期，请重新登录"));
                } else {
                    onError(call, new Throwable(baseBean.getMsg()));
                }
            } else {
                //请求成功
                onSuccess(call, response.body());
            }
        } else {
            if (response.errorBody() != null) {
                try {
                    Log.e(TAG, "error url = " + call.request().url());
                    Log.e(TAG, "error code = " + response.code());
                    // string() reads the error stream to its end. A read failure is reported below
                    // as a generic message instead of propagating.
                    String errorJson = response.errorBody().string();
                    if (!TextUtils.isEmpty(errorJson)) {
                        //服务返回错误json
                        Throwable throwable = new Throwable(errorJson);
                        Log.e(TAG, "error msg = " + errorJson);
                        onError(call, throwable);
                    } else {
                        Log.e(TAG, "error msg = CallbackImple response errorBody msg is null");
                        onError(call, new Throwable("CallbackImple response errorBody msg is null"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "error msg = response errorBody read stream IOException");
                    onError(call, new Throwable("response errorBody read stream IOException " ));
                }
            } else {
                Log.e(TAG, "error code = " + response.code()+" response errorBody is null");
                onError(call, new Throwable("response errorBody is null"));
            }

        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Network or conversion failures arrive here, and the original Throwable is passed on
        // unchanged.
        Log.e(TAG, "onFailure = " + call.request().toString());
        onError(call, t);
    }
}
