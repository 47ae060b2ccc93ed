// Stand-in for the GP SDK: hands over the stand-in API at once.
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPApiFactory {
    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        callback.onCallBack(new GPApiStandIn());
    }
}
