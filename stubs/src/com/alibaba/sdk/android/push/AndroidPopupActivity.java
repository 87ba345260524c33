// Stand-in for Alibaba push's AndroidPopupActivity (com.alibaba.sdk.android.push): the screen a vendor-channel
// notice opens. With no vendor channel, the notice comes in the starting intent's extras "title", "summary" and
// "extraMap" (a JSON object), and is handed to onSysNoticeOpened once the screen is created.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null && getIntent() != null && getIntent().hasExtra("title")) {
            onSysNoticeOpened(AliyunMessageIntentService.extra(getIntent(), "title"),
                    AliyunMessageIntentService.extra(getIntent(), "summary"),
                    AliyunMessageIntentService.toMap(AliyunMessageIntentService.extra(getIntent(), "extraMap")));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
