// Stand-in for the ads/attribution service that receives the login UI's "login" and "register"
// events (named by the efunEventListenerName setting). It only records them, e.g. "login:6", in
// a list a test can read.
package com.stub.ads;

import android.content.Context;

import com.talnora.os.control.AdsEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdsEventRecorder implements AdsEventListener {

    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public void loginEvent(Context context, int requestType) {
        EVENTS.add("login:" + requestType);
    }

    @Override
    public void registerEvent(Context context, int requestType) {
        EVENTS.add("register:" + requestType);
    }
}
