// Stand-in for the GP SDK: the result of buy.
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;
}
