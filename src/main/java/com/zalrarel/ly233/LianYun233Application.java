/*
 * When the process starts, registers a new LianYun233 with Jsni under the name "LianYun233", then
 * passes application creation to Jsni.
 */
package com.zalrarel.ly233;

import android.app.Application;

import com.zalrarel.jsni.Jsni;

public class LianYun233Application extends Application {
    public LianYun233Application() {
    }

    public void onCreate() {
        super.onCreate();
        handInvokeCreate(this);
    }

    public static void handInvokeCreate(Application application) {
        Jsni.setPad(new LianYun233(), "LianYun233");
        Jsni.getInstance().onApplicationCreate(application);
    }
}
