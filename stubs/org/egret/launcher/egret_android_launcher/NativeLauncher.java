// Stand-in for the Egret launcher and runtime: no engine runs; it shows the splash, reports its
// progress, and passes calls between the native interfaces and the script.
package org.egret.launcher.egret_android_launcher;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import org.egret.runtime.launcherInterface.INativePlayer;

public class NativeLauncher {
    public int closeLoadingViewAutomatically;
    public int clearGameCache;
    public int logLevel;

    private final NativeActivity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();

    public NativeLauncher(NativeActivity activity) {
        this.activity = activity;
    }

    public void initViews(FrameLayout root, int splash, int timeout) {
        ImageView view = new ImageView(activity);
        view.setImageResource(splash);
        root.addView(view);
    }

    public void loadRuntime(String token) {
        report("loadingRuntime");
        report("loadingGame");
    }

    public void startRuntime(boolean showFPS) {
        report("gameStarted");
    }

    private void report(String msg) {
        Log.i("EgretLauncher", msg);
        activity.progressCallback.onCallback(msg, 0);
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface iface) {
        interfaces.put(name, iface);
    }

    /** The native side calling the script. */
    public void callExternalInterface(String name, String message) {
        Log.i("EgretScript", name + " " + message);
    }

    /** The script calling the native interface kept under name. */
    public void callFromScript(String name, String message) {
        interfaces.get(name).callback(message);
    }
}
