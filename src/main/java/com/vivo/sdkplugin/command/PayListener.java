/*
 * Callback that receives the pay details as a VivoPayInfo.
 */
package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayListener {
    void onPayInfo(VivoPayInfo payInfo);
}
