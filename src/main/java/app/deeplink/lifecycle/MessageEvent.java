/*
 * Pairs an integer code with a varargs payload array; both fields are public, and the getters
 * return them directly.
 */
package app.deeplink.lifecycle;

public class MessageEvent {
    public int what;
    public Object data[];

    public MessageEvent(int what, Object... data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object[] getData() {
        return data;
    }
}
