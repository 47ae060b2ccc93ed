// Stand-in for the GP SDK: the result of login.
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;
}
