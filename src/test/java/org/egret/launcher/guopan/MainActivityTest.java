/*
 * Runs MainActivity under Robolectric, calls its script interfaces through the launcher, and
 * checks the log lines that GPApiStandIn and NativeLauncher write. Each test gets a fresh activity
 * from setUp and sends calls through play. It then reads the logs back by tag: GPSDK for what
 * reached the SDK, EgretScript for what went back to the script, and the Egret-prefixed tags for
 * callback text. Failure paths are forced by writing the static result codes on GPApiStandIn, so
 * putBackCodes must restore them after every test.
 */
package org.egret.launcher.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flamingo.sdk.access.GPApiStandIn;
import com.flamingo.sdk.access.IGPApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** Each job through MainActivity as Robolectric builds it, the script played through the Egret stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start, resume and visible, so the start-up
        // logs are already written before any test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A new activity does not reset these static fields, so each is put back to the value
     * GPApiStandIn starts with; a code added there needs a line here too.
     */
    @After
    public void putBackCodes() {
        GPApiStandIn.initErrCode = 0;
        GPApiStandIn.userErrCode = 0;
        GPApiStandIn.payErrCode = 4;
        GPApiStandIn.uploadResultCode = 0;
        GPApiStandIn.exitResultCode = 1;
    }

    /**
     * Clearing first means each check sees only this call's output, and idling the main looper
     * lets any work posted to the main thread finish before the assertions.
     */
    private void play(String name, String message) {
        ShadowLog.clear();
        activity.launcher.callFromScript(name, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the message text for one tag, in logging order; a tag never logged gives an empty
     * list.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * On an empty list get(-1) throws IndexOutOfBoundsException, which fails the test when nothing
     * was logged under the tag.
     */
    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    /**
     * Builds the login reply from whatever the SDK object held in MainActivity's private mIGPApi
     * field returns now. GPApiStandIn makes a new uin (10001, 10002, ...) and a random token on
     * each successful login, so this must be called after the login under test.
     */
    private String signedIn() {
        IGPApi api = ReflectionHelpers.getField(activity, "mIGPApi");
        return "GPloginCallback " + api.getLoginUin() + "&" + api.getLoginToken();
    }

    @Test
    public void startShowsSplashHandsOverTheSdkAndStartsTheGame() {
        // The splash is expected as the root layout's first child, the ImageView that
        // NativeLauncher.initViews adds.
        ImageView splash = (ImageView) ((FrameLayout) activity.findViewById(R.id.rootLayout)).getChildAt(0);
        assertEquals(R.drawable.gh_splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        // The order is checked too: logging turned off, then onCreate with this activity, then the
        // inner-event observer registered.
        assertEquals(List.of("setLogOpen false", "onCreate " + activity, "setSDKInnerEventObserver"), logs("GPSDK"));
        // These three stages come from loadRuntime and then startRuntime, each also passed to the
        // activity's progressCallback.
        assertEquals(List.of("loadingRuntime", "loadingGame", "gameStarted"), logs("EgretLauncher"));
    }

    @Test
    public void callNativeAnswersOnCallJS() {
        // The reply is the same whatever text the message holds.
        play("callNative", "any text at all");
        assertEquals(List.of("callJS message from native"), logs("EgretScript"));
    }

    @Test
    public void initTellsTheScriptOnlyOfSuccess() {
        play("GPSDKinit", "");
        assertEquals(List.of("initSdk YOUR_APP_ID YOUR_APP_KEY"), logs("GPSDK"));
        assertEquals(List.of("GPinitCallback sdk初始化成功"), logs("EgretScript"));

        // With a nonzero init code, nothing at all is expected to reach the script.
        GPApiStandIn.initErrCode = 2;
        play("GPSDKinit", "");
        assertEquals(List.of(), logs("EgretScript"));
    }

    @Test
    public void loginSendsUinAndTokenOnlyOnSuccess() {
        play("GPSDKlogin", "");
        assertEquals(List.of(signedIn()), logs("EgretScript"));

        // A failing code leaves GPApiStandIn's uin and token as they were, and no reply may reach
        // the script.
        GPApiStandIn.userErrCode = 1;
        play("GPSDKlogin", "");
        assertEquals(List.of(), logs("EgretScript"));
    }

    @Test
    public void sdkSignOutLogsInAgain() {
        ShadowLog.clear();
        // Calls the observer registered at start-up directly, without play, so the log is cleared
        // by hand; GPApiStandIn answers login synchronously, so the reply is already logged.
        GPApiStandIn.innerEventObserver.onSdkLogout();
        assertEquals(List.of("login"), logs("GPSDK"));
        assertEquals(List.of(signedIn()), logs("EgretScript"));
    }

    @Test
    public void chargeParsesTheMessageIntoBuy() {
        // The message is expected to split on & and then on the first = only. The later
        // mItemName=gold replaces gem, mReserved keeps a=b, and mServerName with no = becomes
        // empty. mItemCount and mRate come out as 1 and 10 though no key names them.
        play("GPSDKcharge", "mItemName=gem&mItemPrice=6.5&mReserved=a=b&mServerName&mItemName=gold");
        String buy = logs("GPSDK").get(0);
        assertTrue(buy, buy.startsWith("buy mItemName=gold, "));
        assertTrue(buy, buy.contains(", mItemPrice=6.5, mItemCount=1, mCurrentActivity=" + activity + ", "));
        assertTrue(buy, buy.contains(", mReserved=a=b, "));
        assertTrue(buy, buy.endsWith(", mServerName=, mRate=10"));
        // payErrCode is 4 unless a test sets it, so the last line under this tag must be the
        // cancel text.
        assertEquals("支付回调:用户取消", last(logs("Egret GPSDKcharge")));
    }

    @Test
    public void nonNumericAmountsThrowBeforeTheSdk() {
        // A price or balance that is not a number must throw out of callFromScript before the SDK
        // is called. Since play clears the log first, the final check covers only the second call.
        assertThrows(NumberFormatException.class, () -> play("GPSDKcharge", "mItemPrice=six&mReserved=r"));
        assertThrows(NumberFormatException.class, () -> play("GPSDKreportrole", "mType=1&mBalance=lots"));
        assertEquals(List.of(), logs("GPSDK"));
    }

    @Test
    public void reportRoleMapsTheTypeAndLogsTheAnswer() {
        // The index is the script's mType and the value is the mType that uploadPlayerInfo must
        // receive, so 0 gives 102, 1 gives 100, 2 gives 101 and 3 gives 103.
        String[] sdkTypes = {"102", "100", "101", "103"};
        for (int type = 0; type < sdkTypes.length; type++) {
            play("GPSDKreportrole", "mType=" + type + "&mBalance=160.5&mPlayerId=8001");
            String upload = logs("GPSDK").get(0);
            assertTrue(upload, upload.startsWith("uploadPlayerInfo mType=" + sdkTypes[type] + ", "));
            assertTrue(upload, upload.contains(", mPlayerId=8001, ") && upload.contains(", mBalance=160.5, "));
            assertEquals("上报数据回调:成功", last(logs("Egret GPSDKreportrole")));
        }

        // A nonzero result code such as 3 must report failure.
        GPApiStandIn.uploadResultCode = 3;
        play("GPSDKreportrole", "mType=2&mBalance=0");
        assertEquals("上报数据回调:失败", last(logs("Egret GPSDKreportrole")));
    }

    @Test
    public void closingTheExitDialogKeepsTheGameGoing() {
        // An exit code of 7 is expected to mean the dialog was closed, so the activity must not
        // start finishing.
        GPApiStandIn.exitResultCode = 7;
        play("GPSDKlogout", "");
        assertEquals(List.of("exit"), logs("GPSDK"));
        assertEquals("退出回调:调用关闭退出弹框", last(logs("Egret GPSDKlogout")));
        assertFalse(activity.isFinishing());
    }
}
