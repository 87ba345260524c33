// Stand-in for Alibaba push's CPushMessage (com.alibaba.sdk.android.push.notification): a pushed message.
package com.alibaba.sdk.android.push.notification

class CPushMessage(val title: String?, val content: String?)
