/*
 * Defines one type through which callers report payments, purchases, item use, bonuses, level
 * progress, sign-in state and custom events to an analytics backend. Activity and Application
 * lifecycle callbacks are forwarded to the same object, so an implementation can start or pause
 * its tracking alongside them. Most members are abstract. The page, parameter, account and
 * first-launch hooks have empty bodies and do nothing unless a subclass overrides them.
 */
package analytics.bridge.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsBridge{
    public abstract boolean init(Context context);
    public abstract void setPlayerLevel(int iLevel);

    public abstract void pay(double amount, double price, int type);

    public abstract void pay(double amount, String sProductId, int iAmount, double price, int type);

    public abstract void buy(String item, int number, double price);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignIn(String authContext);

    public abstract void onResume(Activity activity);

    public abstract void profileSignOff();

    public abstract void use(String item, int number, double price);

    /**
     * The default body does nothing, so subclasses that lack common-parameter support need not
     * override it.
     */
    public void trackCommonParameter(Map<String, Object> map) {
    }

    public void trackCustomParameter(String sParam) {
    }

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void applicationAttachBaseContext(Application app);

    public abstract void applicationOnCreate(Application app);

    public abstract void setDebugMode(boolean debug);

    public abstract void bonus(String item, int type, double number, int price);

    public abstract void startLevel(String sLevelid);

    public abstract void finishLevel(String sLevelid, String sResult);
    public abstract void failLevel(String sLevelid, String sResult);
    public abstract void bonus(double coin, int source);
    public abstract void setOpenGLContext(GL10 openGLContext);

    /**
     * The overloads differ only in what they carry: a label, nothing extra, or a string map.
     * eventValue adds an int alongside the map.
     */
    public abstract void event(Context context, String id,String label);
    public abstract void event(Context context, String id);
    public abstract void event(Context context, String id, HashMap<String, String> map);
    public abstract void eventValue(Context context, String id, HashMap<String, String> map, int du);

    public void onPageStart(String pageName){

    }

    public void onPageEnd(String pageName){

    }

    public void setAccountId(String accountType) {
    }

    /**
     * Returns at once by default, and the list is ignored unless a subclass overrides this.
     */
    public void setFirstLaunchEvent(Context context, List<String> strings) {
        return;
    }

}
