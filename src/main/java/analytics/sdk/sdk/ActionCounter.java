/*
 * Counts, per package name, the actions that reach handle under one particular action name, and
 * keeps those counters in PreferenceStore so they outlast the process. handle is the entry point:
 * for the matching action with non-null data, it runs countAction, then checkAction, then notifies
 * the ConfigSource if the action is on the monitor list, recording the time of that notification.
 * The query methods read the stored counters and trigger times back. All state lives in a
 * singleton created on the first getInstance call, and in its public fields.
 */
package analytics.sdk.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.common.common.util.util.StringDecoder;
import analytics.common.common.util.util.TextDecoder;
import sdk.core.base.util.store.PreferenceStore;
import sdk.core.common.tools.util.Logger;

public class ActionCounter {

    public static ActionCounter instance;
    public ArrayList<String> monitorEvents;
    public Sources.ConfigSource source;
    /**
     * Maps an action name to the wall-clock milliseconds of its latest notification; written only
     * in handle and read by the two trigger query methods.
     */
    public final HashMap<String, Long> triggers = new HashMap<>();

    public static ActionCounter getInstance() {
        if (instance == null) {
            instance = new ActionCounter();
        }
        return instance;
    }

    public void setSource(Sources.ConfigSource source) {
        final String info = StringDecoder.decode(new byte[] {}, 252)
                + source;
        Logger.log(TextDecoder.decode(new byte[] {}, 18), info);
        // A null source is ignored, so any previously set source stays in place.
        if (source != null)
            this.source = source;
    }

    public void setMonitorEvents(ArrayList<String> pakcageNameList) {
        final String logmasg = StringDecoder.decode(new byte[] {}, 34) + String.valueOf(pakcageNameList);
        Logger.log(TextDecoder.decode(new byte[] {}, 57), logmasg);
        // A null or empty list leaves the current list unchanged; a non-empty list is kept by
        // reference, not copied.
        if (pakcageNameList != null && pakcageNameList.size() > 0)
            monitorEvents = pakcageNameList;
    }

    // Increments the stored counter for the package named in the data.
    public final void countAction(HashMap<String, String> data) {
        String logmasg = StringDecoder.decode(new byte[] {}, 221) + data;
        Logger.log(StringDecoder.decode(new byte[] {}, 102), logmasg);

        // If the key is missing, the name is null and string concatenation makes the counter key
        // end in "null".
        final String local_package_name = data.get(StringDecoder.decode(new byte[] {}, 137));
        // Read, increment, write: a missing counter reads as 0, so the first call stores 1.
        int num = PreferenceStore.getInt(StringDecoder.decode(new byte[] {}, 91)
                + local_package_name, 0) + 1;
        PreferenceStore.putInt(TextDecoder.decode(new byte[] {}, 8)
                + local_package_name, num);

    }

    public final void checkAction(HashMap<String, String> data) {
        String logmasg = TextDecoder.decode(new byte[] {}, 145) + data;
        Logger.log(StringDecoder.decode(new byte[] {}, 98), logmasg);

        final String p_name = data.get(StringDecoder.decode(new byte[] {}, 33));
        final String state = data.get(StringDecoder.decode(new byte[] {}, 126));
        // Counted only when a state is present and differs from one particular state value; a
        // missing or empty state leaves the counter untouched.
        if (!TextUtils.isEmpty(state)) {
            if (!TextDecoder.decode(new byte[] {}, 133)
                    .equals(state)) {

                int num = PreferenceStore.getInt(TextDecoder.decode(new byte[] {}, 229)
                        + p_name, 0) + 1;
                PreferenceStore.putInt(StringDecoder.decode(new byte[] {}, 102)
                        + p_name, num);

            }
        }
    }

    public void handle(String action, HashMap<String, String> data) {

        final String local_action = StringDecoder.decode(new byte[] {}, 138) + action + StringDecoder.decode(new byte[] {}, 161) + data;
        Logger.log(StringDecoder.decode(new byte[] {}, 47), local_action);

        // Any other action name is only logged.
        if (TextDecoder.decode(new byte[] {}, 54)
                .equals(action)) {

            if (data != null) {
                countAction(data);

                checkAction(data);

                // Notification needs a monitor list that contains the action and a non-null
                // source; the trigger time is stored before the source is called.
                if (monitorEvents != null && monitorEvents.contains(action) && source != null) {
                    triggers.put(action, System.currentTimeMillis());
                    source.decode(action, data);
                }
            }

        }


    }

    public boolean isQueryEventTrigger(String action) {
        return triggers.containsKey(action);
    }

    public long queryEventTriggerNewTime(String action) {
        // Returns 0 for an action that has not been notified yet.
        Long time = triggers.get(action);
        return time == null ? 0L : time;
    }

    // the counter countAction keeps for a package
    public int queryAdTypeDisPlayCount(String packageName) {
        // Uses the same key expression that countAction reads with.
        return PreferenceStore.getInt(StringDecoder.decode(new byte[] {}, 91) + packageName, 0);
    }

    // the counter checkAction keeps for a package
    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String packageName) {
        return PreferenceStore.getInt(TextDecoder.decode(new byte[] {}, 229) + packageName, 0);
    }
}
