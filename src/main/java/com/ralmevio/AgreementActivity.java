/*
 * Shows a consent screen whose text links open the agreement, the privacy policy and, when a
 * company name is configured, the child policy, and records the user's answer through the shared
 * PermissionHelper singleton. onCreate builds the screen, tags the close, reject and accept
 * buttons 1, 3 and 2, and routes them all to onClick, which dispatches on the tag. Accepting calls
 * grant() and the pending callback's onGranted(). Closing or rejecting either calls closeDialog
 * directly or, depending on the agreement flag, first shows a second confirmation dialog that can
 * still grant. The back key is consumed, so the buttons are the way out.
 */
package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.ex.jddh.vivo.R;

import app.codec.text.impl.strings.StringDecoder;
import app.codec.text.impl.strings.TextDecoder;
import app.permission.PermissionHelper;
import app.permission.dialog.LicenseDialog;
import app.sdk.core.base.config.AppHolder;
import app.sdk.core.base.license.LegalDocsConfig;
import app.sdk.core.base.log.Logger;
import app.ad.splash.internal.AdTracker.DeviceUtils;
import app.sdk.core.util.common.LogUtil;

/**
 * 协议确认页面
 */
public class AgreementActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Hidden while the confirmation dialog is up, and made visible again when that dialog is
     * dismissed without ending the flow.
     */
    private View rootView = null;
    private Button nagativeBtn; // 拒绝
    private Button positiveBtn; // 同意
    private Button closeBtn; // 关闭按钮
    /**
     * Kept in a field because the dialog's own listeners cancel it; they read the field at click
     * time, after showCancelDialog has assigned it.
     */
    private Dialog cancelDialog;
    private ImageView ageAppropriateTips;

    /**
     * Age-tips flag, loaded in onCreate and passed to getPolicyUrl when the age-tips image is
     * tapped; the local flag variables and parameter elsewhere shadow it.
     */
    public int flag = 0;
    private final String TAG = StringDecoder.decode(new byte[]{}, 99);

    /**
     * Read from the launching intent (default 0) and handed to every LegalDocsConfig open call
     * made from the text links.
     */
    public int companyIndex = 0;

    /**
     * 创建自定义提示弹窗
     * @param context 上下文
     * @param title 大标题
     * @return 弹窗
     */
    private Dialog createMyDialog(Context context, String title,
                                  String positiveString,
                                 String negativeString,
                                 View.OnClickListener clickPositive,
                                 View.OnClickListener clickNegative,
                                 View.OnClickListener clickClose) {
        // Width 330 with wrap-content height; the views below are looked up only after
        // setContentView, so their ids must exist in that layout or the setText calls throw.
        Dialog dialog = new LicenseDialog(context,
                330,
                WindowManager.LayoutParams.WRAP_CONTENT,
               R.layout.e4d,
                R.style.rth);
        dialog.setContentView(R.layout.e4d);

        TextView content = dialog.findViewById(R.id.oex);
        Button btnPositive = dialog.findViewById(R.id.btn_positive);
        Button btnNegative = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView btnClose = dialog.findViewById(R.id.b2n);
        // Without LinkMovementMethod the ClickableSpans in the text would draw but never receive
        // taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        // The body always uses the type 1 text with its shorter link offsets, whatever title is
        // passed.
        content.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        btnPositive.setText(positiveString);
        btnNegative.setText(negativeString);

        // A null listener leaves that button with no handler, so tapping it does nothing.
        if (clickPositive != null) {
            btnPositive.setOnClickListener(clickPositive);
        }

        if (clickNegative != null) {
            btnNegative.setOnClickListener(clickNegative);
        }

        if (clickClose != null) {
            btnClose.setOnClickListener(clickClose);
        }
        return dialog;
    }

    /**
     * Picks one of four strings from type and whether a company name is set, then colours and
     * links fixed character ranges in it. The offsets are hard-coded positions in those strings,
     * so changing the strings means changing the numbers too. For type 1 the first link covers st1
     * to st1 + len1, 2 to 6, which is characters 2 to 5. A string shorter than the last range
     * makes setSpan throw IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String company = AppHolder.getConfig().getCompanyName();
        boolean cNameEmpty = TextUtils.isEmpty(company);

        String agreement = cNameEmpty ? getResources().getString(R.string.bne) : getResources().getString(R.string.d9v);

        int st1 = 7;
        int len1 = 6;
        int st2 = 14;
        int len2 = 6;
        int st3 = 21;
        int len3 = 8;

        // Any type other than 1 keeps the type 0 string and offsets (7/6, 14/6, 21/8).
        if (type == 1){
            agreement = cNameEmpty ? getResources().getString(R.string.ro1) : getResources().getString(R.string.nua);
            st1 = 2;
            len1 = 4;
            st2 = 7;
            len2 = 4;
            st3 = 12;
            len3 = 6;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(agreement);

        // With no company name the text has only two highlighted ranges; the third range is
        // neither coloured here nor linked below.
        if (cNameEmpty){
            ForegroundColorSpan fcsBlue1 = new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 128)));
            ForegroundColorSpan fcsBlue2 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 88)));
            ssb.setSpan(fcsBlue1, st1, st1 + len1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(fcsBlue2, st2, st2 + len2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }else {
            ForegroundColorSpan fcsBlue1 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 254)));
            ForegroundColorSpan fcsBlue2 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 210)));
            ForegroundColorSpan fcsBlue3 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 1)));
            ssb.setSpan(fcsBlue1, st1, st1 + len1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(fcsBlue2, st2, st2 + len2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(fcsBlue3, st3, st3 + len3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Flags 0 on the clickable spans. updateDrawState sets the colour and turns off the
        // underline that ClickableSpan draws by default.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Logger.put(TextDecoder.decode(new byte[]{}, 230));
                LegalDocsConfig agreement = LegalDocsConfig.getInstance();
                agreement.openAgreement(AgreementActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 183)));
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, st1, st1 + len1, 0);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LegalDocsConfig agreement = LegalDocsConfig.getInstance();
                agreement.openPrivacy(AgreementActivity.this, companyIndex);
                Logger.put(StringDecoder.decode(new byte[]{}, 159));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 51)));
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, st2, st2 + len2, 0);
        // The child-policy link exists only in the company-name text, matching the third colour
        // span above.
        if(!cNameEmpty) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    LegalDocsConfig agreement = LegalDocsConfig.getInstance();
                    agreement.openChildPolicy(AgreementActivity.this, companyIndex);
                    Logger.put(TextDecoder.decode(new byte[]{}, 22));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 40)));
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, st3, st3 + len3, 0);
        }
        return ssb;
    }

    /**
     * Shared end of every refusal path: revokes the grant, resets the pending callback when one is
     * waiting, then closes the activity.
     */
    private void closeDialog() {
        PermissionHelper.getInstance(AgreementActivity.this).revokeGrant();
        if (PermissionHelper.getInstance(AgreementActivity.this).pendingCallback != null) {
            PermissionHelper.getInstance(AgreementActivity.this).pendingCallback.reset();
        }
        finish();
    }

    /**
     * The flag passed in decides what the confirmation's negative button does; positive grants
     * exactly as the main accept button does, and close only returns to the consent screen.
     */
    private void showCancelDialog(int flag) {
        Logger.put(TextDecoder.decode(new byte[]{}, 179));
        cancelDialog = createMyDialog(AgreementActivity.this,
                "",
                getString(R.string.rda),
                getString(R.string.qze),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.put(TextDecoder.decode(new byte[]{}, 13));
                        cancelDialog.cancel();
                        PermissionHelper.getInstance(AgreementActivity.this).grant();
                        if (PermissionHelper.getInstance(AgreementActivity.this).pendingCallback != null) {
                            PermissionHelper.getInstance(AgreementActivity.this).pendingCallback.onGranted();
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.put(TextDecoder.decode(new byte[]{}, 234));
                        // Flags 3 and 6 treat this second refusal as final; for 2 and 5 the user
                        // is sent back to the consent screen to choose again.
                        if (flag == 3 || flag == 6) {
                            closeDialog();
                            return;
                        }
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.put(StringDecoder.decode(new byte[]{}, 75));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Not cancelable by back or outside taps, so one of the three buttons must dismiss it; the
        // main view is hidden after showing so only the dialog is visible.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * A value of -1 is mapped to 6. Example: config returns -1, flag becomes 6, so the reject
     * button is shown and both close and reject lead to the confirmation dialog.
     */
    private int getAgreementFlag() {
        int flag = LegalDocsConfig.getInstance().getAgreementFlag();
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Tagged views are the three buttons, whose tags are Integers set in onCreate; the
        // untagged age-tips image falls through to the id switch.
        if (v.getTag() != null) {
            int type = (int) v.getTag();
            switch (type) {
                // Close button: flags 2, 3, 5 and 6 ask for confirmation first; any other flag,
                // such as 4, refuses at once.
                case 1: {
                    Logger.put(StringDecoder.decode(new byte[]{}, 64));
                    int flag = getAgreementFlag();
                    if (flag == 2
                            || flag == 3
                            || flag == 5
                            || flag == 6) {
                        // 显示二次确认弹框
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                // Accept button: the grant is recorded before the callback runs, and finish()
                // follows.
                case 2: {
                    Logger.put(TextDecoder.decode(new byte[]{}, 25));
                    PermissionHelper.getInstance(AgreementActivity.this).grant();

                    if (PermissionHelper.getInstance(AgreementActivity.this).pendingCallback != null) {
                        PermissionHelper.getInstance(AgreementActivity.this).pendingCallback.onGranted();
                    }
                    finish();
                    break;
                }
                // Reject button, which onCreate shows only for flags 4, 5 and 6; so 4 refuses at
                // once and 5 or 6 ask for confirmation.
                case 3: {
                    Logger.put(StringDecoder.decode(new byte[]{}, 152));
                    int flag = getAgreementFlag();
                    if (flag == 5
                            || flag == 6) {
                        // 显示二次确认弹框
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                }
                default:
                    break;
            }
        } else {
            switch (v.getId()) {
                // Uses the age-tips flag field, not an agreement flag, to pick the page.
                case R.id.hrg: { // 适龄提示：点击打开对应的网页
                    String url = AppHolder.getConfig().getPolicyUrl(this, flag);
                    if (!TextUtils.isEmpty(url)) {
                        AppHolder.getConfig().openLink(this, url);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /*安卓8.x 且 targetSdk >= 28 时不设置屏幕方向*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Orientation is requested and the config initialised before super.onCreate runs.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtil.log(TextDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 213));
        } else {
            setRequestedOrientation(AppHolder.getConfig().getOrientation());
        }
        AppHolder.getConfig().init(AgreementActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zr6);
        rootView = findViewById(R.id.ot0);
        // Full width, content height and centred, so the activity appears as a centred panel
        // rather than a full screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView line1 = findViewById(R.id.eet);
        TextView line2 = findViewById(R.id.vj6);
        TextView line3 = findViewById(R.id.cw4);

        // All three lines start hidden; each configured entry is tested against three substrings
        // and can reveal more than one line. A null or empty array shows only the second line, and
        // a null entry would throw on contains.
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);

        int index = 0;
        if (AppHolder.getConfig().getLines() != null && AppHolder.getConfig().getLines().length > 0) {
            while (index < AppHolder.getConfig().getLines().length) {
                String s = AppHolder.getConfig().getLines()[index];
                if (s.contains(StringDecoder.decode(new byte[]{}, 16))) {
                    line2.setVisibility(View.VISIBLE);
                    line2.setText(getResources().getString(R.string.soj) + getResources().getString(R.string.sa));
                }
                if (s.contains(TextDecoder.decode(new byte[]{}, 70))) {
                    line1.setVisibility(View.VISIBLE);
                    line1.setText(getResources().getString(R.string.oir) + getResources().getString(R.string.byx));

                }
                if (s.contains(TextDecoder.decode(new byte[]{}, 21))) {
                    line3.setVisibility(View.VISIBLE);
                    line3.setText(getResources().getString(R.string.blx) + getResources().getString(R.string.qq1));
                }
                index ++;
            }
        }else {
            line2.setVisibility(View.VISIBLE);
            line2.setText(getResources().getString(R.string.soj) + getResources().getString(R.string.sa));
        }

        // Read here so the link handlers can pass it on when tapped; a missing extra gives 0.
        companyIndex = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 57), 0);
        TextView agreement = findViewById(R.id.t7t);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        agreement.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        // These tags (close 1, reject 3, accept 2) are the keys that onClick switches on.
        closeBtn = findViewById(R.id.s7n);
        closeBtn.setTag(1);

        nagativeBtn = findViewById(R.id.pr1);
        nagativeBtn.setTag(3);

        positiveBtn = findViewById(R.id.h5o);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.hrg);
        LogUtil.log(TextDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 217) + AppHolder.getConfig().getAgeTipsFlag());
        flag = AppHolder.getConfig().getAgeTipsFlag();
        // Flags 1 to 3 each pick an image; any other value hides it, though its click listener is
        // still attached below.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.wdw));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.nfn));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.h20));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The reject button's visibility follows the same agreement flag that onClick reads, so
        // the tag 3 path is reachable only for flags 4, 5 and 6.
        int agreementFlag = getAgreementFlag();
        if (agreementFlag == 4
                || agreementFlag == 5
                || agreementFlag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.setImmersiveMode(AgreementActivity.this);

        Logger.put(StringDecoder.decode(new byte[]{}, 143));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back means the screen cannot be dismissed without one of its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch that reaches the activity as unhandled, without calling the
        // superclass.
        return false;
    }
}
