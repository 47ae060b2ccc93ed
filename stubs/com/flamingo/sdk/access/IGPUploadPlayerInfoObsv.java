// Stand-in for the GP SDK: the answer to uploadPlayerInfo.
package com.flamingo.sdk.access;

public interface IGPUploadPlayerInfoObsv {
    void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult);
}
