/*
 * Callback interface whose single method receives a StringDecoder3 instance.
 */
package plugin.manager.callback;

public interface AdInfo {
    void ads(StringDecoder3 manager);
}
