/*
 * Single-method callback delivering one String result to the caller.
 */
package plugin.manager.callback;

public interface StringResultCallback {
    void onResult(String result);
}
