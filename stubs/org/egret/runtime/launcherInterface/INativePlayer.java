// Stand-in for the Egret runtime: the interface that the script's calls reach.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
