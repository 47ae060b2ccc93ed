// Stand-in for the GP SDK: the result of initSdk.
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
