// Stand-in for the GP SDK: the result of exit.
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
