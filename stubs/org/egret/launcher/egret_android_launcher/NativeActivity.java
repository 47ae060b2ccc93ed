// Stand-in for the Egret launcher: the activity that owns the launcher and its progress callback.
package org.egret.launcher.egret_android_launcher;

import android.app.Activity;

public class NativeActivity extends Activity {
    public NativeLauncher launcher = new NativeLauncher(this);
    public NativeCallback progressCallback;
}
