/*
 * Runs a pay channel that, once ready, builds a non-cancelable option dialog and links its confirm
 * and close actions to two sub-channels, looked up in ChannelRegistry by ids 11 and 10. showDialog
 * calls createDialog first, then showFirstPay and showSecondPay. Each of those attaches a click
 * handler to the same dialog and reports whether its sub-channel was ready. That pair of answers
 * decides whether the dialog is shown, the request goes to GameBridge, or the request is answered
 * with status -2. Every user action and the dialog's showing also send an AnalyticsHub event built
 * from OrderManager's temporary order info, install info and device serial. Results flow back to
 * the caller only through the request's status and dispatchResult.
 */
package com.pay.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.hi.analytics.AnalyticsHub;
import com.mt.channel.PayChannel;
import com.devicebrand.util.DeviceInfo;
import com.game.bridge.GameBridge;

import java.util.HashMap;
import java.util.Map;

import sdk.core.pay.order.OrderManager;
import sdk.core.pay.order.PayRequestHolder;
import sdk.core.pay.order.ChannelRegistry;
import sdk.core.pay.order.PayOptionDialog;
import sdk.core.util.common.helper.JsonMapParser;
import sdk.lib.text.codec.strings.StringDecoder;
import sdk.lib.text.codec.strings.TextDecoder;
import ad.sdk.common.core.util.Logger;
import sdk.core.common.app.holder.AppContextHolder;

public class OrderPayDialog extends PayChannel {
    /**
     * Returns true at once when already ready. Otherwise it registers this channel and starts
     * loadDeviceId only when matchesBlockedList accepts the context, and still returns true. So a
     * true result does not mean isReady() holds yet.
     */
    @Override
    public boolean tryShow(Context context) {
        if (isReady()) {
            return true;
        }
        if (matchesBlockedList(context)) {
            ChannelRegistry.getInstance().register(this);
            loadDeviceId();
            return true;
        }
        return false;
    }

    /**
     * Fixed type id 2 for this channel. It is separate from the sub-channel ids 11 and 10 used
     * below and from the 13 returned by getAdType.
     */
    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void showDialog(Activity activity, final PayRequestHolder request) {
        // When the channel is not ready, the request is answered with status -2 through
        // dispatchResult right away, before any dialog or sub-channel lookup.
        if (!isReady()) {
            request.setStatus(-2);
            dispatchResult(request);
            return;
        }

        // The dialog must exist before the two show methods run, because each attaches a listener
        // to it. Each also sets a result listener on its sub-channel and returns whether that
        // sub-channel was found and ready.
        final PayOptionDialog dialog = createDialog(request);
        boolean firstShowed = showFirstPay(dialog, request);
        boolean secondShowed = showSecondPay(dialog, request);
        // Both channels ready: show the dialog; only one ready: hand the request to the game bridge; none: answer it as not ready.
        if (firstShowed && secondShowed) {
            dialog.show();
            // The show event is sent only when OrderManager holds non-empty temp info. With null
            // or empty info the dialog still appears, but nothing is logged.
            HashMap<String, String> extend = OrderManager.getInstance().getOrderTempInfo();
            if (extend != null && !extend.isEmpty()) {
                HashMap<String, Object> map = new HashMap<>();
                String installInfo = DeviceInfo.getInstallInfo();
                // The event map gets install info and device serial first, then five values copied
                // from the temp info under new keys. A key missing from the temp info puts null
                // into the HashMap, which accepts null values.
                map.put(StringDecoder.decode(new byte[]{}, 157), installInfo);
                String deviceSerial = DeviceInfo.getDeviceSerial();
                map.put(TextDecoder.decode(new byte[]{}, 247), deviceSerial);
                Object firstValue = extend.get(TextDecoder.decode(new byte[]{}, 2));
                map.put(StringDecoder.decode(new byte[]{}, 102), firstValue);
                Object secondValue = extend.get(StringDecoder.decode(new byte[]{}, 5));
                map.put(StringDecoder.decode(new byte[]{}, 144), secondValue);
                Object thirdValue = extend.get(TextDecoder.decode(new byte[]{}, 154));
                map.put(StringDecoder.decode(new byte[]{}, 169), thirdValue);
                Object fourthValue = extend.get(StringDecoder.decode(new byte[]{}, 55));
                map.put(StringDecoder.decode(new byte[]{}, 250), fourthValue);
                Object fifthValue = extend.get(StringDecoder.decode(new byte[]{}, 124));
                map.put(StringDecoder.decode(new byte[]{}, 79), fifthValue);
                // Extra data, when non-empty, is parsed as JSON and merged last, so its entries
                // overwrite any earlier key of the same name. A parse failure is only logged, and
                // the event still goes out without those entries.
                String extraData = extend.get(StringDecoder.decode(new byte[]{}, 167));
                if (extraData != null && extraData.length() > 0) {
                    try {
                        HashMap<String, Object> oMap = JsonMapParser.parseMap(extraData);
                        map.putAll(oMap);
                    } catch (Exception e) {
                        Logger.error(StringDecoder.decode(new byte[]{}, 146),
                                StringDecoder.decode(new byte[]{}, 3) + e.toString());
                    }
                }
                AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(),
                        StringDecoder.decode(new byte[]{}, 176), map);
            }

        } else if (firstShowed || secondShowed) {
            // With exactly one sub-channel ready, GameBridge gets 11 when the first one was ready
            // and 10 otherwise, plus the request's slot, position, placement and pay id. The
            // dialog built above is never shown on this path.
            GameBridge.DMAedEifUNQTu(request.getSlotId(), request.getPosition(), firstShowed ?
                    11 : 10, request.getPlacement(), request.getPayId());
        } else {
            // Neither sub-channel was ready, so the request gets the same -2 answer as the
            // not-ready case at the top.
            request.setStatus(-2);
            dispatchResult(request);
        }
    }

    @Override
    public int getAdType() {
        // Ad type reported for this channel. createDialog separately copies the request's own ad
        // type onto the dialog.
        return 13;
    }

    /**
     * Builds the option dialog on the current activity from the request's position and title. It
     * wires the dialog's close control so a tap logs an event, answers the request with status 2
     * and dismisses the dialog. When the dialog has no window it returns null, before any close
     * control or ad type is set.
     */
    public final PayOptionDialog createDialog(final PayRequestHolder request) {
        final PayOptionDialog dialog = new PayOptionDialog(AppContextHolder.getInstance().getActivity(),
                request.getPosition(), request.getTitle());
        // Not cancelable, so back presses and outside touches do not dismiss it. The close
        // handlers below are this method's only path to status 2.
        dialog.setCancelable(false);
        dialog.setTitle(StringDecoder.decode(new byte[]{}, 225));
        final Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        Resources res = AppContextHolder.getInstance().getContext().getResources();
        String pkgName = AppContextHolder.getInstance().getContext().getPackageName();
        // The close control's id is looked up by resource name at runtime in the app's own
        // package. When no ImageButton turns up, the else branch tries an ImageView under another
        // name.
        ImageButton closeBtn = window.findViewById(res.getIdentifier(StringDecoder.decode(new byte[]{}, 59),
                TextDecoder.decode(new byte[]{}, 232), pkgName));
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close event carries six temp-info values plus any extra data, which is
                    // one more than the show event in showDialog. It is sent before the status is
                    // set.
                    HashMap<String, String> extend = OrderManager.getInstance().getOrderTempInfo();
                    if (extend != null && !extend.isEmpty()) {
                        HashMap<String, Object> map = new HashMap<>();
                        String installInfo = DeviceInfo.getInstallInfo();
                        map.put(StringDecoder.decode(new byte[]{}, 214), installInfo);
                        String deviceSerial = DeviceInfo.getDeviceSerial();
                        map.put(TextDecoder.decode(new byte[]{}, 118), deviceSerial);
                        Object firstValue = extend.get(StringDecoder.decode(new byte[]{}, 40));
                        map.put(StringDecoder.decode(new byte[]{}, 6), firstValue);
                        Object secondValue = extend.get(TextDecoder.decode(new byte[]{}, 200));
                        map.put(TextDecoder.decode(new byte[]{}, 180), secondValue);
                        Object thirdValue = extend.get(TextDecoder.decode(new byte[]{}, 16));
                        map.put(StringDecoder.decode(new byte[]{}, 15), thirdValue);
                        Object fourthValue = extend.get(TextDecoder.decode(new byte[]{}, 223));
                        map.put(TextDecoder.decode(new byte[]{}, 235), fourthValue);
                        Object fifthValue = extend.get(StringDecoder.decode(new byte[]{}, 181));
                        map.put(TextDecoder.decode(new byte[]{}, 78), fifthValue);
                        Object sixthValue = extend.get(StringDecoder.decode(new byte[]{}, 31));
                        map.put(StringDecoder.decode(new byte[]{}, 135), sixthValue);
                        String extraData = extend.get(StringDecoder.decode(new byte[]{}, 180));
                        if (extraData != null && extraData.length() > 0) {
                            try {
                                HashMap<String, Object> oMap = JsonMapParser.parseMap(extraData);
                                map.putAll(oMap);
                            } catch (Exception e) {
                                Logger.error(StringDecoder.decode(new byte[]{}, 234),
                                        TextDecoder.decode(new byte[]{}, 43) + e.toString());
                            }
                        }
                        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(),
                                TextDecoder.decode(new byte[]{}, 178), map);
                    }
                    // The status is set before dispatchResult so whoever receives the request sees
                    // 2. The dialog is dismissed only after the result has been dispatched.
                    request.setStatus(2);
                    OrderPayDialog.this.dispatchResult(request);
                    dialog.dismiss();
                }
            });
        } else {
            // Fall back to an ImageView when no ImageButton is found.
            Window window1 = dialog.getWindow();
            // The second lookup uses its own resource name and type. If this view is missing too,
            // no close handler is attached at all, and the dialog stays non-cancelable.
            Resources res1 = AppContextHolder.getInstance().getContext().getResources();
            String pkgName1 = AppContextHolder.getInstance().getContext().getPackageName();
            ImageView closeView = window1.findViewById(res1.getIdentifier(TextDecoder.decode(new byte[]{}, 252),
                    StringDecoder.decode(new byte[]{}, 150), pkgName1));
            Logger.info(TextDecoder.decode(new byte[]{}, 142), TextDecoder.decode(new byte[]{}, 198));
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as the ImageButton handler, with a log line first. Temp info
                        // feeds an event only when it is non-empty, and status 2 is dispatched
                        // before dismissal.
                        Logger.info(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 129));
                        HashMap<String, String> extend = OrderManager.getInstance().getOrderTempInfo();
                        if (extend != null && !extend.isEmpty()) {
                            HashMap<String, Object> map = new HashMap<>();
                            String installInfo = DeviceInfo.getInstallInfo();
                            map.put(TextDecoder.decode(new byte[]{}, 143), installInfo);
                            String deviceSerial = DeviceInfo.getDeviceSerial();
                            map.put(TextDecoder.decode(new byte[]{}, 86), deviceSerial);
                            Object firstValue = extend.get(StringDecoder.decode(new byte[]{}, 200));
                            map.put(StringDecoder.decode(new byte[]{}, 2), firstValue);
                            Object secondValue = extend.get(TextDecoder.decode(new byte[]{}, 125));
                            map.put(StringDecoder.decode(new byte[]{}, 177), secondValue);
                            Object thirdValue = extend.get(TextDecoder.decode(new byte[]{}, 209));
                            map.put(StringDecoder.decode(new byte[]{}, 84), thirdValue);
                            Object fourthValue = extend.get(StringDecoder.decode(new byte[]{}, 82));
                            map.put(TextDecoder.decode(new byte[]{}, 206), fourthValue);
                            Object fifthValue = extend.get(StringDecoder.decode(new byte[]{}, 232));
                            map.put(TextDecoder.decode(new byte[]{}, 83), fifthValue);
                            Object sixthValue = extend.get(TextDecoder.decode(new byte[]{}, 59));
                            map.put(StringDecoder.decode(new byte[]{}, 234), sixthValue);
                            String extraData = extend.get(StringDecoder.decode(new byte[]{}, 115));
                            if (extraData != null && extraData.length() > 0) {
                                try {
                                    HashMap<String, Object> oMap = JsonMapParser.parseMap(extraData);
                                    map.putAll(oMap);
                                } catch (Exception e) {
                                    Logger.error(StringDecoder.decode(new byte[]{}, 110),
                                            TextDecoder.decode(new byte[]{}, 168) + e.toString());
                                }
                            }
                            AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(),
                                    StringDecoder.decode(new byte[]{}, 45), map);
                        }
                        request.setStatus(2);
                        OrderPayDialog.this.dispatchResult(request);
                        dialog.dismiss();
                    }
                });
            }
        }

        // The request's ad type is copied onto the dialog only on the path where a window exists.
        dialog.setAdType(request.getAdType());
        return dialog;
    }

    /**
     * Looks up sub-channel 11. When it exists and is ready, this sets its result listener,
     * prepares a separate request holder, attaches the confirm handler, and returns true.
     * Otherwise it returns false and leaves the dialog untouched.
     */
    public final boolean showFirstPay(final PayOptionDialog dialog, final PayRequestHolder request) {
        PayChannel firstChannel = ChannelRegistry.getInstance().getChannel(11);
        if (firstChannel != null && firstChannel.isReady()) {
            // Any result from sub-channel 11 closes the dialog, whatever the result holds. The
            // null check guards the captured dialog reference.
            firstChannel.setListener(new ResultListener() {
                @Override
                public void onResult(PayRequestHolder result) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // slot is a new holder built from the request's params. Its state 2 and ad type 11 are
            // set on slot, not on the request passed in.
            HashMap<String, String> params = PayRequestHolder.buildParams(request);
            final PayRequestHolder slot = new PayRequestHolder(params);
            slot.setState(2);
            slot.setAdType(11);
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order params take slot id, position, placement id, placement and pay id
                    // from slot, but the title from request. slot's extras are copied in last, so
                    // an extra with the same key overwrites the earlier value.
                    Map<String, Object> params = new HashMap<>();
                    params.put(TextDecoder.decode(new byte[]{}, 230), slot.getSlotId());
                    params.put(TextDecoder.decode(new byte[]{}, 44), slot.getPosition());
                    params.put(TextDecoder.decode(new byte[]{}, 212), request.getTitle());
                    params.put(TextDecoder.decode(new byte[]{}, 203), slot.getPlacementId());
                    params.put(StringDecoder.decode(new byte[]{}, 85), slot.getPlacement());
                    params.put(TextDecoder.decode(new byte[]{}, 253), slot.getPayId());
                    HashMap<String, Object> map = slot.getExtras();
                    if (map != null && !map.isEmpty()) {
                        for (String key : map.keySet()) {
                            params.put(key, map.get(key));
                        }
                    }
                    // orderPay runs before the temp info is read. The event therefore reflects
                    // whatever OrderManager holds after the order call.
                    OrderManager.getInstance().orderPay(params);
                    HashMap<String, String> extend = OrderManager.getInstance().getOrderTempInfo();
                    if (extend != null && !extend.isEmpty()) {
                        HashMap<String, Object> map1 = new HashMap<>();
                        String installInfo = DeviceInfo.getInstallInfo();
                        map1.put(StringDecoder.decode(new byte[]{}, 10), installInfo);
                        String deviceSerial = DeviceInfo.getDeviceSerial();
                        map1.put(TextDecoder.decode(new byte[]{}, 220), deviceSerial);
                        Object firstValue = extend.get(TextDecoder.decode(new byte[]{}, 197));
                        map1.put(StringDecoder.decode(new byte[]{}, 213), firstValue);
                        Object secondValue = extend.get(TextDecoder.decode(new byte[]{}, 168));
                        map1.put(StringDecoder.decode(new byte[]{}, 84), secondValue);
                        Object thirdValue = extend.get(TextDecoder.decode(new byte[]{}, 172));
                        map1.put(TextDecoder.decode(new byte[]{}, 30), thirdValue);
                        Object fourthValue = extend.get(TextDecoder.decode(new byte[]{}, 65));
                        map1.put(StringDecoder.decode(new byte[]{}, 85), fourthValue);
                        Object fifthValue = extend.get(TextDecoder.decode(new byte[]{}, 213));
                        map1.put(TextDecoder.decode(new byte[]{}, 228), fifthValue);
                        // The type value "11" lets the analytics event tell the two sub-channels
                        // apart. Extra JSON merged after it can overwrite it if it uses the same
                        // key.
                        String type = String.valueOf(11);
                        map1.put(StringDecoder.decode(new byte[]{}, 13), type);
                        String extraData = extend.get(StringDecoder.decode(new byte[]{}, 169));
                        if (extraData != null && extraData.length() > 0) {
                            try {
                                HashMap<String, Object> oMap = JsonMapParser.parseMap(extraData);
                                map1.putAll(oMap);
                            } catch (Exception e) {
                                Logger.error(StringDecoder.decode(new byte[]{}, 43),
                                        TextDecoder.decode(new byte[]{}, 194) + e.toString());
                            }
                        }
                        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(),
                                TextDecoder.decode(new byte[]{}, 115), map1);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Mirrors showFirstPay for sub-channel 10. Its handler is attached as the dialog's close
     * listener instead of its confirm listener, so that dialog action places an order through
     * channel 10.
     */
    public final boolean showSecondPay(final PayOptionDialog dialog, final PayRequestHolder request) {
        PayChannel subChannel = ChannelRegistry.getInstance().getChannel(10);
        if (subChannel != null && subChannel.isReady()) {
            // Any result from sub-channel 10 also dismisses the dialog. Together with
            // showFirstPay, either sub-channel finishing closes the same dialog.
            subChannel.setListener(new ResultListener() {
                @Override
                public void onResult(PayRequestHolder result) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // A second, independent holder built from the same request params. It gets ad type 10,
            // so the two handlers never share a slot object.
            HashMap<String, String> params = PayRequestHolder.buildParams(request);
            final PayRequestHolder slot = new PayRequestHolder(params);
            slot.setState(2);
            slot.setAdType(10);
            dialog.setOnCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same parameter layout as the confirm handler. The title comes from request,
                    // and slot's extras are copied in last, overriding any key already set.
                    Map<String, Object> params = new HashMap<>();
                    params.put(StringDecoder.decode(new byte[]{}, 163), slot.getSlotId());
                    params.put(StringDecoder.decode(new byte[]{}, 48), slot.getPosition());
                    params.put(StringDecoder.decode(new byte[]{}, 244), request.getTitle());
                    params.put(TextDecoder.decode(new byte[]{}, 222), slot.getPlacementId());
                    params.put(StringDecoder.decode(new byte[]{}, 150), slot.getPlacement());
                    params.put(StringDecoder.decode(new byte[]{}, 234), slot.getPayId());
                    HashMap<String, Object> map = slot.getExtras();
                    if (map != null && !map.isEmpty()) {
                        for (String key : map.keySet()) {
                            params.put(key, map.get(key));
                        }
                    }
                    // The order is placed before the temp info is read, matching the order of
                    // steps in the confirm handler.
                    OrderManager.getInstance().orderPay(params);
                    HashMap<String, String> extend = OrderManager.getInstance().getOrderTempInfo();
                    if (extend != null && !extend.isEmpty()) {
                        HashMap<String, Object> map1 = new HashMap<>();
                        String installInfo = DeviceInfo.getInstallInfo();
                        map1.put(StringDecoder.decode(new byte[]{}, 36), installInfo);
                        String deviceSerial = DeviceInfo.getDeviceSerial();
                        map1.put(TextDecoder.decode(new byte[]{}, 95), deviceSerial);
                        Object firstValue = extend.get(StringDecoder.decode(new byte[]{}, 207));
                        map1.put(TextDecoder.decode(new byte[]{}, 53), firstValue);
                        Object secondValue = extend.get(TextDecoder.decode(new byte[]{}, 87));
                        map1.put(TextDecoder.decode(new byte[]{}, 80), secondValue);
                        Object thirdValue = extend.get(StringDecoder.decode(new byte[]{}, 5));
                        map1.put(TextDecoder.decode(new byte[]{}, 128), thirdValue);
                        Object fourthValue = extend.get(TextDecoder.decode(new byte[]{}, 12));
                        map1.put(TextDecoder.decode(new byte[]{}, 29), fourthValue);
                        Object fifthValue = extend.get(TextDecoder.decode(new byte[]{}, 117));
                        map1.put(TextDecoder.decode(new byte[]{}, 123), fifthValue);
                        // The type value "10" marks this event as coming from the close action's
                        // sub-channel, in contrast to the "11" sent on confirm.
                        String type = String.valueOf(10);
                        map1.put(StringDecoder.decode(new byte[]{}, 203), type);
                        String extraData = extend.get(StringDecoder.decode(new byte[]{}, 103));
                        if (extraData != null && extraData.length() > 0) {
                            try {
                                HashMap<String, Object> oMap = JsonMapParser.parseMap(extraData);
                                map1.putAll(oMap);
                            } catch (Exception e) {
                                Logger.error(StringDecoder.decode(new byte[]{}, 141),
                                        TextDecoder.decode(new byte[]{}, 70) + e.toString());
                            }
                        }
                        AnalyticsHub.getInstance().event(AppContextHolder.getInstance().getContext(),
                                StringDecoder.decode(new byte[]{}, 17), map1);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public String getName() {
        // The name is produced by TextDecoder on each call rather than stored in a field.
        return TextDecoder.decode(new byte[]{}, 248);
    }
}
