/*
 * Start and finish calls that bracket one effect install or uninstall.
 */
package us.renbenix.edit.sdk.core;

/** Reports an effect install or uninstall; retCode 0 is success, 1 failure. */
public interface IPGInstallCallback {
    void onInstallStart();

    void onInstallFinish(int retCode);
}
