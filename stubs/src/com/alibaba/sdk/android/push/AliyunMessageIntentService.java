// Stand-in for Alibaba push's AliyunMessageIntentService (com.alibaba.sdk.android.push): with no push channel,
// a push is delivered by starting the service with an intent whose extras say what arrived: "type" (notification,
// message, opened, clickedWithNoAction, removed or receivedInApp), "title", "summary", "extraMap" (a JSON object),
// and for receivedInApp "openType", "openActivity", "openUrl"; for removed "messageId".
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String title = extra(intent, "title"), summary = extra(intent, "summary"), extraMap = extra(intent, "extraMap");
        switch (extra(intent, "type")) {
            case "notification":
                onNotification(this, title, summary, toMap(extraMap));
                break;
            case "message":
                // Only a title and content reach the message here, while the library's
                // CPushMessage also carries a message id and an app id.
                onMessage(this, new CPushMessage(title, summary));
                break;
            case "opened":
                onNotificationOpened(this, title, summary, extraMap);
                break;
            case "clickedWithNoAction":
                onNotificationClickedWithNoAction(this, title, summary, extraMap);
                break;
            case "removed":
                onNotificationRemoved(this, extra(intent, "messageId"));
                break;
            case "receivedInApp":
                onNotificationReceivedInApp(this, title, summary, toMap(extraMap), intent.getIntExtra("openType", 0),
                        extra(intent, "openActivity"), extra(intent, "openUrl"));
                break;
            default:
        }
    }

    static String extra(Intent intent, String name) {
        String value = intent.getStringExtra(name);
        return value != null ? value : "";
    }

    static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json.isEmpty() ? "{}" : json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException ignored) {
        }
        return map;
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);
}
