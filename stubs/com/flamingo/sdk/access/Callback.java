// Stand-in for the GP SDK: hands the API over once it is ready.
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi gpApi);
}
