/*
 * Hosts a Lottie animation as the native view of a template element for an interactive ad, with
 * shake, slide and tap handling. The setAttribute overloads fill the type, animation URL, timing,
 * margin, shake and material-region fields. onParseValueFinished packs those fields into an
 * InteractiveAnimInfo, schedules a one-time background download of the animation into
 * ResourceCache, and creates a ShakeManager for shake types. bind then loads the cached animation,
 * attaches shake, touch and gesture listeners, and sends taps and slides to the ClickHandler. The
 * shake listener and the GestureHandler receive that ClickHandler when bind runs, so
 * setClickHandler must come before bind.
 */
package com.vivo.mobilead.unified.base.lottie;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.InteractiveAnimInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AnimParams;
import com.vivo.ad.model.MaterialModel;
import com.vivo.ad.view.ShakeListener;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.network.HttpExecutor;
import com.vivo.mobilead.network.CacheRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.unified.base.virtualview.ClickHandler;
import com.vivo.mobilead.unified.base.virtualview.GestureHandler;
import com.vivo.mobilead.unified.base.vaf.VafUtils;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.thread.SafeRunnable;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder3;

/**
 * The LottieView built in the constructor is assigned to __mNative, the native view this element
 * exposes to the framework, and pause, stop, resume and bind all act on it.
 */
public class LottieAdView extends NativeViewBase {

    private com.vivo.ad.view.LottieView lottieView;
    private ShakeManager shakeManager;
    /**
     * Stays -1 until the type attribute arrives. The shake, gesture and click predicates classify
     * it through InteractiveAnimInfo, and bind and onTouch also test exact codes against it.
     */
    private int adType = -1;
    private String animPath;
    private InteractiveAnimInfo animInfo;
    private MaterialModel materialModel;
    private ClickHandler clickHandler;
    private GestureHandler gestureHandler;

    /**
     * Defaults used when the template supplies no value. onParseValueFinished copies them into
     * AnimParams and from there into the ShakeManager.
     */
    private long animDuration = 500, startDelay = 500;
    private float shakeThreshold = 10,
            shakeDistance = 15,
            margin = 10, shakeAngle = 5, shakeScale = 5;
    /**
     * Set on the first onParseValueFinished call, so later calls on the same instance never
     * schedule a second download.
     */
    private boolean loadRequested;

    /**
     * Attribute ids are resolved once in the constructor and compared against the key argument in
     * every setter overload.
     */
    private int typeAttrId;

    private int urlAttrId;

    private int durationAttrId;

    private int delayAttrId;

    private int scaleAttrId;

    private int clickAttrId;

    private int marginAttrId;
    private int modelAttrId;
    private int shakeAttrId;
    private int rangeAttrId;
    /**
     * Builder through which a VafContext and ViewCache produce a LottieAdView. Each build call
     * creates a separate instance with its own state.
     */
    public static class Factory implements ViewBase.IBuilder{

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieAdView(context, cache);
        }
    }

    public LottieAdView(VafContext context, ViewCache cache) {
        super(context, cache);
        lottieView = new com.vivo.ad.view.LottieView(context.forViewConstruction());
        __mNative = lottieView;
        final StringLoader stringLoader = context.getStringLoader();
        // Each attribute name is turned into the integer id that the setters receive as key. They
        // are all resolved here, before any setter can run.
        typeAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 131), false);
        urlAttrId = stringLoader.getStringId(StringDecoder3.decode(new byte[]{}, 167), false);
        durationAttrId = stringLoader.getStringId(StringDecoder3.decode(new byte[]{}, 165), false);
        delayAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 51), false);
        scaleAttrId = stringLoader.getStringId(StringDecoder3.decode(new byte[]{}, 132), false);
        clickAttrId = stringLoader.getStringId(StringDecoder3.decode(new byte[]{}, 158), false);
        marginAttrId = stringLoader.getStringId(StringDecoder3.decode(new byte[]{}, 134), false);
        modelAttrId = stringLoader.getStringId(StringDecoder3.decode(new byte[]{}, 173), false);
        shakeAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 83), false);
        rangeAttrId = stringLoader.getStringId(StringDecoder3.decode(new byte[]{}, 216), false);
    }

    /**
     * Runs after attribute parsing. It snapshots the current field values into a new
     * InteractiveAnimInfo, so a setter that runs afterwards has no effect until this method runs
     * again. The superclass call comes first, and mScaleFactor is read only after it.
     */
    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);

        final InteractiveAnimInfo animInfo = new InteractiveAnimInfo();
        animInfo.setType(adType);
        animInfo.setAnimUrl(animPath);

        if (materialModel != null) {
            materialModel.setScaleFactor(mScaleFactor);
            animInfo.setMaterialModel(materialModel);
        }

        final AnimParams animParams = new AnimParams();
        animParams.setScaleFactor(mScaleFactor);
        animParams.setShakeDistance(shakeDistance);
        animParams.setAnimDuration(animDuration);
        animParams.setShakeThreshold(shakeThreshold);
        animParams.setStartDelay(startDelay);
        animParams.setMargin(margin);
        animParams.setShakeAngle(shakeAngle);
        animParams.setShakeScale(shakeScale);

        animInfo.setAnimParams(animParams);
        // The field is replaced on every call. The background task reads it when it runs, so it
        // sees the latest assignment rather than the one in place when it was scheduled.
        this.animInfo = animInfo;

        if (!loadRequested) {
            loadRequested = true;
            ThreadPool.execute(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    // Read through the static accessor at run time instead of capturing the local
                    // variable.
                    InteractiveAnimInfo animInfo = getAnimInfo(LottieAdView.this);
                    if (animInfo == null) {
                        return;
                    }
                    String url = animInfo.getAnimUrl();

                    boolean needDownload;
                    if (animInfo == null || TextUtils.isEmpty(url)) {
                        needDownload = false;
                    } else {
                        // The download is skipped when the URL is null or empty, or when
                        // ResourceCache already holds it as a secondary resource.
                        needDownload = !ResourceCache.getInstance().containsSecondary(url);
                    }

                    if (needDownload) {
                        // Runs on the ThreadPool thread, keeping the network request off the
                        // thread that finished parsing.
                        final CacheRequest request = new CacheRequest(url, null);
                        final HttpExecutor executor = new HttpExecutor(request);
                        try {
                            executor.execute();
                        } catch (RequestException e) {
                        }
                    }
                }
            });
        }

        // Only shake types get a ShakeManager. Its margin, distance, threshold, duration, delay
        // and angle come from the AnimParams built above, and each call creates a fresh manager.
        lottieView.setType(animInfo.getType());
        if (hasShake()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setMargin(animParams.getMargin());
            shakeManager.setShakeDistance(animParams.getShakeDistance());
            shakeManager.setShakeThreshold(animParams.getShakeThreshold());
            shakeManager.setAnimDuration(animParams.getAnimDuration());
            shakeManager.setStartDelay(animParams.getStartDelay());
            shakeManager.setShakeAngle(animParams.getShakeAngle());
            lottieView.setShakeManager(shakeManager);

        }

    }

    /**
     * An expression value (Utils.isEL) is stored in the view cache with a type code for later
     * evaluation. A plain string is kept only for the URL and the model. Plain strings for other
     * known keys are ignored but still report the key as handled.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == typeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, typeAttrId, value, 0);
                }
            } else if (key == urlAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, urlAttrId, value, 2);
                } else {
                    animPath = value;
                }
            } else if (key == durationAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, durationAttrId, value, 0);
                }
            } else if (key == delayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, delayAttrId, value, 0);
                }
            } else if (key == scaleAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, scaleAttrId, value, 1);
                }

            } else if (key == clickAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, clickAttrId, value, 1);
                }
            } else if(key == modelAttrId){
                // The material rectangle parsed here limits where taps count in onTouch. This
                // branch returns the superclass result instead of reaching ret = true.
                materialModel = parseAdModel(value);
                return ret;
            } else if(key == shakeAttrId){
                if(Utils.isEL(value)){
                    mViewCache.put(this,shakeAttrId,value,1);
                }
            }else if(key == rangeAttrId){
                if(Utils.isEL(value)){
                    mViewCache.put(this,rangeAttrId,value,1);
                }
            }else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Integer values are stored directly for type, duration and delay. Any other key returns the
     * superclass result unchanged.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == typeAttrId) {
                adType = value;
            } else if (key == durationAttrId) {
                animDuration = value;
            } else if (key == delayAttrId) {
                startDelay = value;
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    /**
     * A PX margin is stored as given, while the RP overloads below pass the value through rp2px
     * first.
     */
    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean ret = super.setPXAttribute(key, value);
        if (!ret) {
            if (key == marginAttrId) {
                margin = value;
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == marginAttrId) {
                margin = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * When the superclass handles the key, the nested if is skipped and true is still returned.
     * Otherwise the scale key sets shakeThreshold, range sets shakeScale, shake sets shakeAngle,
     * and margin is converted with dp2px. An unmatched key returns false.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) if (key == scaleAttrId) {
            shakeThreshold = value;
        } else if (key == shakeDistance) {
            shakeDistance = value;
        } else if (key == marginAttrId) {
            margin = Utils.dp2px(value);
        }else if(key == rangeAttrId){
            shakeScale = value;
        }else if(key == shakeAttrId){
            shakeAngle = value;
        }else {
            return false;
        }
        ret = true;
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key,value);
        if(!ret){
            if (key == marginAttrId) {
                margin = rp2px(value);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * These static accessors let the anonymous listener read private state at event time rather
     * than at bind time.
     */
    public static InteractiveAnimInfo getAnimInfo(LottieAdView lottieAdView) {
        return lottieAdView.animInfo;
    }

    /**
     * Starts the shake manager when one exists and always returns 0. getShakeY stops it the same
     * way.
     */
    public int getShakeX() {
        if (shakeManager != null) {
            shakeManager.startShake();
        }
        return 0;
    }

    public int getShakeY() {
        if (shakeManager != null) {
            shakeManager.stopShake();
        }
        return 0;
    }

    private int getType() {
        return adType;
    }

    public String getAnimPath() {
        return animPath;
    }

    /**
     * Builds the MaterialModel rectangle from the attribute string with VafUtils.parseRect.
     */
    private MaterialModel parseAdModel(String value) {
        return VafUtils.parseRect(mContext, value);
    }
    public void setClickHandler(ClickHandler handler){
        clickHandler = handler;
    }
    /**
     * pause, stop and resume forward directly to the LottieView's animation controls.
     */
    public void pause(){
        lottieView.pauseAnimation();
    }
    public void stop(){
        lottieView.stopAnimation();
    }
    public void resume(){
        lottieView.resumeAnimation();
    }

    /**
     * A null adItem leaves the view untouched. Any exception inside the try makes the catch apply
     * setVisibility(2) to both views, and the ad is then never marked rendered.
     */
    public void bind(AdItem adItem, ViewBase textView) {

        if (adItem == null) {
            return;
        }

        try {
            // Loads from the secondary cache path resolved for animPath, with animPath passed as
            // the second argument.
            lottieView.loadAnimation(
                    ResourceCache.getInstance().getSecondaryPath(mContext.forViewConstruction(), animPath), animPath);
            // Type 7 plays once; every other type, including a missing animInfo, loops.
            if (animInfo != null && animInfo.getType() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }
            if (shakeManager != null) {
                // The shake listener captures the clickHandler present at this moment, so a
                // handler set later does not reach shake-triggered clicks.
                shakeManager.setShakeListener(new ShakeListener(mContext.forViewConstruction(), shakeManager, lottieView, null, LottieAdView.this, clickHandler, false));
            }
            TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);
            lottieView.setOnTouchListener(new View.OnTouchListener() {
                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Type 5, and type 3 unless the interaction type is 2, return false without
                    // consuming the event, so the touch is left to other handling.
                    if (getTypeOf(LottieAdView.this) == 5 || (getTypeOf(LottieAdView.this) == 3 && adItem.getInteractionType() != 2)) {
                        return false;
                    }
                    // DOWN records the raw start point and exposes it through valueX and valueY.
                    // It also resets the gesture trail and seeds it with that point.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        valueX = downX;
                        valueY = downY;
                        if (getGestureHandler(LottieAdView.this) != null) {
                            getGestureHandler(LottieAdView.this).reset();
                            getGestureHandler(LottieAdView.this).addPoint(new Pair<Float, Float>(downX, downY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        valueZ = upX;
                        float upY = event.getRawY();
                        if (getGestureHandler(LottieAdView.this) != null) {
                            // Example: a DOWN at (100,100) and an UP at (115,120) give
                            // sqrt(225+400)=25, which is over 24, so the event is a slide. An UP
                            // at (110,110) gives about 14.1, so it is a tap.
                            getGestureHandler(LottieAdView.this).addPoint(new Pair<Float, Float>(upX, upY));
                        }
                        // Movement beyond this distance counts as a slide rather than a tap
                        if (Math.sqrt(Math.pow((upX - downX), 2) + Math.pow((upY - downY), 2)) > 24.0) {
                            // Slides are consumed without action unless the type is a gesture
                            // type.
                            if (!isClickableAd()) {
                                return true;
                            }
                            if (getGestureHandler(LottieAdView.this) != null) {
                                double gestureValue = getGestureHandler(LottieAdView.this).getGestureValue();
                                // If the slide meets the handler's threshold, types 1 and 2 report
                                // gestureType 1 and all others -1. A slide that misses the
                                // threshold falls through to the final return true with no click.
                                if (getGestureHandler(LottieAdView.this).isGestureTriggered(gestureValue)) {
                                    int gestureType;
                                    if (getTypeOf(LottieAdView.this) == 1 || getTypeOf(LottieAdView.this) == 2) {
                                        gestureType = 1;
                                    } else {
                                        gestureType = -1;
                                    }
                                    if (getClickHandler(LottieAdView.this) != null) {
                                        getClickHandler(LottieAdView.this).onSlideClick(LottieAdView.this, isAutoDL(),
                                                VafUtils.getActionValue(LottieAdView.this), gestureType, gestureValue,
                                                (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(),
                                                (int) event.getY());
                                    }
                                    return true;
                                }
                            }
                        } else {
                            // Taps are consumed without action unless the type is a click type.
                            if (!isClickAd()) {
                                return true;
                            }
                            // With a material rectangle, a tap counts only inside it and within
                            // the measured size. Example: top 50 and height 100 reject y=40 and
                            // accept y=120 when the measured height is at least 120.
                            if (getMaterialModel(LottieAdView.this) != null) {
                                float x = event.getX();
                                float y = event.getY();
                                if (y < getMaterialModel(LottieAdView.this).getTop() || y > getComMeasuredHeight() || y > getMaterialModel(LottieAdView.this).getHeight() + getMaterialModel(LottieAdView.this).getTop()) {
                                    return true;
                                }
                                if (x < getMaterialModel(LottieAdView.this).getLeft() || x > getComMeasuredWidth() || x > getMaterialModel(LottieAdView.this).getWidth() + getMaterialModel(LottieAdView.this).getLeft()) {
                                    return true;
                                }
                            }
                            if (getClickHandler(LottieAdView.this) != null) {
                                getClickHandler(LottieAdView.this).onClick(LottieAdView.this, isAutoDL(), VafUtils.getActionValue(LottieAdView.this),
                                        (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        // MOVE events only extend the gesture trail; the slide is decided on UP.
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (getGestureHandler(LottieAdView.this) != null) {
                            getGestureHandler(LottieAdView.this).addPoint(new Pair<Float, Float>(upX, upY));
                        }
                    }
                    // Consuming DOWN is what keeps the later MOVE and UP events of the same touch
                    // arriving here.
                    return true;
                }
            });

            // Gesture types need the companion view, which carries the GestureHandler. Without it,
            // setVisibility(2) is applied to this element.
            if (isClickableAd()) {
                if (textView != null) {
                    View view = textView.getNativeView();
                    GestureHandler gesture = new GestureHandler(LottieAdView.this, view, adItem);
                    gesture.setAutoDownload(isAutoDL());
                    gesture.setActionValue(VafUtils.getActionValue(LottieAdView.this));
                    gesture.setAdType(adType);
                    if (animInfo != null) {
                        AnimParams animParams = animInfo.getAnimParams();
                        if (animParams != null) {
                            // The template slide distance is multiplied by mScaleFactor to match
                            // the scaled layout.
                            gesture.setSlideDistance(animParams.getSlideDistance() * mScaleFactor);
                        }
                    }
                    if (view != null) {
                        view.setOnTouchListener(gesture);
                    }
                    gesture.setClickHandler(this.clickHandler);
                    // Stored so onTouch can reach it. Until bind gets here, the listener's
                    // gesture-handler checks all see null.
                    gestureHandler = gesture;
                } else {
                    setVisibility(2);
                }
            }

            // For non-gesture types the companion view gets setVisibility(2).
            if (!this.isClickableAd() && textView != null) {
                textView.setVisibility(2);
            }
            // Reached only when every step above succeeded.
            adItem.setRendered(true);
        } catch (Exception e) {
            if (textView != null) {
                textView.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    /**
     * The three type predicates delegate to InteractiveAnimInfo's static classifiers applied to
     * adType.
     */
    public  boolean hasShake() {
        return InteractiveAnimInfo.isShakeType(adType);
    }

    public  boolean isClickableAd() {
        return InteractiveAnimInfo.isGestureType(adType);
    }

    public boolean isClickAd() {
        return InteractiveAnimInfo.isClickType(adType);
    }

    public static int getTypeOf(LottieAdView adView) {
        return adView.getType();
    }

    public static GestureHandler getGestureHandler(LottieAdView adView) {
        return adView.gestureHandler;
    }

    /**
     * Returns 0 until bind has created a gesture handler.
     */
    public double getGestureValue() {
        return gestureHandler != null ? gestureHandler.getGestureValue() : 0;
    }

    public static ClickHandler getClickHandler(LottieAdView adView) {
        return adView.clickHandler;
    }

    public static MaterialModel getMaterialModel(LottieAdView adView) {
        return adView.materialModel;
    }


    /**
     * valueX and valueY hold the raw DOWN coordinates and valueZ the raw UP x. All three are 0
     * before the first touch.
     */
    private double valueX;
    private double valueY;
    private double valueZ;

    public double getValueX() {
        return valueX;
    }

    public double getValueY() {
        return valueY;
    }

    public double getValueZ() {
        return valueZ;
    }
}
