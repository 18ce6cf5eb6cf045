/*
 * Class handed to AdInfo implementations, exposing a method taking a String-to-String map, an int
 * getter and a String getter.
 */
package plugin.manager.callback;

import java.util.HashMap;

public class StringDecoder3 {
    public void ads(HashMap<String, String> message) {
        throw null;
    }

    public int getVersion() {
        throw null;
    }

    public String assetsCopied() {
        throw null;
    }
}
