/*
 * Network-check callback for ChannelLoader. It maps the result code to the loader's state, then
 * posts the returned value to the waiting callbacks.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.report.ReportHelper;

import encrypt.strings.strings.decoder.decoder.StringDecoder;

public class ReadResultHandler implements ChannelLoader.ReadCallback {

    public final ChannelLoader owner;

    public ReadResultHandler(ChannelLoader channelloader) {
        owner = channelloader;
    }

    @Override
    public void onResult(int i, String value) {
        // Code 1 confirms the channel and persists state 1 for the next init. Code 0 gives state
        // 2. Any other code, for example 5, resets state to 0 and is reported with "5" as its
        // parameter.
        switch (i) {
            case 0:
                ChannelLoader.setState(owner, 2);
                break;
            case 1:
                ChannelLoader.setState(owner, 1);
                SdkPreferences.from(ChannelLoader.getContext(owner)).saveState(1);
                break;
            default:
                ChannelLoader.setState(owner, 0);
                ReportHelper.reportWithParams(ChannelLoader.getContext(owner), StringDecoder.decode(new byte[]{}, 173),
                        new String[]{String.valueOf(i)});
                break;
        }
        ChannelLoader.postResult(owner, value);
    }
}
