package plugin.manager.callback;

public interface MessageEvent {
    void onResult(String result);
}
