/*
 * Keeps one process-wide manager that starts the SDK session and, once the session reports a
 * successful init, sends launch, reconnect and login-restore commands through CommandClient. After
 * that it turns public calls such as pay, login, exit, real-name, vibrate, community, miss-order
 * and secretary into task objects posted on a main-thread Handler. Results come back through the
 * handle, on and notify methods, which look up the stored callback, fire it and usually drop it.
 * The callback is found in payCallbacks by order key, in signPayCallbacks by sign key, in
 * callbackRegistry by id, or in a single-slot field. initSdk must run first, since it sets
 * context, mainHandler, session, payFlowController and floatWindowManager, which later methods
 * use. Calls that arrive before the session is ready store pendingAction and their arguments, and
 * onInitResult replays them.
 */
package com.vivo.unionsdk.pay3;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.cache.ModuleInfo;
import com.vivo.sdkplugin.cache.ModuleRegistry;
import com.vivo.sdkplugin.cache.StringMasker;
import com.vivo.sdkplugin.command.CommandListener;
import com.vivo.sdkplugin.command.PayListener;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.FloatWindowManager;
import com.vivo.unionsdk.PayRecordStore;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.channel.ChannelLoader;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.pay2.GameServiceStrategy;
import com.vivo.unionsdk.pay2.PayStrategy;
import com.vivo.unionsdk.pay2.UnionSession;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stringguard.core.text.codec.decoder.StringDecoder;
import stringguard.core.text.codec.decoder.StringDecoder3;

public class UnionSdkManager {
   /**
    * Shared counter handed out by nextSequence; static, so one sequence for the whole process.
    */
   private static int sequence;
   private static UnionSdkManager instance;
   private SecretaryHandler secretaryHandler;
   private UnionSession session;
   private ProgressDialog progressDialog;
   private Context context;
   /**
    * Counts assist-view retries in recoverPendingOrders; only incremented, and capped there at
    * five.
    */
   private int retryCount;
   private MissOrderManager missOrderManager;
   private String pendingUserInfo;
   private Handler mainHandler;
   private boolean debugEnabled;
   /**
    * Gates showMissOrderView and uploadMissOrders; set true by initMissOrder, false when
    * initMissOrderHandler finds the pay version unsupported.
    */
   private boolean missOrderReady;
   private String ownPackageName;
   private VivoPayInfo pendingPayInfo;
   private String appKey;
   private VivoRechargeInfo pendingRechargeInfo;
   private int appType;
   private VivoPayCallback pendingPayCallback;
   /**
    * Maps a key to a HashSet of account callbacks; notifyAccountListeners casts values to HashSet
    * and entries to the account callback type, so other value types would fail there.
    */
   private HashMap accountCallbacks;
   private SignPayResultCallback pendingSignCallback;
   private VivoExitCallback exitCallback;
   private SignPayInfo pendingSignInfo;
   private VivoCommunityCallback communityCallback;
   private String pendingAccountId;
   private FillRealNameCallback realNameCallback;
   /**
    * Mode replayed by onInitResult for pending action 2.
    */
   private int pendingPayMode;
   private VivoRealNameInfoCallback realNameInfoCallback;
   private String pendingToken;
   private PayFlowController payFlowController;
   private String pendingExtra;
   /**
    * Activity saved for a deferred call; onInitResult hides its progress dialog and uses it to
    * replay the call.
    */
   private Activity pendingActivity;
   private MissOrderEventHandler missOrderHandler;
   private VibrateStatusCallback vibrateCallback;
   /**
    * Holds width at index 0 and height at index 1; filled by setScreenSize or read lazily from
    * PayRecordStore in showAssistView.
    */
   private int[] screenSize;
   private FloatWindowManager floatWindowManager;
   /**
    * Single-slot listener set by sendCommandWithPayListener and read by notifyPayInfo; a new send
    * replaces the earlier one.
    */
   private PayListener pendingPayListener;
   /**
    * Single-slot listener set by sendCommandWithListener; notifyCommandListener fires it without
    * clearing it, so clearCommandListener must be called to drop it.
    */
   private CommandListener pendingCommandListener;
   private boolean activityResumed = false;
   /**
    * Read by showAssistView and onInitResult; starts true and is not assigned elsewhere in this
    * class.
    */
   private boolean autoLogin = true;
   /**
    * Defaults to true and is replaced by the config value in initSdk; exposed through isSelfCheck.
    */
   private boolean selfCheck = true;
   /**
    * Started activities, without duplicates; its size decides whether the assist view and float
    * window are shown or hidden.
    */
   private ArrayList startedActivities = new ArrayList();
   /**
    * Exposed only through getCreatedActivities; this class itself neither adds to it nor reads it.
    */
   private HashSet createdActivities = new HashSet();
   private Activity currentActivity = null;
   /**
    * Created once in onInitResult and reused if init results arrive again.
    */
   private Thread shutdownHook = null;
   /**
    * Pay callbacks keyed by either trans number or CP order number, depending on the byCpOrder
    * flag the result handlers receive.
    */
   private HashMap payCallbacks = new HashMap();
   /**
    * Sign-pay callbacks keyed by sign key; onSignPayResult removes the entry as it fires it.
    */
   private HashMap signPayCallbacks = new HashMap();
   /**
    * Generic callbacks keyed by callback id; handleCallbackResult fires and removes the entry.
    */
   private Map callbackRegistry = new HashMap();
   // action to resume once initialization has finished, -1 when none is pending
   private int pendingAction = -1;
   /**
    * Set by registerSecretary as soon as the command is sent; notifyMessageCount refuses to
    * forward counts until then.
    */
   private boolean secretaryRegistered = false;
   /**
    * Registered on the application context by registerPackageReceiver during initSdk.
    */
   private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
   /**
    * Built once with this manager; exposed through getReconnectTask.
    */
   private Runnable reconnectTask = new ReconnectTask(this);

   /**
    * Private so instances come only from getInstance.
    */
   private UnionSdkManager() {
   }

   /**
    * Static pass-through used to read private state from outside; returns null before initSdk
    * creates the handler.
    */
   public static Handler getMainHandler(UnionSdkManager manager) {
      return manager.mainHandler;
   }

   public static VivoExitCallback getExitCallback(UnionSdkManager manager) {
      return manager.exitCallback;
   }

   /**
    * Local app type from the init config; getAppTypeFor uses it only for this app's own package.
    */
   private int getAppTypeValue() {
      return this.appType;
   }

   /**
    * False before initSdk because ownPackageName is still null and TextUtils.isEmpty treats null
    * as empty; afterwards true only for a context whose package equals the one saved at init.
    */
   private static boolean isOwnPackage(Context context) {
      String ownPackage = getInstance().getOwnPackage();
      return !TextUtils.isEmpty(ownPackage) && ownPackage.equals(context.getPackageName());
   }

   private String getOwnPackage() {
      return this.ownPackageName;
   }

   /**
    * Dismisses the last dialog created by showProgress; does nothing when the activity is null or
    * finishing, or when no dialog was ever created.
    */
   private void hideProgress(Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         if (this.progressDialog != null) {
            this.progressDialog.dismiss();
         }
      }

   }

   public static void hideProgress(UnionSdkManager manager, Activity activity) {
      manager.hideProgress(activity);
   }

   /**
    * Lazy creation guarded by the class lock, so two threads calling at once still get the same
    * instance; the instance's own fields are not synchronized.
    */
   public static synchronized UnionSdkManager getInstance() {
      if (instance == null) {
         instance = new UnionSdkManager();
      }

      return instance;
   }

   /**
    * Mutates payInfo before converting it. For app type 1, uid, extUid and token come from the
    * registry module for this package, and openId is that module's openId. For app type 2, uid is
    * copied from extUid. Other types are logged. The openId entry is put even when it is null, for
    * example for type 2 or when no module is registered.
    */
   private Map buildPayParams(VivoPayInfo payInfo) {
      String openId = null;
      if (this.appType == 1) {
         ModuleInfo moduleInfo = ModuleRegistry.getInstance().findModule(this.ownPackageName);
         if (moduleInfo != null) {
            openId = moduleInfo.getOpenId();
            payInfo.setUid(moduleInfo.getDisplayName());
            payInfo.setExtUid(moduleInfo.getOpenId());
            payInfo.setToken(moduleInfo.getToken());
         }
      } else if (this.appType == 2) {
         payInfo.setUid(payInfo.getExtUid());
      } else {
         LogUtils.e(StringDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 83));
      }

      Map params = payInfo.toMapParams();
      params.put(StringDecoder3.decode(new byte[]{}, 242), openId);
      return params;
   }

   public static void showProgress(UnionSdkManager manager, Activity activity) {
      manager.showProgress(activity);
   }

   public static void logPayInfo(UnionSdkManager manager, VivoPayInfo payInfo) {
      manager.logPayInfo(payInfo);
   }

   public static boolean isDebugMode(UnionSdkManager manager) {
      return manager.debugEnabled;
   }

   /**
    * Static form of ensureReadyChecked; showToast decides whether a not-ready state also shows a
    * toast.
    */
   public static boolean ensureReady(UnionSdkManager manager, boolean showToast) {
      return manager.ensureReadyChecked(showToast);
   }

   public static Activity getCurrentActivity(UnionSdkManager manager) {
      return manager.currentActivity;
   }

   public static FloatWindowManager getFloatWindowManager(UnionSdkManager manager) {
      return manager.floatWindowManager;
   }

   /**
    * Sends a report event with an empty parameter array through ReportHelper, using the
    * application context.
    */
   private void sendSdkBroadcast() {
      ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 21), new String[]{});
   }

   /**
    * The flag is set right after the command is sent, without waiting for any reply, so
    * notifyMessageCount starts forwarding immediately.
    */
   private void registerSecretary() {
      RegisterSecretaryCommand command = new RegisterSecretaryCommand();
      CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
      this.secretaryRegistered = true;
   }

   /**
    * Static setters here return the value they assign, so callers can use the assignment as an
    * expression.
    */
   public static int setPendingAction(UnionSdkManager manager, int action) {
      return manager.pendingAction = action;
   }

   public static int getPayMode(UnionSdkManager manager) {
      return manager.pendingPayMode;
   }

   public static int setPendingPayMode(UnionSdkManager manager, int mode) {
      return manager.pendingPayMode = mode;
   }

   public static Activity setCurrentActivity(UnionSdkManager manager, Activity activity) {
      return manager.currentActivity = activity;
   }

   public static Context getContext(UnionSdkManager manager) {
      return manager.context;
   }

   public static VivoPayInfo setPendingPayInfo(UnionSdkManager manager, VivoPayInfo payInfo) {
      return manager.pendingPayInfo = payInfo;
   }

   /**
    * The contains check keeps the list free of duplicates when an activity is started again. The
    * assist view is then requested, and for app type 0 the float window is shown once any activity
    * is tracked.
    */
   private void trackActivity(Activity activity) {
      if (!this.startedActivities.contains(activity)) {
         this.startedActivities.add(activity);
      }

      this.showAssistView(StringDecoder.decode(new byte[]{}, 229));
      if (this.appType == 0 && this.startedActivities.size() > 0) {
         this.floatWindowManager.show();
      }

   }

   /**
    * The message relies on VivoPayInfo's toString for its content.
    */
   private void logPayInfo(VivoPayInfo payInfo) {
      String message = StringDecoder.decode(new byte[]{}, 41) + payInfo;
      LogUtils.i(StringDecoder3.decode(new byte[]{}, 72), message);
   }

   public static UnionSession getSession(UnionSdkManager manager) {
      return manager.session;
   }

   /**
    * Each call builds a new non-cancelable dialog and schedules ProgressTimeoutTask 3000 ms later
    * on mainHandler, so initSdk must have run. A finishing or null activity is skipped, because
    * showing a dialog on it would fail.
    */
   private void showProgress(Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         this.progressDialog = new ProgressDialog(activity);
         this.progressDialog.setCanceledOnTouchOutside(false);
         this.progressDialog.setCancelable(false);
         this.progressDialog.setMessage(ResourceText.getText(StringDecoder3.decode(new byte[]{}, 60)));
         if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
         }

         this.mainHandler.postDelayed(new ProgressTimeoutTask(this, activity), 3000L);
      }

   }

   public static void trackActivity(UnionSdkManager manager, Activity activity) {
      manager.trackActivity(activity);
   }

   public static boolean checkReadyWithToast(UnionSdkManager manager) {
      return manager.checkReadyWithToastNow();
   }

   public static int getAppType(UnionSdkManager manager) {
      return manager.appType;
   }

   /**
    * Skipped only when no module is registered for this package and autoLogin is false. Otherwise
    * at least one started activity is required. Full screen defaults to true when there is no
    * current activity. For example, a tracked activity with screenSize {1080, 2340} sends width
    * 1080 and height 2340.
    */
   private void showAssistView(String source) {
      if (ModuleRegistry.getInstance().findModule(this.context.getPackageName()) == null && !this.autoLogin) {
         String message = StringDecoder.decode(new byte[]{}, 39) + this.autoLogin;
         LogUtils.d(StringDecoder.decode(new byte[]{}, 209), message);
      } else {
         if (this.startedActivities.size() > 0) {
            if (this.screenSize == null) {
               this.screenSize = PayRecordStore.getInstance(this.context).getScreenSize();
            }

            boolean fullScreen = true;
            Activity activity = this.getCurrentActivity();
            if (activity != null) {
               fullScreen = AppUtils.isFullScreen(activity);
            }

            String packageName = this.context.getPackageName();
            int width = this.screenSize[0];
            int height = this.screenSize[1];
            this.showAssistViewWithParams(packageName, width, height, fullScreen, source);
         }

      }
   }

   public static PayFlowController getPayFlowController(UnionSdkManager manager) {
      return manager.payFlowController;
   }

   /**
    * Removing an absent key is a no-op, so result handlers can call this whether or not a callback
    * was found.
    */
   private void removePayCallback(String orderKey) {
      String message = StringDecoder3.decode(new byte[]{}, 156) + orderKey;
      LogUtils.i(StringDecoder.decode(new byte[]{}, 61), message);
      this.payCallbacks.remove(orderKey);
   }

   public static HashMap getAccountCallbacks(UnionSdkManager manager) {
      return manager.accountCallbacks;
   }

   /**
    * Reports the numeric status as text, then fires and clears the one-shot callback; the callback
    * is dereferenced without a check, so callers must ensure it is set, as onRealNameResult does.
    */
   private void notifyRealNameStatus(int status) {
      String statusStr = String.valueOf(status);
      ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 63), new String[]{statusStr});
      this.realNameCallback.onRealNameStatus(status);
      this.realNameCallback = null;
   }

   public static VivoCommunityCallback getCommunityCallback(UnionSdkManager manager) {
      return manager.communityCallback;
   }

   public static void sendSdkBroadcastFor(UnionSdkManager manager) {
      manager.sendSdkBroadcast();
   }

   public static HashMap getPayCallbacks(UnionSdkManager manager) {
      return manager.payCallbacks;
   }

   public static HashMap getSignPayCallbacks(UnionSdkManager manager) {
      return manager.signPayCallbacks;
   }

   public static String getOwnPackageOf(UnionSdkManager manager) {
      return manager.ownPackageName;
   }

   /**
    * Post-increment, so the first call returns 0; not synchronized, and int overflow wraps to a
    * negative value after Integer.MAX_VALUE.
    */
   public static int nextSequence() {
      return sequence++;
   }

   public static Runnable getReconnectTask(UnionSdkManager manager) {
      return manager.reconnectTask;
   }

   public static HashSet getCreatedActivities(UnionSdkManager manager) {
      return manager.createdActivities;
   }

   /**
    * Uses the missOrderHandler field as it stands, so initMissOrderHandler stores the handler
    * before calling this or deferring it. Sets missOrderReady, which unlocks showMissOrderView and
    * uploadMissOrders.
    */
   private void initMissOrder() {
      MissOrderHandlerCommand command = new MissOrderHandlerCommand();
      CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
      this.missOrderManager = new MissOrderManager(this.context, this.missOrderHandler);
      this.missOrderReady = true;
   }

   public static VivoRealNameInfoCallback getRealNameInfoCallback(UnionSdkManager manager) {
      return manager.realNameInfoCallback;
   }

   /**
    * Readiness check that also shows a toast when the session is not ready.
    */
   private boolean checkReadyWithToastNow() {
      return this.ensureReadyChecked(true);
   }

   public static Map getCallbackRegistry(UnionSdkManager manager) {
      return manager.callbackRegistry;
   }

   /**
    * Listens for two actions filtered by one data scheme; registered on the application context,
    * so it lives as long as the process unless unregistered.
    */
   private void registerPackageReceiver() {
      IntentFilter filter = new IntentFilter();
      filter.addAction(StringDecoder.decode(new byte[]{}, 165));
      filter.addAction(StringDecoder.decode(new byte[]{}, 201));
      filter.addDataScheme(StringDecoder.decode(new byte[]{}, 124));
      this.context.registerReceiver(this.packageReceiver, filter);
   }

   /**
    * Chooses among three routes by a version code and by whether a module is registered. With a
    * module and version at least 1540, it sends a forum jump command. With a module and a version
    * from 600 up to 1539, it builds a URL with the own package name substituted. With no module
    * and version at least 1500, it uses jump type 2. Every other case, for example module present
    * with version 500, or no module with version 1200, opens a client activity with the login
    * token.
    */
   private void jumpToForum() {
      int versionCode = AppUtils.getVersionCode(this.context, StringDecoder.decode(new byte[]{}, 104));
      boolean hasModule = ModuleRegistry.getInstance().findModule(this.ownPackageName) != null;
      if (hasModule && versionCode >= 600) {
         if (versionCode >= 1540) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(this.ownPackageName, command);
         } else {
            HashMap params = new HashMap();
            params.put(StringDecoder3.decode(new byte[]{}, 139), StringDecoder3.decode(new byte[]{}, 206));
            params.put(StringDecoder3.decode(new byte[]{}, 101), StringDecoder3.decode(new byte[]{}, 157));
            String url = StringDecoder3.decode(new byte[]{}, 175)
                  .replace(StringDecoder.decode(new byte[]{}, 123), this.ownPackageName);
            JumpUtils.jumpTo(this.getCurrentActivity(), url, this.ownPackageName, params);
         }
      } else if (!hasModule && versionCode >= 1500) {
         HashMap params = new HashMap();
         params.put(StringDecoder.decode(new byte[]{}, 5), String.valueOf(true));
         JumpUtils.jumpTo(this.getCurrentActivity(), 2, this.ownPackageName, params);
      } else {
         HashMap params = new HashMap();
         params.put(StringDecoder.decode(new byte[]{}, 133), String.valueOf(26));
         params.put(StringDecoder.decode(new byte[]{}, 90), getInstance().getLoginToken());
         params.put(StringDecoder.decode(new byte[]{}, 27), String.valueOf(true));
         Activity activity = this.getCurrentActivity();
         String packageName = this.context.getPackageName();
         JumpUtils.jumpToClientActivity(activity, StringDecoder3.decode(new byte[]{}, 78), packageName, params);
      }
   }

   /**
    * Own package answers from local state; any other package is looked up through CommandServer
    * for the given context.
    */
   public static int getAppTypeFor(Context context, String packageName) {
      return isOwnPackage(context) ? getInstance().getAppTypeValue() : CommandServer.getInstance(context).getAppType(packageName);
   }

   public static Activity setPendingActivity(UnionSdkManager manager, Activity activity) {
      return manager.pendingActivity = activity;
   }

   public static MissOrderManager getMissOrderManager(UnionSdkManager manager) {
      return manager.missOrderManager;
   }

   public static FillRealNameCallback setRealNameCallback(UnionSdkManager manager, FillRealNameCallback callback) {
      return manager.realNameCallback = callback;
   }

   public static SignPayInfo setPendingSignInfo(UnionSdkManager manager, SignPayInfo signInfo) {
      return manager.pendingSignInfo = signInfo;
   }

   public static SignPayResultCallback setPendingSignCallback(UnionSdkManager manager, SignPayResultCallback callback) {
      return manager.pendingSignCallback = callback;
   }

   public static VibrateStatusCallback setVibrateCallback(UnionSdkManager manager, VibrateStatusCallback callback) {
      return manager.vibrateCallback = callback;
   }

   public static VivoCommunityCallback setCommunityCallback(UnionSdkManager manager, VivoCommunityCallback callback) {
      return manager.communityCallback = callback;
   }

   public static VivoExitCallback setExitCallback(UnionSdkManager manager, VivoExitCallback callback) {
      return manager.exitCallback = callback;
   }

   public static VivoPayCallback setPendingPayCallback(UnionSdkManager manager, VivoPayCallback callback) {
      return manager.pendingPayCallback = callback;
   }

   public static VivoRealNameInfoCallback setRealNameInfoCallback(UnionSdkManager manager, VivoRealNameInfoCallback callback) {
      return manager.realNameInfoCallback = callback;
   }

   public static VivoRechargeInfo setPendingRechargeInfo(UnionSdkManager manager, VivoRechargeInfo rechargeInfo) {
      return manager.pendingRechargeInfo = rechargeInfo;
   }

   public static HashMap setAccountCallbacks(UnionSdkManager manager, HashMap callbacks) {
      return manager.accountCallbacks = callbacks;
   }

   public static Map buildPayParamsFor(UnionSdkManager manager, VivoPayInfo payInfo) {
      return manager.buildPayParams(payInfo);
   }

   /**
    * First stores a boolean preference that is true only when status is 0 and module is non-null;
    * commit writes it synchronously. Then it walks every key's callback set. Status 0 calls login
    * with a masked account number, openId and access key, falling back to the backup key when the
    * access key is empty. Status 2 calls logout with logoutCode, and any other status calls
    * login-cancel. Status 0 needs a non-null module, since it is dereferenced.
    */
   private void notifyAccountListeners(int status, ModuleInfo module, int logoutCode) {
      if (this.context != null) {
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
         boolean loggedIn = status == 0 && module != null;
         preferences.edit().putBoolean(StringDecoder.decode(new byte[]{}, 242), loggedIn).commit();
      }

      if (this.accountCallbacks != null) {
         Iterator entryIterator = this.accountCallbacks.entrySet().iterator();

         while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            HashSet callbacks = (HashSet) entry.getValue();
            if (callbacks != null) {
               if (null != entry.getKey() && entry.getKey() instanceof String) {
                  String key = (String) entry.getKey();
                  String keyMessage = StringDecoder.decode(new byte[]{}, 251) + key;
                  LogUtils.i(StringDecoder.decode(new byte[]{}, 146), keyMessage);
               }

               Iterator callbackIterator = callbacks.iterator();

               while (callbackIterator.hasNext()) {
                  VivoAccountCallback callback = (VivoAccountCallback) callbackIterator.next();
                  if (callback != null) {
                     String message = StringDecoder.decode(new byte[]{}, 229) + callback.toString();
                     LogUtils.i(StringDecoder3.decode(new byte[]{}, 191), message);
                     if (status == 0) {
                        String accessKey = module.getAccessKey();
                        if (TextUtils.isEmpty(accessKey)) {
                           LogUtils.d(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 63));
                           accessKey = module.getBackupKey();
                        }

                        String accountNumber = StringMasker.maskNumber(module.getAccountNumber());
                        callback.onVivoAccountLogin(accountNumber, module.getOpenId(), accessKey);
                        // Passes the same module on to PayManager after each login callback, so
                        // with several callbacks it runs once per callback.
                        PayManager.getInstance().setChannelInfo(module);
                     } else if (status == 2) {
                        callback.onVivoAccountLogout(logoutCode);
                     } else {
                        callback.onVivoAccountLoginCancel();
                     }
                  }
               }
            }
         }
      }

   }

   public static void notifyRealNameStatusFor(UnionSdkManager manager, int status) {
      manager.notifyRealNameStatus(status);
   }

   /**
    * Hides the assist view only after the last tracked activity is gone.
    */
   private void hideAssistViewIfEmpty(long delay, String source) {
      if (this.startedActivities.size() <= 0) {
         this.hideAssistView(this.context.getPackageName(), delay, source);
      }

   }

   /**
    * Removal happens before the emptiness check, so stopping the last activity hides the assist
    * view and, for app type 0, the float window.
    */
   private void untrackActivity(Activity activity, long delay, String source) {
      this.startedActivities.remove(activity);
      this.hideAssistViewIfEmpty(delay, source);
      if (this.appType == 0 && this.startedActivities.size() <= 0) {
         this.floatWindowManager.hide();
      }

   }

   /**
    * Activity callbacks go on the Application; component callbacks need a context and are skipped
    * when it is null.
    */
   private void registerLifecycleCallbacks(Application app) {
      app.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
      if (null == this.context) {
         return;
      }

      this.context.registerComponentCallbacks(new ComponentCallbacksListener(this));
   }

   public static void untrackActivityFor(UnionSdkManager manager, Activity activity, long delay, String source) {
      manager.untrackActivity(activity, delay, source);
   }

   public static void hideAssistViewFor(UnionSdkManager manager, String packageName, long delay, String source) {
      manager.hideAssistView(packageName, delay, source);
   }

   /**
    * Drops the task silently when mainHandler is null, so the task-posting public methods do
    * nothing before initSdk.
    */
   private void postTask(Runnable runnable) {
      if (this.mainHandler != null) {
         this.mainHandler.post(runnable);
      }

   }

   /**
    * The command is sent only when the session state is 0; showToast is false, so a not-ready
    * state stays silent apart from the log.
    */
   private void showAssistViewWithParams(String packageName, int width, int height, boolean fullScreen, String source) {
      if (this.ensureReadyChecked(false)) {
         ShowAssitViewCommand command = new ShowAssitViewCommand();
         command.setCommandParams(width, height, fullScreen, source);
         CommandClient.getInstance().sendCommandToServer(packageName, command);
      }

   }

   /**
    * Same readiness gate as showing; the delay and source go to the server with the command.
    */
   private void hideAssistView(String packageName, long delay, String source) {
      if (this.ensureReadyChecked(false)) {
         HideAssitViewCommand command = new HideAssitViewCommand();
         command.setCommandParams(delay, source);
         CommandClient.getInstance().sendCommandToServer(packageName, command);
      }

   }

   public static boolean setActivityResumed(UnionSdkManager manager, boolean state) {
      return manager.activityResumed = state;
   }

   /**
    * Throws when there is no context, then reads the session state. A state other than 0 or 2
    * optionally shows a toast and logs a warning with a stack trace. It throws when the context
    * belongs to another package. A state outside 0, 1 and 2 also posts StateErrorTask. Only state
    * 0 returns true: state 2 returns false quietly, state 1 toasts and logs, and state 3 toasts,
    * logs and posts the task.
    */
   private boolean ensureReadyChecked(boolean showToast) {
      if (null == this.context) {
         throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 89));
      }

      int state = this.session.getState();
      if (state != 2 && state != 0) {
         if (showToast) {
            Toast.makeText(this.context, ResourceText.getText(StringDecoder.decode(new byte[]{}, 115)), Toast.LENGTH_SHORT).show();
         }

         String message = StringDecoder.decode(new byte[]{}, 189) + state;
         // logged with a Throwable so the caller's stack trace is recorded
         Throwable trace = new Throwable();
         LogUtils.w(StringDecoder3.decode(new byte[]{}, 12), message, trace);
      }

      if (!isOwnPackage(this.context)) {
         throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 136));
      }

      if (state != 0 && state != 2 && state != 1) {
         this.postTask(new StateErrorTask(this, state));
      }

      return state == 0;
   }

   public String getAppKey() {
      return this.appKey;
   }

   /**
    * Returns the session's app id, or null before initSdk has created a session.
    */
   public String getLoginToken() {
      String token;
      if (this.session == null) {
         token = null;
      } else {
         token = this.session.getAppId();
      }

      return token;
   }

   /**
    * Posted to the main thread; ignored before initSdk.
    */
   public void showCoolLight(int level) {
      this.postTask(new ShowCoolLightTask(this, level));
   }

   /**
    * A pending exit callback first triggers requestLogout with 20000, then fires and is cleared so
    * it runs once. Pending pay-flow state is cleared whether or not a callback existed.
    */
   public void handleExitConfirm(String callbackId) {
      String message = StringDecoder.decode(new byte[]{}, 59) + callbackId;
      LogUtils.i(StringDecoder3.decode(new byte[]{}, 146), message);
      if (this.exitCallback != null) {
         this.requestLogout(20000);
         this.exitCallback.onExitConfirm();
         this.exitCallback = null;
      }

      if (this.payFlowController != null) {
         this.payFlowController.clearPending();
      }

   }

   /**
    * Status 0 or 1 is reported to account listeners as a logout, with the status passed as the
    * logout code. Other statuses only clear pending pay-flow state. The assist view is hidden with
    * zero delay in both cases, which needs a non-null context.
    */
   public void handleLogoutResult(int status) {
      String resultStr = StringDecoder.decode(new byte[]{}, 145) + status;
      LogUtils.d(StringDecoder.decode(new byte[]{}, 211), resultStr);
      if (status != 0 && status != 1) {
         if (this.payFlowController != null) {
            this.payFlowController.clearPending();
         }
      } else {
         this.notifyAccountListeners(2, null, status);
      }

      this.hideAssistView(this.context.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 163));
   }

   /**
    * Puts the activity's package name under two different keys before jumping.
    */
   public void gotoGameCenter(Activity activity) {
      String packageName = activity.getPackageName();
      HashMap params = new HashMap();
      params.put(StringDecoder3.decode(new byte[]{}, 104), StringDecoder3.decode(new byte[]{}, 198));
      params.put(StringDecoder.decode(new byte[]{}, 127), packageName);
      params.put(StringDecoder3.decode(new byte[]{}, 204), packageName);
      params.put(StringDecoder3.decode(new byte[]{}, 163), StringDecoder3.decode(new byte[]{}, 224));
      params.put(StringDecoder.decode(new byte[]{}, 202), StringDecoder3.decode(new byte[]{}, 108));
      JumpUtils.jumpToGameCenter(activity, StringDecoder3.decode(new byte[]{}, 0), packageName, params);
   }

   /**
    * A null payInfo or activity returns without calling back. For app type 2, the plugin key is
    * set from extUid before the PayTask is queued, so the task sees it.
    */
   public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      if (payInfo == null) {
         return;
      }

      if (activity == null) {
         return;
      }

      if (this.appType == 2) {
         ModuleRegistry.getInstance().setPluginKey(payInfo.getExtUid());
      }

      this.postTask(new PayTask(this, payInfo, activity, callback));
   }

   /**
    * Same null guards as startPay, but the plugin key is not set here; the mode goes into
    * PayJumpTask.
    */
   public void startPayWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int mode) {
      if (payInfo == null) {
         return;
      }

      if (activity == null) {
         return;
      }

      this.postTask(new PayJumpTask(this, payInfo, activity, callback, mode));
   }

   /**
    * Status 1 makes notifyAccountListeners take its cancel branch; the -1 logout code is unused on
    * that path.
    */
   public void handleLoginCancel(String callbackId) {
      LogUtils.d(StringDecoder.decode(new byte[]{}, 145), StringDecoder3.decode(new byte[]{}, 187));
      this.notifyAccountListeners(1, null, -1);
      ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 129), new String[]{});
   }

   /**
    * The entry is removed even when it held no callback, so an id is answered at most once.
    */
   public void handleCallbackResult(String callbackId, String code, String data) {
      VivoCallback callback = (VivoCallback) this.callbackRegistry.get(callbackId);
      if (callback != null) {
         callback.onCallbackResult(callbackId, code, data);
      }

      this.callbackRegistry.remove(callbackId);
   }

   /**
    * No-op when initSecretary has not stored a handler.
    */
   public void notifySecretaryEnable(boolean enabled, int code) {
      if (this.secretaryHandler != null) {
         this.secretaryHandler.onSecretaryEnable(enabled, code);
      }

   }

   public Activity getCurrentActivity() {
      return this.currentActivity;
   }

   /**
    * App types 0 and 2 only clear pending pay-flow state. Any other type sends a logout command
    * when a version code is at least 1500 or a module is registered for this package. For example,
    * version 1400 with no module sends nothing.
    */
   public void requestLogout(int status) {
      if (this.appType != 0 && this.appType != 2) {
         if (this.context != null) {
            boolean fromModule = ModuleRegistry.getInstance().findModule(this.context.getPackageName()) != null;
            String message = StringDecoder3.decode(new byte[]{}, 16) + status + StringDecoder.decode(new byte[]{}, 106) + fromModule;
            LogUtils.d(StringDecoder.decode(new byte[]{}, 86), message);
            int versionCode = AppUtils.getVersionCode(this.context, StringDecoder.decode(new byte[]{}, 55));
            if (1500 <= versionCode || fromModule) {
               ClientRequestLogoutCommand logoutCommand = new ClientRequestLogoutCommand();
               logoutCommand.setCommandParams(status);
               CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), logoutCommand);
            }

         }
      } else {
         if (this.payFlowController != null) {
            this.payFlowController.clearPending();
         }

      }
   }

   /**
    * Needs a non-empty agreement number; it then marks the pay as withhold and goes through
    * startPushPay, which also needs a CP order number. Otherwise the callback gets -1.
    */
   public void payWithCpAgreement(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
         payInfo.setWithHoldPay(true);
         this.startPushPay(activity, payInfo, callback);
      } else {
         this.notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
      }
   }

   /**
    * Ignored until initMissOrder has created the manager.
    */
   public void handleMissOrder(String data) {
      if (this.missOrderManager != null) {
         this.missOrderManager.handleMissOrders(data);
      }

   }

   /**
    * Null before initSdk creates the session.
    */
   public PayStrategy getStrategy() {
      PayStrategy strategy;
      if (this.session == null) {
         strategy = null;
      } else {
         strategy = this.session.getStrategy();
      }

      return strategy;
   }

   /**
    * Counts arriving before registerSecretary are logged and dropped; after registration the
    * handler is dereferenced directly.
    */
   public void notifyMessageCount(int count) {
      if (!this.secretaryRegistered) {
         LogUtils.e(StringDecoder.decode(new byte[]{}, 232), StringDecoder3.decode(new byte[]{}, 142));
      } else {
         this.secretaryHandler.onMessageCountChanged(count);
      }

   }

   /**
    * Unlike handleExitConfirm, this neither requests a logout nor clears pay-flow state; it only
    * fires and clears the one-shot exit callback.
    */
   public void handleExitCancel(String callbackId) {
      String message = StringDecoder3.decode(new byte[]{}, 33) + callbackId;
      LogUtils.i(StringDecoder.decode(new byte[]{}, 206), message);
      if (this.exitCallback != null) {
         this.exitCallback.onExitCancel();
         this.exitCallback = null;
      }

   }

   /**
    * Shares showAssistView's gates: a registered module or autoLogin, plus at least one tracked
    * activity.
    */
   public void showFloatViewDefault() {
      this.showAssistView(StringDecoder.decode(new byte[]{}, 209));
   }

   /**
    * Posted to the main thread; ignored before initSdk.
    */
   public void gameVibrate(int effectId) {
      this.postTask(new GameVibrateTask(this, effectId));
   }

   public void setAppKey(String appKey) {
      this.appKey = appKey;
   }

   /**
    * Same path as requestLogout, with status 20002.
    */
   public void onLogoutSuccess() {
      this.requestLogout(20002);
   }

   /**
    * One-shot: the callback is cleared after its first status.
    */
   public void notifyVibrateStatus(int status) {
      if (this.vibrateCallback != null) {
         this.vibrateCallback.onReceivedVibrateStatus(status);
         this.vibrateCallback = null;
      }

   }

   public void showAssistViewForced() {
      this.showAssistView(StringDecoder.decode(new byte[]{}, 194));
   }

   /**
    * Does not clear the listener, so repeated results reach the same listener until
    * clearCommandListener runs.
    */
   public void notifyCommandListener(int status) {
      if (this.pendingCommandListener != null) {
         this.pendingCommandListener.onResult(status);
      }

   }

   /**
    * Every outstanding pay callback gets -100, with its map key used as the trans number, and the
    * map is emptied. If the strategy is a GameServiceStrategy that has not finished and an
    * activity is resumed, the assist view is requested again, at most five times in total.
    * Exceptions, including one from a null session, are caught and logged.
    */
   public void recoverPendingOrders() {
      String resumedStr = StringDecoder.decode(new byte[]{}, 192) + this.activityResumed;
      LogUtils.d(StringDecoder.decode(new byte[]{}, 13), resumedStr);

      try {
         Iterator iterator = this.payCallbacks.entrySet().iterator();

         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String transNo = (String) entry.getKey();
            VivoPayCallback callback = (VivoPayCallback) entry.getValue();
            OrderResultInfo orderResultInfo = (new OrderResultInfo.Builder()).transNo(transNo).build();
            notifyPayResult(-100, orderResultInfo, callback);
         }

         this.payCallbacks.clear();
         PayStrategy strategy = this.session.getStrategy();
         if (strategy instanceof GameServiceStrategy && this.activityResumed && !((GameServiceStrategy) strategy).isFinished()) {
            if (this.retryCount < 5) {
               ++this.retryCount;
               LogUtils.i(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 8));
               this.showAssistView(StringDecoder.decode(new byte[]{}, 237));
            }
         }
      } catch (Exception e) {
         String exceptionStr = StringDecoder3.decode(new byte[]{}, 214) + e;
         LogUtils.e(StringDecoder.decode(new byte[]{}, 155), exceptionStr);
      }

   }

   /**
    * After this, ensureReadyChecked throws and initSdk no longer sees a context, so it can run a
    * full init again.
    */
   public void clearContext() {
      this.context = null;
   }

   /**
    * Reads through ChannelStorage for the current context.
    */
   public String getChannelCode() {
      ChannelStorage storage = ChannelStorage.getInstance(this.context);
      return storage.getChannelCode();
   }

   /**
    * Posted to the main thread; ignored before initSdk.
    */
   public void openSecretary() {
      this.postTask(new OpenSecretaryTask(this));
   }

   public void cancelVibrate() {
      this.postTask(new CancelVibrateTask(this));
   }

   /**
    * The only place the command listener is dropped, since notifyCommandListener keeps it.
    */
   public void clearCommandListener() {
      this.pendingCommandListener = null;
   }

   public void clearPayListener() {
      this.pendingPayListener = null;
   }

   /**
    * When InitConfig is disabled, the code is stored as its mode and nothing else happens.
    * Otherwise a nonzero code or missing context stops here. On success it initializes the
    * registry and command client, points the client at the current strategy, and sends launch and
    * then reconnect. It restores login when a module exists, starts the pay flow, reporter, float
    * window and shutdown hook, and replays any deferred call.
    */
   public void onInitResult(int code) {
      String prefix = StringDecoder.decode(new byte[]{}, 137);
      String strategyLabel = StringDecoder.decode(new byte[]{}, 184);
      // Read before the context check, so a missing session fails here even when logging is
      // skipped.
      String strategy = String.valueOf(this.session.getStrategy());
      String appTypeLabel = StringDecoder3.decode(new byte[]{}, 234);
      if (this.context != null) {
         String stateStr = prefix + code + strategyLabel + strategy + appTypeLabel + getAppTypeFor(this.context, this.context.getPackageName())
               + StringDecoder.decode(new byte[]{}, 130) + "4741"
               + StringDecoder3.decode(new byte[]{}, 204)
               + StringDecoder3.decode(new byte[]{}, 223) + StringDecoder.decode(new byte[]{}, 206) + this.context.getPackageName();
         LogUtils.d(StringDecoder.decode(new byte[]{}, 244), stateStr);
      }
      if (!InitConfig.getInstance().isEnabled()) {
         InitConfig.getInstance().setMode(code);
         return;
      }

      if (code != 0) {
         return;
      }

      if (this.context == null) {
         return;
      }

      ModuleRegistry.getInstance().initContext(this.context);
      CommandClient.getInstance().init(this.context);
      CommandClient.getInstance().onInvokerChanged(this.session.getStrategy());
      ClientLaunchCommand clientLaunchCommand = new ClientLaunchCommand();
      clientLaunchCommand.setParams(ChannelLoader.getInstance().getChannel(), AppUtils.getConfigValue(this.context));
      CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), clientLaunchCommand);
      CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
      ModuleInfo info = ModuleRegistry.getInstance().findModule(this.context.getPackageName());
      if (info != null) {
         String moduleMessage = StringDecoder3.decode(new byte[]{}, 172) + info.getOpenId();
         LogUtils.i(StringDecoder.decode(new byte[]{}, 124), moduleMessage);
         RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
         restoreCommand.setCommandParams(info);
         // A module with extra info also carries its parent module, looked up by parent key, when
         // the registry has one.
         if (info.hasExtraInfo()) {
            ModuleInfo parent = ModuleRegistry.getInstance().getModuleByPackage(info.getParentKey());
            if (null != parent) {
               String parentMessage = StringDecoder3.decode(new byte[]{}, 79) + parent.getOpenId();
               LogUtils.i(StringDecoder.decode(new byte[]{}, 249), parentMessage);
               restoreCommand.addParentParam(parent);
            }
         }

         CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreCommand);
      }

      this.payFlowController.onResume();
      ReportHelper.initReporter(this.context);
      // The float window is started only for app types 0 and 1, matching trackActivity, which
      // shows it only for type 0.
      if (this.appType == 0 || this.appType == 1) {
         this.floatWindowManager.start();
      }

      // The hook thread is reused, so repeated successful init results register the same Thread.
      // Runtime rejects an already registered hook with an IllegalArgumentException, which is
      // caught and logged below.
      if (this.shutdownHook == null) {
         this.shutdownHook = new Thread(new HideAssistViewTask(this));
      }

      try {
         Runtime.getRuntime().addShutdownHook(this.shutdownHook);
      } catch (Exception e) {
         LogUtils.e(StringDecoder3.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 238), e);
      }

      int versionCode = AppUtils.getVersionCode(this.context, StringDecoder3.decode(new byte[]{}, 195));
      // The automatic assist view appears only when a version code is at least 1500 and autoLogin
      // is set.
      if (1500 <= versionCode && this.autoLogin) {
         this.showAssistView(StringDecoder.decode(new byte[]{}, 124));
      }

      // resume the call that arrived before initialization completed
      if (this.pendingAction == 0) {
         // Pending action 0 replays openUserCenter; the progress dialog is hidden first so it does
         // not linger over the replayed screen.
         this.hideProgress(this.pendingActivity);
         if (this.pendingActivity != null) {
            this.openUserCenter(this.pendingActivity);
         }
      } else if (this.pendingAction == 1) {
         this.hideProgress(this.pendingActivity);
         // Clearing the pending fields after the replay makes this null check fail on a later init
         // result, so the pay is not started twice.
         if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
            this.startPay(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
            this.pendingActivity = null;
            this.pendingPayInfo = null;
            this.pendingPayCallback = null;
         }
      } else if (this.pendingAction == 2) {
         this.hideProgress(this.pendingActivity);
         if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
            // Replays startPayWithMode with the stored mode.
            this.startPayWithMode(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback, this.pendingPayMode);
         }
      } else if (this.pendingAction == 3) {
         this.hideProgress(this.pendingActivity);
         if (this.pendingActivity != null && this.pendingRechargeInfo != null && this.pendingPayCallback != null) {
            // Replays a deferred recharge with the stored recharge info and pay callback.
            this.startRecharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
         }
      } else if (this.pendingAction == 4) {
         this.hideProgress(this.pendingActivity);
         if (this.pendingActivity != null && this.pendingAccountId != null) {
            // Token, user info and extra may be null; only the activity and account id are
            // required for the replay.
            this.startAccountPay(this.pendingActivity, this.pendingAccountId, this.pendingToken, this.pendingUserInfo, this.pendingExtra);
         }
      } else if (this.pendingAction == 5) {
         this.hideProgress(this.pendingActivity);
         if (this.pendingActivity != null && this.pendingSignInfo != null && this.pendingSignCallback != null) {
            // Fields are cleared after the replay for the same reason as the pay branch.
            this.startSignPay(this.pendingActivity, this.pendingSignInfo, this.pendingSignCallback);
            this.pendingActivity = null;
            this.pendingSignInfo = null;
            this.pendingSignCallback = null;
         }
      } else if (this.pendingAction == 6) {
         // Uses the handler stored by initMissOrderHandler when it deferred.
         this.initMissOrder();
      }
   }

   /**
    * Persists the size through PayRecordStore so showAssistView can load it later; needs a
    * context.
    */
   public void setScreenSize(int width, int height) {
      if (null == this.screenSize) {
         this.screenSize = new int[2];
      }

      this.screenSize[0] = width;
      this.screenSize[1] = height;
      PayRecordStore store = PayRecordStore.getInstance(this.context);
      store.setScreenSize(width, height);
   }

   /**
    * A null info or callback skips both the callback and the report. The report runs after the
    * callback, with a null first value, the code as text and the trans number.
    */
   public void notifyPayResult(int code, OrderResultInfo info, VivoPayCallback callBack) {
      if (info != null && callBack != null) {
         callBack.onVivoPayResult(code, info);
         ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 226),
               new String[]{null, String.valueOf(code), info.getTransNo()});
      }

   }

   /**
    * Requires initSdk to have created payFlowController.
    */
   public void notifyPayFlowResult(int code, boolean downloadJump, String message) {
      this.payFlowController.handleResult(code, downloadJump, message);
   }

   /**
    * A null activity is ignored; otherwise the launch is posted to the main thread.
    */
   public void openUserCenter(Activity activity) {
      if (activity != null) {
         this.postTask(new LaunchJumpTask(this, activity));
      }
   }

   /**
    * Unlike most entry points, no activity null check is done here before posting.
    */
   public void fillRealName(Activity activity, FillRealNameCallback callback) {
      this.postTask(new RealNameRequest(this, callback, activity));
   }

   /**
    * A null callback ends the call with no result. A null signInfo returns -3 at once. A null
    * activity is silently ignored, with no callback.
    */
   public void startSignPay(Activity activity, SignPayInfo signInfo, SignPayResultCallback callback) {
      if (callback == null) {
         return;
      }

      if (signInfo == null) {
         callback.onSignPayResult(-3, (String) null);
         return;
      }

      if (activity != null) {
         this.postTask(new SignPayTask(this, signInfo, callback, activity));
      }
   }

   /**
    * Posted without null checks on the activity or callback.
    */
   public void startAccountLogin(Activity activity, VivoAccountCallback callback) {
      this.postTask(new LoginTask(this, activity, callback));
   }

   /**
    * A null activity is ignored, so the exit callback is not stored or fired.
    */
   public void startExit(Activity activity, VivoExitCallback callback) {
      if (activity != null) {
         this.postTask(new ExitConfirmTask(this, callback, activity));
      }

   }

   /**
    * Needs a non-empty CP order number; it is then flagged as pushed by the SDK and goes through
    * startPay. Otherwise the callback gets -1.
    */
   public void startPushPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
         payInfo.setPushBySdk(true);
         this.startPay(activity, payInfo, callback);
      } else {
         this.notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
      }
   }

   /**
    * Same rule as startPushPay, routed through startPayWithMode with the mode.
    */
   public void startPushPayWithMode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int mode) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
         payInfo.setPushBySdk(true);
         this.startPayWithMode(activity, payInfo, callback, mode);
      } else {
         this.notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
      }
   }

   /**
    * A null activity is ignored; otherwise the query is posted.
    */
   public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
      if (activity != null) {
         this.postTask(new RealNameInfoTask(this, callback, activity));
      }
   }

   /**
    * Only the activity is checked; the recharge info and callback go to RechargeTask as given.
    */
   public void startRecharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback vivoPayCallback) {
      if (activity != null) {
         this.postTask(new RechargeTask(this, rechargeInfo, vivoPayCallback, activity));
      }
   }

   /**
    * When not ready, a toast is shown, the arguments are saved with pending action 4 and a
    * progress dialog appears for onInitResult to replay. When ready, the pending action is reset
    * and a ModuleInfo is built. Account page becomes openId, token the access key, user info the
    * module token and extra the backup key. The task is then posted directly on mainHandler.
    */
   public void startAccountPay(Activity activity, String accountPage, String token, String userInfo, String extra) {
      if (this.context == null) {
         return;
      }

      if (!this.checkReadyWithToastNow()) {
         this.pendingAction = 4;
         this.showProgress(activity);
         this.pendingAccountId = accountPage;
         this.pendingActivity = activity;
         this.pendingToken = token;
         this.pendingUserInfo = userInfo;
         this.pendingExtra = extra;
      } else {
         this.pendingAction = -1;
         ModuleInfo module = new ModuleInfo();
         module.setOpenId(accountPage);
         module.setAccessKey(token);
         module.setToken(userInfo);
         module.setBackupKey(extra);
         this.mainHandler.post(new AccountPayTask(this, module, accountPage, token, userInfo, extra, activity));
      }
   }

   /**
    * An unsupported pay version is reported and marks the miss-order feature as not ready.
    * Otherwise context and handler are required, and their absence throws a RuntimeException. When
    * the session is not ready, the handler is stored with pending action 6 and onInitResult
    * finishes the setup; when ready, setup runs at once.
    */
   public void initMissOrderHandler(Context context, MissOrderEventHandler handler) {
      if (!this.payFlowController.isPayVersionSupported(context)) {
         ReportHelper.reportWithParams(this.context, StringDecoder3.decode(new byte[]{}, 21), new String[0]);
         this.missOrderReady = false;
         LogUtils.e(StringDecoder3.decode(new byte[]{}, 124), StringDecoder3.decode(new byte[]{}, 220));
      } else {
         if (this.context == null) {
            throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 16));
         }

         if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 254));
         }

         if (!this.checkReadyWithToastNow()) {
            this.pendingAction = 6;
            this.missOrderHandler = handler;
            LogUtils.d(StringDecoder3.decode(new byte[]{}, 150), StringDecoder3.decode(new byte[]{}, 253));
         } else {
            this.pendingAction = -1;
            this.missOrderHandler = handler;
            this.initMissOrder();
         }

      }
   }

   /**
    * A null handler throws. A session not in state 0 answers false with code 1, and a missing sign
    * ability answers false with code 2. Otherwise registration is sent, and this method itself
    * fires no enable callback on that path.
    */
   public void initSecretary(Context context, SecretaryHandler handler) {
      if (handler == null) {
         throw new RuntimeException(StringDecoder.decode(new byte[]{}, 103));
      } else {
         this.secretaryHandler = handler;
         if (!this.ensureReadyChecked(false)) {
            this.secretaryHandler.onSecretaryEnable(false, 1);
         } else if (!this.payFlowController.hasSignAbility()) {
            this.secretaryHandler.onSecretaryEnable(false, 2);
         } else {
            this.registerSecretary();
         }

      }
   }

   /**
    * A null context skips the post, so the callback then gets no result.
    */
   public void requestCallback(Context context, String callbackId, String data, VivoCallback callback) {
      String message = StringDecoder.decode(new byte[]{}, 139) + callbackId;
      LogUtils.i(StringDecoder.decode(new byte[]{}, 154), message);
      if (context != null) {
         this.postTask(new UnionCommandTask(this, context, callback, callbackId, data));
      }

   }

   /**
    * A second call while a context is held only logs a warning. The application context is stored
    * first. Config must be non-null and the application context must be an Application, as it is
    * cast. The session is created and started last, after every field that onInitResult reads has
    * been set.
    */
   public void initSdk(Context context, String appKey, boolean debug, VivoConfigInfo config) {
      if (this.context != null) {
         LogUtils.w(StringDecoder3.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 60));
      } else {
         this.context = context.getApplicationContext();
         if (debug) {
            Toast.makeText(this.context, ResourceText.getText(StringDecoder3.decode(new byte[]{}, 237)), Toast.LENGTH_LONG).show();
         }

         WebPathFallback.getInstance().init(context, appKey, config);
         this.selfCheck = config.isSelfCheck();
         this.appType = config.getAppType();
         this.debugEnabled = debug;
         this.appKey = appKey;
         this.ownPackageName = this.context.getPackageName();
         String name = StringDecoder.decode(new byte[]{}, 30) + this.ownPackageName;
         LogUtils.d(StringDecoder3.decode(new byte[]{}, 158), name);
         this.mainHandler = new Handler(this.context.getMainLooper());
         this.floatWindowManager = new FloatWindowManager(this.context, this.appType);
         this.registerPackageReceiver();
         this.registerLifecycleCallbacks((Application) this.context);
         this.payFlowController = new PayFlowController(this.context);
         this.session = new UnionSession(this.context, appKey, this.appType, debug);
         this.session.start();
      }
   }

   /**
    * Account login through this entry is never silent, so listeners are notified.
    */
   public void onAccountLogin(ModuleInfo info) {
      this.performLogin(info, false, StringDecoder3.decode(new byte[]{}, 3));
   }

   /**
    * Requests the assist view and sends a login command with the stored account key. Non-silent
    * logins also notify account listeners with status 0 and send a report with the source; silent
    * ones only send the command. Nothing happens without a context.
    */
   public void performLogin(ModuleInfo module, boolean silent, String source) {
      String message = StringDecoder.decode(new byte[]{}, 129) + silent;
      LogUtils.d(StringDecoder.decode(new byte[]{}, 112), message);
      if (this.context != null) {
         this.showAssistView(StringDecoder.decode(new byte[]{}, 129));
         ClientLoginCommand loginCommand = new ClientLoginCommand();
         PayRecordStore store = PayRecordStore.getInstance(this.context);
         loginCommand.setCommandParams(store.getAccountKey(), silent);
         CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), loginCommand);
         if (!silent) {
            this.notifyAccountListeners(0, module, -1);
            ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 127),
                  new String[]{StringDecoder3.decode(new byte[]{}, 81), source});
         }
      }

   }

   /**
    * Replaces any earlier command listener and sends through AuthManager rather than
    * CommandClient.
    */
   public void sendCommandWithListener(BaseCommand command, CommandListener listener, String packageName) {
      this.pendingCommandListener = listener;
      AuthManager.getInstance().sendCommand(packageName, command);
   }

   /**
    * Replaces any earlier pay listener; sends through AuthManager.
    */
   public void sendCommandWithPayListener(BaseCommand command, PayListener listener, String packageName) {
      this.pendingPayListener = listener;
      AuthManager.getInstance().sendCommand(packageName, command);
   }

   /**
    * The key is the CP order number when byCpOrder is set, else the trans number. The status text
    * becomes the code, with -100 when it is empty or not numeric, so "0" gives 0 and "abc" gives
    * -100. The entry is removed whether or not a callback was found.
    */
   public void handleOrderResult(OrderResultInfo orderInfo, String status, boolean byCpOrder) {
      String message = StringDecoder3.decode(new byte[]{}, 50) + orderInfo.toString() + StringDecoder.decode(new byte[]{}, 169) + status;
      LogUtils.i(StringDecoder.decode(new byte[]{}, 164), message);
      String orderKey;
      if (byCpOrder) {
         orderKey = orderInfo.getCpOrderNumber();
      } else {
         orderKey = orderInfo.getTransNo();
      }

      VivoPayCallback callback = (VivoPayCallback) this.payCallbacks.get(orderKey);
      if (callback != null) {
         int code = -100;

         try {
            if (!TextUtils.isEmpty(status)) {
               code = Integer.valueOf(status);
            }
         } catch (NumberFormatException e) {
            String error = e.toString();
            LogUtils.d(StringDecoder.decode(new byte[]{}, 24), error);
         }

         notifyPayResult(code, orderInfo, callback);
      }

      removePayCallback(orderKey);
   }

   /**
    * Reports code 0 for the keyed callback, then removes it; a missing callback makes
    * notifyPayResult a no-op.
    */
   public void handleOrderCallback(OrderResultInfo orderInfo, boolean byCpOrder) {
      String message = StringDecoder3.decode(new byte[]{}, 211) + orderInfo.toString();
      LogUtils.i(StringDecoder3.decode(new byte[]{}, 146), message);
      String orderKey;
      if (byCpOrder) {
         orderKey = orderInfo.getCpOrderNumber();
      } else {
         orderKey = orderInfo.getTransNo();
      }

      VivoPayCallback callback = (VivoPayCallback) this.payCallbacks.get(orderKey);
      this.notifyPayResult(0, orderInfo, callback);
      this.removePayCallback(orderKey);
   }

   /**
    * isSuccess is only logged; the callback receives -1, and the entry is then removed.
    */
   public void handleOrderCompletion(OrderResultInfo orderInfo, boolean isSuccess, boolean byCpOrder) {
      String message = StringDecoder.decode(new byte[]{}, 128) + orderInfo.toString() + StringDecoder3.decode(new byte[]{}, 220) + isSuccess;
      LogUtils.i(StringDecoder3.decode(new byte[]{}, 12), message);
      String orderKey;
      if (byCpOrder) {
         orderKey = orderInfo.getCpOrderNumber();
      } else {
         orderKey = orderInfo.getTransNo();
      }

      VivoPayCallback callback = (VivoPayCallback) this.payCallbacks.get(orderKey);
      this.notifyPayResult(-1, orderInfo, callback);
      this.removePayCallback(orderKey);
   }

   /**
    * Posted to the main thread; ignored before initSdk.
    */
   public void requestVibrate(VibrateStatusCallback callback) {
      this.postTask(new RequestVibrateTask(this, callback));
   }

   /**
    * Skipped without a context; otherwise posted.
    */
   public void openCommunity(VivoCommunityCallback callback) {
      if (this.context != null) {
         this.postTask(new OpenCommunityTask(this, callback));
      }

   }

   /**
    * Only FORUM and SECRETARY lead anywhere; other jump types are ignored.
    */
   public void jumpTo(VivoConstants.JumpType type) {
      if (type == null) {
         LogUtils.e(StringDecoder3.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 138));
      } else if (this.context == null) {
         LogUtils.e(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 39));
      } else {
         switch (type) {
            case FORUM:
               this.jumpToForum();
               break;
            case SECRETARY:
               this.openSecretary();
               break;
            default:
               break;
         }
      }

   }

   /**
    * Fires the pay listener stored by sendCommandWithPayListener, if any, and keeps it.
    */
   public void notifyPayInfo(VivoPayInfo payInfo) {
      if (this.pendingPayListener != null) {
         this.pendingPayListener.onPayInfo(payInfo);
      }

   }

   /**
    * Skipped without a context; otherwise posted.
    */
   public void submitRoleInfo(VivoRoleInfo info) {
      if (this.context != null) {
         this.postTask(new SubmitRoleTask(this, info));
      }

   }

   /**
    * Before initMissOrder this only logs. Once ready, a missing manager throws. The data argument
    * is not passed on to the posted query task.
    */
   public void showMissOrderView(String data) {
      if (!this.missOrderReady) {
         LogUtils.e(StringDecoder3.decode(new byte[]{}, 156), StringDecoder3.decode(new byte[]{}, 83));
      } else {
         if (this.missOrderManager == null) {
            throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 76));
         }

         this.postTask(new MissOrderQueryTask(this));
         ReportHelper.reportWithParams(this.context, StringDecoder3.decode(new byte[]{}, 163), new String[]{});
      }

   }

   /**
    * Boolean.parseBoolean accepts "true" in any letter case and maps it to status 1; null or any
    * other text maps to 2. Nothing happens without a pending callback.
    */
   public void onRealNameResult(String info, String verified) {
      String message = StringDecoder.decode(new byte[]{}, 69) + info + StringDecoder3.decode(new byte[]{}, 202) + verified;
      LogUtils.i(StringDecoder.decode(new byte[]{}, 92), message);
      if (this.realNameCallback != null) {
         int status = 2;
         if (verified != null && Boolean.parseBoolean(verified)) {
            status = 1;
         }

         notifyRealNameStatus(status);
      }

   }

   /**
    * An empty sign key drops the result. The status is parsed like order results, with -100 for
    * empty or non-numeric text. The callback is removed from the map as it is fetched, so a
    * repeated result for the same key is ignored.
    */
   public void onSignPayResult(String resultStatus, String resultMsg, String signKey) {
      String resultStr = StringDecoder3.decode(new byte[]{}, 190) + resultStatus
            + StringDecoder.decode(new byte[]{}, 66) + resultMsg
            + StringDecoder.decode(new byte[]{}, 54) + signKey;
      LogUtils.i(StringDecoder.decode(new byte[]{}, 101), resultStr);
      if (!TextUtils.isEmpty(signKey)) {
         int status = -100;

         try {
            if (!TextUtils.isEmpty(resultStatus)) {
               status = Integer.valueOf(resultStatus);
            }
         } catch (NumberFormatException e) {
            String errorStr = e.toString();
            LogUtils.d(StringDecoder3.decode(new byte[]{}, 42), errorStr);
         }

         SignPayResultCallback callback = (SignPayResultCallback) this.signPayCallbacks.remove(signKey);
         if (callback != null) {
            callback.onSignPayResult(status, resultMsg);
         }

      }
   }

   /**
    * Null or empty lists are logged and dropped, and so are lists sent while miss-order is not
    * ready. Otherwise the upload task is posted and the items are joined with a separator for a
    * report with a flag value. For example, ["a", "b"] becomes "a", separator, "b". Items are cast
    * to String, so other types would throw.
    */
   public void uploadMissOrders(List messages, boolean flag) {
      if (messages != null && !messages.isEmpty()) {
         if (!this.missOrderReady) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 109), StringDecoder3.decode(new byte[]{}, 151));
         } else {
            if (this.missOrderManager == null) {
               throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 181));
            }

            this.postTask(new SendCompleteOrdersTask(this, messages));
            StringBuilder builder = new StringBuilder();

            for (int index = 0; index < messages.size(); ++index) {
               builder.append((String) messages.get(index));
               if (index < messages.size() - 1) {
                  builder.append(StringDecoder3.decode(new byte[]{}, 173));
               }
            }

            if (!TextUtils.isEmpty(builder.toString())) {
               String flagValue;
               if (flag) {
                  flagValue = StringDecoder3.decode(new byte[]{}, 81);
               } else {
                  flagValue = StringDecoder3.decode(new byte[]{}, 38);
               }

               ReportHelper.reportWithParams(this.context, StringDecoder.decode(new byte[]{}, 128), flagValue, builder.toString());
            }

         }
      } else {
         LogUtils.e(StringDecoder3.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 123));
      }
   }

   /**
    * An age of -1 is treated as failure; any other age reports success with the real-name flag,
    * and the callback is then cleared.
    */
   public void onRealNameInfo(boolean realNamed, int age) {
      if (this.realNameInfoCallback != null) {
         if (age == -1) {
            this.realNameInfoCallback.onGetRealNameInfoFailed();
         } else {
            this.realNameInfoCallback.onGetRealNameInfoSucc(realNamed, age);
         }

         this.realNameInfoCallback = null;
      }

   }

   /**
    * One-shot: the community callback is cleared after its first result.
    */
   public void onCommunityResult(boolean success, String code, String message) {
      if (this.communityCallback != null) {
         this.communityCallback.onCommunityResult(success, code, message);
         this.communityCallback = null;
      }

   }

   /**
    * Needs payFlowController from initSdk; the flags and code are passed on unchanged.
    */
   public void notifyPayReady(boolean cancel, boolean downloadJump, int code) {
      this.payFlowController.onPayCallback(cancel, downloadJump, code);
   }

   /**
    * True until initSdk replaces it with the config value.
    */
   public boolean isSelfCheck() {
      return this.selfCheck;
   }
}
