/*
 * Declares success and failure notifications that carry no result data.
 */
package game.sdk.channel.vivo.callback;

public interface VivoCallback {

    void onSuccess();

    void onFailure();
}
