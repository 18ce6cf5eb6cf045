// Stand-in for EventBus's Android main-thread poster (org.greenrobot:eventbus, served only as an AAR): delivers on the main looper.
package org.greenrobot.eventbus;

import android.os.Handler;
import android.os.Looper;

public class HandlerPoster implements Poster {

    private final EventBus eventBus;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HandlerPoster(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        handler.post(() -> eventBus.invokeSubscriber(subscription, event));
    }
}
