// Stand-in for the GP SDK: the result of uploadPlayerInfo.
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
