// Stand-in for the Egret launcher: the runtime's progress callback.
package org.egret.launcher.egret_android_launcher;

public interface NativeCallback {
    void onCallback(String msg, int val);
}
