/*
 * Connects native game code with the AdPayHub singleton. Native methods carry ad results into
 * native code, and the static Java methods give native code a way to drive the hub. initCallbacks
 * registers one hub listener that sends each ad load or failure to native code first and then to
 * the optional Java adListener. The two static listener fields are shared state: setAdListener and
 * setMarketListener write them, and initCallbacks, reportPayload and closeAd read them. Most other
 * methods hand a single call to the hub; showToast and showPopup post their work through
 * HandlerUtils.
 */
package com.game.bridge;

import android.widget.Toast;

import com.mt.pay.AdChannelResult;

import java.util.HashMap;

import ad.sdk.common.core.util.HandlerUtils;
import app.ads.config.model.AdViewBase;
import sdk.ad.api.core.AdPayHub;
import sdk.ad.api.core.SplashAd;
import sdk.core.common.app.holder.AppContextHolder;
import sdk.base.common.util.strings.StringDecoder;

public class GameBridge {
   /**
    * Optional Java listener, set by setAdListener. It receives each load or failure after native
    * code has been told, and the close signal built by closeAd. While it is null only native code
    * hears these events.
    */
   public static AdPayHub.AdListener adListener;
   /**
    * Set by setMarketListener. reportPayload and closeAd notify it when it is not null.
    */
   public static AdPayHub.TradeIdListener marketListener;

   public static native void MptlA();

   public static void initCallbacks() {
      // Without an application, no hub listener is registered and native code gets no ad events. A
      // later call can register it once the application is available.
      if(AppContextHolder.getInstance().getApplication() != null) {
         AdPayHub.getInstance().registerAdListener(new AdPayHub.AdListener() {
            @Override
            public void onAdLoaded(AdViewBase ad) {
               // The ad is handed to native code as a map before the Java listener is called.
               GameBridge.RnobKixr(AdViewBase.toMap(ad));
               if(GameBridge.adListener != null) {
                  GameBridge.adListener.onAdLoaded(ad);
               }

            }

            @Override
            public void onAdFailed(AdChannelResult channel) {
               String message = channel.getMessage();
               // A failure with a null message is not sent to native code, but adListener still
               // receives it.
               if(message != null) {
                  GameBridge.pwtPOV(channel.getCode(), message);
               }

               if(GameBridge.adListener != null) {
                  GameBridge.adListener.onAdFailed(channel);
               }

            }
         });
      }
   }

   public static native void RnobKixr(HashMap<String, String> data);

   public static native void XGJojm(HashMap<String, String> data);

   public static native void uYEZLZ(String value);

   public static native void pwtPOV(int code, String message);

   public static native void DMAedEifUNQTu(int what, int arg1, int arg2, String key, String value);

   public static void parseAndReport(String line) {
      // Lines of nine characters or fewer are dropped without splitting. The limit of -1 keeps
      // trailing empty fields, so a line that ends in empty fields still counts toward the nine
      // parts.
      if(line != null && line.length() > 9) {
         String[] parts = line.split(StringDecoder.decode(new byte[]{}, 38), -1);
         // Parts after the ninth are ignored. If the third, seventh or eighth part is not an
         // integer, the exception is swallowed and the event is silently dropped.
         if(parts.length >= 9) {
            try {
               int third = Integer.parseInt(parts[2]);
               int seventh = Integer.parseInt(parts[6]);
               int eighth = Integer.parseInt(parts[7]);
               reportGameEvent(parts[0], parts[1], third, parts[3], parts[4], parts[5], seventh, eighth, parts[8]);
            } catch (Exception ignored) {
            }
         }

      }
   }

   public static void reportPayload(HashMap<String, String> data) {
      // The market listener sees the wrapped payload before the hub is notified of the pay result.
      AdViewBase ad = new AdViewBase(data);
      if(marketListener != null) {
         marketListener.onMarketLoaded(ad);
      }

      AdPayHub.getInstance().notifyPayResult(ad);
   }

   public static void preloadAd() {
      AdPayHub.getInstance().preloadAd();
   }

   public static void showMoreGame() {
      AdPayHub.getInstance().openMoreGame();
   }

   public static boolean isMoreGameEnabled() {
      return AdPayHub.getInstance().isMoreGame();
   }

   public static void showMoreGameIfNeeded(boolean enabled) {
      // A false flag does nothing. A true flag shows the entry with the fixed argument 1.
      if(enabled) {
         AdPayHub.getInstance().showMoreGameEntry(1);
      }

   }

   public static boolean openAppraise() {
      return AdPayHub.getInstance().openAppraise();
   }

   public static void reportGameEvent(String first, String second, int third, String fourth, String fifth, String sixth, int seventh, int eighth, String ninth) {
      AdPayHub.getInstance().reportGameEvent(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth);
   }

   public static void setExitMode(int mode) {
      AdPayHub.getInstance().setExitMode(mode);
   }

   public static void setPayMode(int mode) {
      AdPayHub.getInstance().setPayMode(mode);
   }

   public static int getDefaultPayType() {
      return AdPayHub.getInstance().getDefaultPayType();
   }

   public static int getMarketType() {
      return AdPayHub.getInstance().getMarketType();
   }

   public static void exitGame() {
      AdPayHub.getInstance().openExitGame();
   }

   public static boolean isExitGameEnabled() {
      return AdPayHub.getInstance().isExitGame();
   }

   public static void showToast(final String message) {
      // The toast is posted through HandlerUtils instead of being shown inline. The message is
      // captured as a final value for the runnable.
      HandlerUtils.post(new Runnable() {
         @Override
         public void run() {
            Toast.makeText(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
         }
      });
   }

   public static boolean gotoMarket(String market) {
      return AdPayHub.getInstance().openMarket(market);
   }

   public static void hideBanner() {
      AdPayHub.getInstance().hideBanner();
   }

   public static void showPopup(final int type) {
      HandlerUtils.post(new Runnable() {
         @Override
         public void run() {
            AdPayHub.getInstance().showPopup(type);
         }
      });
   }

   public static int getAppVersionCode() {
      return SplashAd.getVersionCode(AppContextHolder.getInstance().getApplication());
   }

   public static void setAdListener(AdPayHub.AdListener listener) {
      adListener = listener;
   }

   public static void closeAd() {
      // The market listener is told about the close before the ad listener.
      if(marketListener != null) {
         marketListener.onClose();
      }

      if(adListener != null) {
         // a type of -1 tells the listener that the ad was closed
         AdViewBase ad = new AdViewBase();
         ad.setAds(-1);
         // The close reuses onAdLoaded, so a listener has to check the ads value before treating
         // the object as a loaded ad.
         adListener.onAdLoaded(ad);
      }

   }

   public static void setMarketListener(AdPayHub.TradeIdListener listener) {
      marketListener = listener;
   }
}
