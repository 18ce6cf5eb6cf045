/*
 * Hides the progress shown on the given activity, then shows a short toast with a resource text.
 * The toast appears only when the manager has a session whose state is not 0.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceText;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class ShowToastTask implements Runnable {
    public final Activity activity;
    public final UnionSdkManager manager;

    public ShowToastTask(UnionSdkManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    @Override
    public void run() {
        // Progress is hidden before the session check, so it is removed even when no toast
        // follows.
        UnionSdkManager.hideProgress(this.manager, this.activity);
        // The null check comes first, and || short-circuits, so getState is never called on a null
        // session.
        if (UnionSdkManager.getSession(this.manager) == null || UnionSdkManager.getSession(this.manager).getState() == 0) {
            return;
        }
        Toast.makeText(UnionSdkManager.getContext(this.manager), ResourceText.getString(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 179)), Toast.LENGTH_SHORT).show();
    }
}
