// Stand-in for the GP SDK: the answer to exit.
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult exitResult);
}
