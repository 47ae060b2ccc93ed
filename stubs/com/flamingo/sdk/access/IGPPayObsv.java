// Stand-in for the GP SDK: the answer to buy.
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult payResult);
}
