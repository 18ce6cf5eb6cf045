/*
 * Loads social plugin agents named in configuration, keeps them in a list, and routes app calls to
 * them by an integer type. init reads class names from XML strings returned by ConfigReader and
 * instantiates each class that extends PluginBase. Each agent joins the list only when its prepare
 * callback runs, and init then reads a default type from an XML asset. Activity lifecycle calls go
 * to every listed agent, and most feature calls find one agent through getAgent and either call it
 * directly or post the call through AdManager.post. A separate queue holds WxConfigCallback
 * listeners until setWxAppid supplies a value.
 */
package com.x.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.plugin.PluginBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import sdk.core.callback.WxConfigCallback;
import sdk.core.common.tools.util.ConfigReader;
import sdk.core.common.tools.util.Logger;
import sdk.core.common.tools.util.AdManager;
import sdk.core.callback.SocialCallback;
import sdk.core.callback.SocialResult;
import sdk.core.common.app.config.ConfigLocator;
import sdk.core.common.app.holder.AppContextHolder;
import sdk.internal.text.codec.strings.StringDecoder3;
import sdk.internal.text.codec.strings.StringDecoder;

public class SocialManager {
    /**
     * Created on the first getInstance call. Most public methods look agents up through
     * getInstance() rather than this, so they consult the shared instance's list.
     */
    private static SocialManager instance = null;

    /**
     * Static, so it is shared by every SocialManager. loadAgentClasses clears and refills it, and
     * init reads it right afterwards.
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {

    };
    /**
     * Holds only agents whose prepare callback has already run, in the order those callbacks
     * fired. getAgent searches it front to back.
     */
    private List<PluginBase> agents = new ArrayList<>();
    /**
     * Set before any loading starts, so init does its work at most once per instance, even if
     * loading fails part way.
     */
    private boolean initialized = false;
    /**
     * Stays 0 until init runs, then becomes 1 or a value from 2 to 4 chosen by the asset config.
     */
    private int defaultAgentType = 0;
    /**
     * Volatile so that a value written by setWxAppid on one thread is seen by
     * registerWxConfigCallback on another.
     */
    private volatile String wxAppid;
    /**
     * Created lazily by registerWxConfigCallback. A copy-on-write list lets the notify loop remove
     * entries while it iterates over its snapshot.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

    /**
     * Calls each queued callback once with the current wxAppid, which may be empty or null, and
     * removes it. Callbacks registered after this runs are queued again until the next setWxAppid
     * call.
     */
    private void notifyWxConfigCallbacks(){
        synchronized (SocialManager.class){
            if(wxConfigCallbacks == null || wxConfigCallbacks.size() == 0){
                Logger.warn(StringDecoder.decode(new byte[]{  }, 211), StringDecoder.decode(new byte[]{  }, 51));
                return;
            }
            for(WxConfigCallback callback:wxConfigCallbacks){
                callback.onResult(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * Fills agentClassNames from the config files. For each XML string, the text of the first
     * element with a certain tag name becomes one class name. A null context returns before the
     * clear, so names from an earlier call remain.
     */
    private void loadAgentClasses(Context context) {
        Logger.log(StringDecoder.decode(new byte[]{  }, 71), StringDecoder3.decode(new byte[]{  }, 193));
        if (context == null) {
            return;
        }
        // Clearing first means a second call replaces the names rather than appending duplicates.
        agentClassNames.clear();
        try {
            try {
                String configFile = ConfigLocator.get().getConfigPath(StringDecoder3.decode(new byte[]{  }, 143));
                String TAG = StringDecoder3.decode(new byte[]{  }, 133);
                Logger.log(TAG, StringDecoder.decode(new byte[]{  }, 214) + configFile);
                List<String> agentConfigXml = ConfigReader.readConfig(context, configFile);
                String TAG_1 = StringDecoder3.decode(new byte[]{  }, 184);
                Logger.log(TAG_1, StringDecoder3.decode(new byte[]{  }, 105) + agentConfigXml);
                // A null or empty result leaves the list empty, so init instantiates no agents.
                if (agentConfigXml == null || agentConfigXml.size() == 0) {
                    String TAG_4 = StringDecoder3.decode(new byte[]{  }, 45);
                    Logger.log(TAG_4, StringDecoder3.decode(new byte[]{  }, 68));
                    return;
                }
                // The try wraps the whole loop, so an IOException or parse error on one string
                // skips every remaining string. Names already added are kept.
                for (String xml : agentConfigXml) {
                    // A fresh factory and builder are made for each string. getBytes uses the
                    // platform default charset.
                    Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                            .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                    if (element != null) {
                        String TAG_2 = StringDecoder.decode(new byte[]{  }, 174);
                        Logger.log(TAG_2, StringDecoder3.decode(new byte[]{  }, 45));
                        Element item = (Element) element.getElementsByTagName(StringDecoder3.decode(new byte[]{  }, 16)).item(0);
                        // A string without the tag adds nothing. One with several matches adds
                        // only the first.
                        if (item != null) {
                            agentClassNames.add(item.getTextContent());
                            String TAG_3 = StringDecoder.decode(new byte[]{  }, 116);
                            Logger.log(TAG_3, StringDecoder3.decode(new byte[]{  }, 162) + item.getTextContent());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e1) {
                e1.printStackTrace();
            } catch (SAXException e2) {
                e2.printStackTrace();
            }
        } catch (Throwable t) {
            Logger.log(StringDecoder.decode(new byte[]{  }, 188), StringDecoder3.decode(new byte[]{  }, 37));
            throw t;
        }
        String TAG_5 = StringDecoder.decode(new byte[]{  }, 234);
        Logger.log(TAG_5, StringDecoder.decode(new byte[]{  }, 69));
    }

    /**
     * Loads the class with SocialManager's own class loader and creates it through its no-argument
     * constructor. Classes not assignable to PluginBase are skipped, and any exception during
     * loading or construction is swallowed, so a bad name simply produces no agent.
     */
    private void instantiateAgent(String clazz) {
        String TAG = StringDecoder3.decode(new byte[]{  }, 101);
        String className = clazz;
        String TAG_1 = StringDecoder3.decode(new byte[]{  }, 192);
        Logger.log(TAG, TAG_1 + className);
        if (className == null) {
            return;
        }
        Class<? extends PluginBase> pluginClass;
        pluginClass = PluginBase.class;
        ClassLoader loader;
        loader = getClass().getClassLoader();
        try {
            Class<?> agenttype;
            agenttype = loader.loadClass(className);
            if (!pluginClass.isAssignableFrom(agenttype)) {
                return;
            }
            PluginBase agent = (PluginBase) agenttype.newInstance();
            Logger.log(StringDecoder.decode(new byte[]{  }, 72), StringDecoder3.decode(new byte[]{  }, 129));
            // the agent is only registered once it reports back as prepared
            Runnable onPrepared = new Runnable() {

                @Override
                public void run() {
                    String TAG = StringDecoder3.decode(new byte[]{  }, 12);
                    String TAG_1 = StringDecoder3.decode(new byte[]{  }, 52);
                    Logger.log(TAG, TAG_1 + className);
                    // This runs on whatever thread prepare calls it from. Until it runs, getAgent
                    // cannot find this agent.
                    agents.add(agent);
                }

            };
            // The agent is prepared with the holder's Context rather than an Activity.
            agent.prepare(AppContextHolder.getInstance().getContext(), onPrepared);
            return;
        } catch (Exception e) {
            return;
        }
    }

    public SocialManager() {
    }

    /**
     * Lazy creation: the first call builds the instance and later calls return the same object.
     */
    public static SocialManager getInstance() {
        if (instance == null) {
            instance = new SocialManager();
        }
        return instance;
    }

    /**
     * Each activity hook below forwards its arguments to every agent currently in the list, in
     * registration order. With an empty list they do nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PluginBase agent : agents) {
            agent.handleActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (PluginBase agent : agents) {
            agent.handleConfigChange(activity, newConfig);
        }
    }

    /**
     * init runs first so that agents are loaded. Only agents whose prepare callback has already
     * fired at this point receive the forwarded call.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (PluginBase agent : agents) {
            agent.pauseActivity(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (PluginBase agent : agents) {
            agent.attachActivity(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (PluginBase agent : agents) {
            agent.handleNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PluginBase agent : agents) {
            agent.detachActivity(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (PluginBase agent : agents) {
            agent.onAttachCheck(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (PluginBase agent : agents) {
            agent.bindActivity(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (PluginBase agent : agents) {
            agent.saveState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (PluginBase agent : agents) {
            agent.finishActivity(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (PluginBase agent : agents) {
            agent.resumeActivity(activity);
        }
    }

    /**
     * Looks up the agent synchronously and does nothing if the type is not registered. The
     * callback copies the result into a new map that is not kept, so no data returns from here.
     */
    public void askPeopleForSomething(final int requestCode, String[] permissions, String grantResults, String extra, int social) {
        PluginBase agent = getInstance().getAgent(social);
        if (agent != null) {
            SocialCallback callback = new SocialCallback() {

                @Override
                public void onResult(SocialResult result) {
                    result.writeTo(new HashMap<>());
                }

            };
            agent.handlePermissionResult(requestCode, permissions, grantResults, extra, callback);
        }
    }

    /**
     * Linear search returning the first agent whose getType matches. With duplicate types, the one
     * registered earliest wins. The result is null for unknown types or agents still preparing.
     */
    public PluginBase getAgent(int type) {
        for (PluginBase agent : agents) {
            if (type == agent.getType()) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Before init this looks up type 0. Afterwards it uses 1 unless the asset names another type.
     */
    public PluginBase getDefaultAgent() {
        return getAgent(defaultAgentType);
    }

    /**
     * Copies the agent's getSettings result into a new map. Returns null if the agent is missing
     * or reports null.
     */
    public HashMap<String, String> getLoginResult(int id) {
        PluginBase agent = getInstance().getAgent(id);
        if (agent != null) {
            SocialResult message = agent.getSettings();
            if (message != null) {
                HashMap<String, String> map = new HashMap<>();
                message.writeTo(map);
                return map;
            }
        }
        return null;
    }

    /**
     * Same shape as getLoginResult, but reads getConfig from the agent.
     */
    public HashMap<String, String> getUserInfo(int id) {
        PluginBase agent = getInstance().getAgent(id);
        if (agent != null) {
            SocialResult message = agent.getConfig();
            if (message != null) {
                HashMap<String, String> map = new HashMap<>();
                message.writeTo(map);
                return map;
            }
        }
        return null;
    }

    public void init() {
        // Locks on this, so concurrent callers wait, and the later ones return early once
        // initialized is set.
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            loadAgentClasses(AppContextHolder.getInstance().getContext());
            // Agents are instantiated in the order their names were read.
            for (String clazz : agentClassNames) {
                instantiateAgent(clazz);
            }
            // Default before the asset is read. It stays 1 if the asset is missing, fails to
            // parse, lacks the tag, or holds text matching none of the four names.
            defaultAgentType = 1;
            try {
                InputStream configRaw = AppContextHolder.getInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{  }, 175));
                Element configRoot = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(configRaw).getDocumentElement();
                if (configRoot != null) {
                    Element defaultSocialAgentNode = (Element) configRoot.getElementsByTagName(StringDecoder3.decode(new byte[]{  }, 34)).item(0);
                    if (defaultSocialAgentNode != null) {
                        String s = defaultSocialAgentNode.getTextContent();
                        // The comparison ignores case. For example, text matching the third name
                        // sets the type to 3, and the first matching branch decides.
                        if (s.equalsIgnoreCase(StringDecoder.decode(new byte[]{  }, 194))) {
                            defaultAgentType = 1;
                        } else if (s.equalsIgnoreCase(StringDecoder3.decode(new byte[]{  }, 220))) {
                            defaultAgentType = 2;
                        } else if (s.equalsIgnoreCase(StringDecoder.decode(new byte[]{  }, 17))) {
                            defaultAgentType = 3;
                        } else if (s.equalsIgnoreCase(StringDecoder3.decode(new byte[]{  }, 135))) {
                            defaultAgentType = 4;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The agent lookup and the call both run later inside the posted Runnable. A missing key or
     * null map returns silently.
     */
    public void invite(final HashMap<String, String> params) {
        AdManager.post(new Runnable(){


            public void run() {
                HashMap map = params;
                if (map == null || map.get(StringDecoder.decode(new byte[]{  }, 131)) == null) {
                    return;
                }
                // parseInt throws NumberFormatException for a null or non-numeric value. That
                // exception is raised inside the posted Runnable, not to invite's caller.
                int social = Integer.parseInt((String) params.get(StringDecoder3.decode(new byte[]{  }, 80)));
                PluginBase agent = SocialManager.getInstance().getAgent(social);
                if (agent != null) {
                    // The result callback is empty, so the outcome of the call is discarded.
                    agent.setCustomParams(params, new SocialCallback() {
                        @Override
                        public void onResult(SocialResult result) {
                        }
                    });
                }
            }

        });
    }

    /**
     * Runs synchronously. It returns FALSE when params or the checked key is missing or when no
     * agent has that type. As in invite, a non-numeric value makes parseInt throw here.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params != null && params.get(StringDecoder.decode(new byte[]{  }, 111)) != null) {
            int social = Integer.parseInt((String) params.get(StringDecoder.decode(new byte[]{  }, 116)));
            PluginBase agent = getInstance().getAgent(social);
            if (agent != null) {
                return agent.isAvailable();
            }
        }
        return Boolean.FALSE;
    }

    /**
     * The next three checks each delegate to one agent method and return false when no agent is
     * registered for the type.
     */
    public boolean isInited(int social) {
        PluginBase agent = getInstance().getAgent(social);
        if (agent != null) {
            return agent.isReady();
        }
        return false;
    }

    public boolean isLogined(int social) {
        PluginBase agent = getInstance().getAgent(social);
        if (agent != null) {
            return agent.isEnabled();
        }
        return false;
    }

    public boolean isSupportSocialAgent(int social) {
        PluginBase agent = getInstance().getAgent(social);
        if (agent != null) {
            return agent.isInitialized();
        }
        return false;
    }

    /**
     * Passes url and videoId to the agent's recordError. An unknown type does nothing.
     */
    public void launchMiniProgram(int social, String url, String videoId) {
        PluginBase agent = getInstance().getAgent(social);
        if (agent != null) {
            agent.recordError(url, videoId);
        }
    }
    //跳转页面
    //目标应用已安装时打开url，否则打开deepinkurl
    public void launchPage(int type, String url, String deepinkurl) {
        // Only type 3 does anything; every other type returns without starting an activity.
        if (type == 3) {
                try {
                    String packagename=StringDecoder.decode(new byte[]{  }, 81);
                    // getPackageInfo throws when the package is not installed, which sends control
                    // to the catch block. A failing startActivity in the try also lands there.
                    AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(packagename, 0);
                    AppContextHolder.getInstance().getContext()
                            .startActivity(new Intent(StringDecoder.decode(new byte[]{  }, 53), Uri.parse(StringDecoder3.decode(new byte[]{  }, 78) + url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }catch (Exception e){
                    // An exception thrown by this fallback startActivity is not caught and reaches
                    // the caller.
                    AppContextHolder.getInstance().getContext()
                            .startActivity(new Intent(StringDecoder3.decode(new byte[]{  }, 97), Uri.parse(StringDecoder3.decode(new byte[]{  }, 175) + deepinkurl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

        }
    }
    /**
     * Each login overload posts its work through AdManager.post. The agent is looked up when the
     * Runnable runs, so an agent registered in between is found. This one calls init and discards
     * the result.
     */
    public void login(final int _type) {
        AdManager.post(new Runnable(){
            @Override
            public void run() {
                PluginBase agent = SocialManager.getInstance().getAgent(_type);
                if (agent != null) {
                    agent.init(new SocialCallback() {
                        @Override
                        public void onResult(SocialResult result) {
                            result.writeTo(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * Forwards rewardAmount to the agent's notifyResult. The callback copies the result into a map
     * that is not kept.
     */
    public void login(final int _type, final int rewardAmount) {
        AdManager.post(new Runnable(){
            @Override
            public void run() {
                PluginBase agent = SocialManager.getInstance().getAgent(_type);
                if (agent != null) {
                    agent.notifyResult(rewardAmount, new SocialCallback() {
                        @Override
                        public void onResult(SocialResult result) {
                            result.writeTo(new HashMap<>());
                        }
                    });
                }
            }

        });
    }
    /**
     * The caller's callback receives null when no agent has the type, so it must handle a null
     * result.
     */
    public void login(final int _type, final SocialCallback callback) {
        AdManager.post(new Runnable(){


            public void run() {
                PluginBase agent = SocialManager.getInstance().getAgent(_type);
                if (agent != null) {
                    agent.init(callback);
                } else {
                    callback.onResult(null);
                }
            }

        });
    }
    //登出
    public void logout(final int _type) {
        // Calls release on the matching agent on the posted Runnable. An unknown type does
        // nothing.
        AdManager.post(new Runnable(){


            public void run() {
                PluginBase agent = SocialManager.getInstance().getAgent(_type);
                if (agent != null) {
                    agent.release();
                }
            }

        });
    }
    /**
     * Calls clear on the matching agent. An unknown type does nothing.
     */
    public void openApplication(final int _type) {
        AdManager.post(new Runnable(){


            public void run() {
                PluginBase agent = SocialManager.getInstance().getAgent(_type);
                if (agent != null) {
                    agent.clear();
                }
            }

        });
    }
    /**
     * Always uses agent type 1, not defaultAgentType. The callback receives null if that agent is
     * not registered.
     */
    public void openWxCustomer(String jsonParams, String html, SocialCallback callback) {
        final String finalParamsJson = jsonParams;
        final String finalFile = html;
        AdManager.post(new Runnable(){

            @Override
            public void run() {
                PluginBase agent = SocialManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.reportEvent(finalParamsJson, finalFile, callback);
                } else {
                    callback.onResult(null);
                }
            }

        });
    }

    /**
     * The list is created even when callback is null. A non-empty appid is delivered at once on
     * the calling thread; otherwise the callback waits for setWxAppid.
     */
    public void registerWxConfigCallback(WxConfigCallback callback) {
        if(wxConfigCallbacks == null)wxConfigCallbacks = new CopyOnWriteArrayList<>();
        if(callback == null)return;
        if(! TextUtils.isEmpty(wxAppid)){
            callback.onResult(wxAppid);
        }else{
            wxConfigCallbacks.add(callback);
        }
    }

    public void setUserInfo(int social, HashMap<String, String> params) {
        PluginBase agent = getInstance().getAgent(social);
        if (agent != null) {
            agent.setExtras(params);
        }
    }

    /**
     * Stores the value first so that callbacks notified, and any registered later, see it.
     */
    public void setWxAppid(String str) {
        this.wxAppid = str;
        notifyWxConfigCallbacks();
    }

    /**
     * Same key check and parseInt rules as invite. requestLoad receives finalParams, the same map
     * that was checked.
     */
    public void share(HashMap<String, String> params) {
        final HashMap<String, String> finalParams = params;
        AdManager.post(new Runnable(){


            public void run() {
                HashMap map = params;
                if (map != null && map.get(StringDecoder.decode(new byte[]{  }, 189)) != null) {
                    int social = Integer.parseInt((String) params.get(StringDecoder3.decode(new byte[]{  }, 51)));
                    PluginBase agent = SocialManager.getInstance().getAgent(social);
                    if (agent != null) {
                        agent.requestLoad(finalParams, new SocialCallback() {
                            @Override
                            public void onResult(SocialResult result) {
                                // getData is read and its value ignored, so the share result is
                                // not passed anywhere.
                                if (result != null) {
                                    result.getData();
                                }
                            }
                        });
                    }
                }
            }

        });
    }
    /**
     * A type of 0 calls loadSettings. Any other value, for example 2, is passed to
     * applyOrientation along with the callback. Both callbacks copy the result into a map that is
     * not kept.
     */
    public void updateUserInfo(final int _type, final int type) {
        AdManager.post(new Runnable(){


            public void run() {
                PluginBase agent = SocialManager.getInstance().getAgent(_type);
                if (agent != null) {
                    if (type == 0) {
                        SocialCallback cb = new SocialCallback() {

                            @Override
                            public void onResult(SocialResult settings) {
                                settings.writeTo(new HashMap<>());
                            }

                        };
                        agent.loadSettings(cb);
                    } else {
                        SocialCallback reply = new SocialCallback() {

                            @Override
                            public void onResult(SocialResult userInfo) {
                                userInfo.writeTo(new HashMap<>());
                            }

                        };
                        agent.applyOrientation(reply, type);
                    }
                }
            }

        });
    }
    //获取用户信息
    public void updateUserInfo(final int _type, final SocialCallback callback) {
        AdManager.post(new Runnable(){


            public void run() {
                PluginBase agent = SocialManager.getInstance().getAgent(_type);
                if (agent != null) {
                    agent.loadSettings(callback);
                } else {
                    callback.onResult(null);
                }
            }

        });
    }

}
