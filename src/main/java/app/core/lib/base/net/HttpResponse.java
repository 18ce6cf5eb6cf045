package app.core.lib.base.net;

/**
 * Status code and body of an HTTP exchange (code -1 when none took place).
 */
public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
