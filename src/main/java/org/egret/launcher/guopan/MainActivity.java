/*
 * Bridges an Egret game running in the launcher to the GP SDK for init, login, payment, role
 * reporting and exit. The activity first obtains the SDK API object, registers named interfaces
 * the game script can call, then loads the Egret runtime. Script calls arrive as strings; payment
 * and role calls parse them as "key=value&key=value" text. SDK observers log results, and init and
 * login success send a reply back to the script via callExternalInterface.
 */
package org.egret.launcher.guopan;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.util.Hashtable;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeCallback;
import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * Relies on the launcher and progressCallback fields inherited from NativeActivity.
 */
public class MainActivity extends NativeActivity {

    // Egret launcher token and GP SDK credentials
    private final String token = "YOUR_EGRET_TOKEN";
    /**
     * Passed together with APP_KEY to initSdk when the script calls GPSDKinit.
     */
    private String APP_ID = "YOUR_APP_ID";
    private String APP_KEY = "YOUR_APP_KEY";

    // 设置是否显示FPS
    private final boolean showFPS = false;

    private FrameLayout rootLayout = null;
    /**
     * Set only inside the GPApiFactory callback in onCreate; every bridge handler dereferences it,
     * so they rely on that callback having run before the script calls them.
     */
    private IGPApi mIGPApi;
    private Handler handler = new Handler();

    //初始化结果回调
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {

        // Only code 0 reaches the script, as GPinitCallback; codes 1 to 3 and unknown codes are
        // only logged, so the script hears nothing on failure.
        public void onInitFinish(GPSDKInitResult initResult) {
            Log.i("init", "GPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
            switch (initResult.mInitErrCode) {
                case 0://初始化成功
                    Log.e("init", "初始化回调:初始化成功");

                    MainActivity.this.launcher.callExternalInterface("GPinitCallback","sdk初始化成功");

                    break;

                case 1://初始化网络错误
                    Log.e("init", "初始化回调:初始化网络错误");
                    break;

                case 2://初始化配置错误
                    Log.e("init", "初始化回调:初始化配置错误");
                    break;

                case 3://游戏需要更新
                    Log.e("init", "初始化回调:游戏需要更新");
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Used both by the GPSDKlogin bridge call and by the automatic re-login after an SDK logout.
     */
    private IGPUserObsv mUserObsv = new IGPUserObsv() {

        public void onFinish(GPUserResult result) {
            switch (result.mErrCode) {
                case 0:// 登录成功
                    Log.d("Egret GPSDKlogin", "登录回调:登录成功");
                    Log.d("Egret GPSDKlogin uin", mIGPApi.getLoginUin());


                    // The reply joins uin and token with "&", e.g. uin "123" and token "abc" give
                    // "123&abc"; the script must split on the first "&".
                    MainActivity.this.launcher.callExternalInterface("GPloginCallback",
                            mIGPApi.getLoginUin()+"&"+mIGPApi.getLoginToken());

                    break;

                case 1: // 登录失败
                    Log.d("Egret GPSDKlogin", "登录回调:登录失败");
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Logs whether the role upload reported result code 0 (success) or anything else (failure).
     */
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(final GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
            // The logging is posted to the UI thread rather than run on the thread that delivered
            // the result.
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (gpUploadPlayerInfoResult.mResultCode == 0) {
                        Log.d("Egret GPSDKreportrole", "上报数据回调:成功");
                    } else {
                        Log.d("Egret GPSDKreportrole", "上报数据回调:失败");
                    }
                }
            });
        }
    };


    private IGPPayObsv mPayObsv = new IGPPayObsv() {

        public void onPayFinish(final GPPayResult payResult) {
            // A null result is dropped silently; non-null results go to showPayResult, which only
            // logs.
            if (payResult != null) {
                showPayResult(payResult);
            }
        }
    };

    private IGPExitObsv mExitObsv = new IGPExitObsv() {

        public void onExitFinish(GPExitResult exitResult) {
            switch (exitResult.mResultCode) {
                case 1://调用退出成功，请统计数据并执行退出逻辑
                    Log.d("Egret GPSDKlogout", "退出回调:调用退出游戏，请执行退出逻辑");
                    // Code 1 ends the whole process immediately, so nothing after the exit dialog
                    // runs; codes 6 and 7 only log, and any other code is ignored.
                    System.exit(0);
                    break;
                case 6://调用退出失败
                    Log.d("Egret GPSDKlogout", "退出回调:调用退出弹框失败");
                    break;
                case 7://关闭退出窗口
                    Log.d("Egret GPSDKlogout", "退出回调:调用关闭退出弹框");
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rootLayout = findViewById(R.id.rootLayout);

        // The SDK object arrives through this callback; initialization, logging off and the
        // inner-event observer are all configured on it there.
        GPApiFactory.getGPApiForMarshmellow(this, new Callback() {
            @Override
            public void onCallBack(IGPApi gpApi) {
                mIGPApi = gpApi;
                mIGPApi.setLogOpen(false);
                mIGPApi.onCreate(MainActivity.this);

                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        Log.e("onSdkLogout", "sdk登出回调:登录成功");
                        // After an SDK-side logout, login is opened again with the application
                        // context and the same observer, so a successful re-login sends
                        // GPloginCallback to the script again.
                        mIGPApi.login(getApplication(), mUserObsv);
                    }

                    @Override
                    public void onSdkSwitchAccount() {

                    }
                });
            }
        });
        // Builds the launcher views inside rootLayout with the gh_splash drawable and 12000 as the
        // third argument.
        launcher.initViews(rootLayout, R.drawable.gh_splash, 12000);
        // Interfaces are registered before loadRuntime is called, so they are in place before the
        // game starts.
        setExternalInterfaces();

        launcher.closeLoadingViewAutomatically = 0;
        launcher.clearGameCache = 1;
        launcher.logLevel = 2;

        // Receives loader stage names; only "loadingGame" acts, starting the runtime with false,
        // and the other stages are ignored.
        progressCallback = new NativeCallback() {
            @Override
            public void onCallback(String msg, int val) {
                switch (msg) {
                    case "loadingRuntime":
                        break;

                    case "loadingGame":
                        launcher.startRuntime(false);
                        break;

                    case "gameStarted":
                        break;

                    case "loadRuntimeFailed":
                        break;
                }
            }
        };

        // 加载引擎，引擎加载并初始化完成之后，会调用progressCallback通知
        launcher.loadRuntime(token);
    }


    private void setExternalInterfaces() {
        // Echo test: logs the script's message and replies through "callJS" with a fixed string.
        launcher.setExternalInterface("callNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("Egret Launcher", message);
                launcher.callExternalInterface("callJS","message from native");
            }
        });

        launcher.setExternalInterface("GPSDKinit", new INativePlayer.INativeInterface() {
            //初始化方法
            @Override
            public void callback(String message) {
                Log.d("Egret GPSDKinit", message);
                // The script's message is only logged; the app id, key and init observer come from
                // the fields above.
                mIGPApi.initSdk(MainActivity.this, APP_ID, APP_KEY, mInitObsv);
            }
        });

        launcher.setExternalInterface("GPSDKlogin", new INativePlayer.INativeInterface() {
            //登录方法
            @Override
            public void callback(String message) {
                Log.d("Egret GPSDKlogin", message);
                // The login result comes back later through mUserObsv, not as a return value.
                mIGPApi.login(MainActivity.this, mUserObsv);
            }
        });

        launcher.setExternalInterface("GPSDKcharge", new INativePlayer.INativeInterface() {
            //充值方法
            @Override
            public void callback(String message) {
                Log.d("Egret GPSDKcharge", message);
                //此处接收充值字符串，需要解析

                Hashtable<String, String> chargeTab = ParseChargeStr(message);
                // The script message must carry at least mItemPrice as a parseable float; other
                // missing keys simply leave the matching field null. For example
                // "mItemPrice=6&mItemName=gem" gives price 6.0 and name "gem".
                GPSDKGamePayment payParam = new GPSDKGamePayment();

                payParam.mItemName = chargeTab.get("mItemName");//物品名称
                payParam.mPaymentDes = chargeTab.get("mPaymentDes");//支付描述
                payParam.mItemPrice = Float.parseFloat(chargeTab.get("mItemPrice"));//物品价格
                // Quantity is always 1 and mRate is always 10 whatever the script sends.
                payParam.mItemCount = 1;//购买物品数量
                payParam.mCurrentActivity = MainActivity.this;//当前活动页面对象
                payParam.mSerialNumber = chargeTab.get("mSerialNumber");//游戏订单ID
                payParam.mItemId = chargeTab.get("mItemId");
                payParam.mReserved = chargeTab.get("mReserved");
                payParam.mPlayerId = chargeTab.get("mPlayerId");
                payParam.mPlayerNickName = chargeTab.get("mPlayerNickName");
                payParam.mServerId = chargeTab.get("mServerId");
                payParam.mServerName = chargeTab.get("mServerName");
                payParam.mRate = 10;
                Log.e("Egret GPSDKcharge", String.valueOf(payParam.mReserved));
                mIGPApi.buy(payParam, mPayObsv);
            }
        });

        launcher.setExternalInterface("GPSDKlogout", new INativePlayer.INativeInterface() {
            //登出方法
            @Override
            public void callback(String message) {
                Log.d("Egret GPSDKlogout", message);
                // Opens the SDK exit flow; whether the process ends is decided in mExitObsv.
                mIGPApi.exit(mExitObsv);
            }
        });

        launcher.setExternalInterface("GPSDKreportrole", new INativePlayer.INativeInterface() {
            //上报数据方法
            @Override
            public void callback(String message) {
                Log.d("Egret GPSDKreportrole", message);
                // Reuses the payment parser, so role data uses the same "key=value&key=value"
                // format.
                Hashtable<String, String> roleTab = ParseChargeStr(message);
                GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();

                // 将脚本传入的类型映射为SDK的上报类型
                if (roleTab.get("mType").equals("0")) {
                    Log.d("Egret GPSDKreportrole", "创建角色");
                    // Script codes map as 0 to 102, 1 to 100, 2 to 101 and 3 to 103; mType must be
                    // present, and any other value leaves mType unassigned here.
                    gpsdkPlayerInfo.mType = 102;
                } else if (roleTab.get("mType").equals("1")) {
                    Log.d("Egret GPSDKreportrole", "角色进入游戏");
                    gpsdkPlayerInfo.mType = 100;
                } else if (roleTab.get("mType").equals("2")) {
                    Log.d("Egret GPSDKreportrole", "角色升级");
                    gpsdkPlayerInfo.mType = 101;
                } else if (roleTab.get("mType").equals("3")) {
                    Log.d("Egret GPSDKreportrole", "退出游戏");
                    gpsdkPlayerInfo.mType = 103;
                }
                gpsdkPlayerInfo.mGameLevel = roleTab.get("mGameLevel");//角色等级
                gpsdkPlayerInfo.mPlayerId = roleTab.get("mPlayerId");//角色id
                gpsdkPlayerInfo.mPlayerNickName = roleTab.get("mPlayerNickName");//角色名称
                gpsdkPlayerInfo.mServerId = roleTab.get("mServerId");//服务器id
                gpsdkPlayerInfo.mServerName = roleTab.get("mServerName");//服务器名称
                // mBalance must be present and parse as a float, e.g. "mBalance=12.5" gives 12.5.
                gpsdkPlayerInfo.mBalance = Float.parseFloat(roleTab.get("mBalance"));//余额
                gpsdkPlayerInfo.mGameVipLevel = roleTab.get("mGameVipLevel");//VIP等级
                gpsdkPlayerInfo.mPartyName = roleTab.get("mPartyName");//工会名称

                Log.d("Egret GPSDKreportrole", "上报的信息为:" + gpsdkPlayerInfo.mGameLevel + ";"
                        + gpsdkPlayerInfo.mPlayerId + ";"
                        + gpsdkPlayerInfo.mPlayerNickName + ";"
                        + gpsdkPlayerInfo.mServerId + ";"
                        + gpsdkPlayerInfo.mServerName);

                // The upload result arrives asynchronously in mGPUploadPlayerInfoObsv.
                mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
            }
        });


    }


    /**
     * Translates the payment error code into a log line only; nothing is sent back to the script
     * for any code, and unlisted codes log the result's toString.
     */
    void showPayResult(GPPayResult gpPayResult) {
        switch (gpPayResult.mErrCode) {
            case 0:
                Log.d("Egret GPSDKcharge", "支付回调:购买成功");
                break;
            case 1:
                Log.d("Egret GPSDKcharge", "支付回调:用户被限制");
                break;
            case 2:
                Log.d("Egret GPSDKcharge", "支付回调:余额不足");
                break;
            case 3:
                Log.d("Egret GPSDKcharge", "支付回调:该订单已经完成");
                break;
            case 4://用户取消
                Log.d("Egret GPSDKcharge", "支付回调:用户取消");
                break;
            case 5:
                Log.d("Egret GPSDKcharge", "支付回调:服务器错误");
                break;
            case 6:
                Log.d("Egret GPSDKcharge", "支付回调:后台正在轮循购买");
                break;
            case 7:
                Log.d("Egret GPSDKcharge", "支付回调:后台购买成功");
                break;
            case 8:
                Log.d("Egret GPSDKcharge", "支付回调:后台购买超时");
                break;
            case 9://登录态失效
                Log.d("Egret GPSDKcharge", "支付回调:登录态失效");
                break;
            case 1000://其他错误
                Log.d("Egret GPSDKcharge", "支付回调:其他错误");
                break;
            case -1://无登陆
                Log.d("Egret GPSDKcharge", "支付回调:无登陆");
                break;
            case -2://参数错误
                Log.d("Egret GPSDKcharge", "支付回调:参数错误");
                break;
            default:
                Log.d("Egret GPSDKcharge", "支付回调:未知错误 " + gpPayResult.toString());
                break;
        }

    }

    /**
     * Turns "a=1&b=x=y&c" into a=1, b="x=y", c="" by splitting on "&" and then on the first "="
     * only.
     */
    private Hashtable<String, String> ParseChargeStr(String chargeString) {
        Log.d("Egret callNative", "开始解析支付参数");
        Hashtable<String, String> chargeMap = new Hashtable<String, String>();

        // An empty input yields one empty pair, so the map gets the key "" with value "".
        String[] pairs = chargeString.split("&");
        for (int i = 0; i < pairs.length; i++) {
            // 只按第一个"="拆分，值为空时记为空字符串
            String[] pair = pairs[i].split("=", 2);
            // A pair without "=" is stored with an empty value, not null.
            String value = pair.length > 1 ? pair[1] : "";
            // A repeated key keeps the last value, because put replaces the earlier entry.
            chargeMap.put(pair[0], value);
            Log.d(pair[0], value);
        }

        return chargeMap;
    }

}
