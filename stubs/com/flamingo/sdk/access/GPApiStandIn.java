// Stand-in for the GP SDK: no sign-in or billing service is reached. Each call logs what it got and
// answers its observer at once with the code below; billing answers unpaid (4, the user cancelled).
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class GPApiStandIn implements IGPApi {
    private static final String TAG = "GPSDK";

    public static int initErrCode = 0;
    public static int userErrCode = 0;
    public static int payErrCode = 4;
    public static int uploadResultCode = 0;
    public static int exitResultCode = 1;
    public static IGPSDKInnerEventObserver innerEventObserver;

    private static int lastUin = 10000;
    private String uin;
    private String token;

    public void setLogOpen(boolean open) {
        Log.i(TAG, "setLogOpen " + open);
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity);
    }

    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        Log.i(TAG, "setSDKInnerEventObserver");
        innerEventObserver = observer;
    }

    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        Log.i(TAG, "initSdk " + appId + " " + appKey);
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = initErrCode;
        obsv.onInitFinish(result);
    }

    public void login(Context context, IGPUserObsv obsv) {
        Log.i(TAG, "login");
        if (userErrCode == 0) {
            uin = String.valueOf(++lastUin);
            token = UUID.randomUUID().toString();
        }
        GPUserResult result = new GPUserResult();
        result.mErrCode = userErrCode;
        obsv.onFinish(result);
    }

    public String getLoginUin() {
        return uin;
    }

    public String getLoginToken() {
        return token;
    }

    public void buy(GPSDKGamePayment p, IGPPayObsv obsv) {
        Log.i(TAG, "buy mItemName=" + p.mItemName + ", mPaymentDes=" + p.mPaymentDes
                + ", mItemPrice=" + p.mItemPrice + ", mItemCount=" + p.mItemCount
                + ", mCurrentActivity=" + p.mCurrentActivity + ", mSerialNumber=" + p.mSerialNumber
                + ", mItemId=" + p.mItemId + ", mReserved=" + p.mReserved + ", mPlayerId=" + p.mPlayerId
                + ", mPlayerNickName=" + p.mPlayerNickName + ", mServerId=" + p.mServerId
                + ", mServerName=" + p.mServerName + ", mRate=" + p.mRate);
        GPPayResult result = new GPPayResult();
        result.mErrCode = payErrCode;
        obsv.onPayFinish(result);
    }

    public void uploadPlayerInfo(GPSDKPlayerInfo p, IGPUploadPlayerInfoObsv obsv) {
        Log.i(TAG, "uploadPlayerInfo mType=" + p.mType + ", mGameLevel=" + p.mGameLevel
                + ", mPlayerId=" + p.mPlayerId + ", mPlayerNickName=" + p.mPlayerNickName
                + ", mServerId=" + p.mServerId + ", mServerName=" + p.mServerName
                + ", mBalance=" + p.mBalance + ", mGameVipLevel=" + p.mGameVipLevel
                + ", mPartyName=" + p.mPartyName);
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = uploadResultCode;
        obsv.onUploadFinish(result);
    }

    public void exit(IGPExitObsv obsv) {
        Log.i(TAG, "exit");
        GPExitResult result = new GPExitResult();
        result.mResultCode = exitResultCode;
        obsv.onExitFinish(result);
    }
}
