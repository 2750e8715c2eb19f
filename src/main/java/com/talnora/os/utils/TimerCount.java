/*
 * Counts down in one of two modes, chosen by the constructor used. In button mode, each tick
 * disables a BaseButton and shows the remaining seconds beside the verification-code text, and
 * onFinish re-enables the button with its original color. In text mode, each tick writes an
 * auto-login message with the seconds highlighted, and onFinish calls the welcome callback. Every
 * tick records the time left in curLeftTime. Texts come from createString.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.callback.WelcomeCountDownCallback;
import com.talnora.os.ui.view.base.BaseButton;

public class TimerCount extends CountDownTimer {

    private Context mContext;
    private BaseButton mButton;
    private TextView countDownTextView;
    private ColorStateList originColor;//原控件颜色
    private long curLeftTime;
    private WelcomeCountDownCallback welcomeCountDownCallback;


    /**
     * With no button, text view or callback, ticks only log the time and record it.
     */
    public TimerCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

    }

    public TimerCount(long millisInFuture, long countDownInterval, BaseButton button) {
        super(millisInFuture, countDownInterval);
        mButton = button;
        mContext = mButton.getContext();
        // The original colors are saved so onFinish can restore them after the countdown color is
        // applied.
        originColor = mButton.getTv().getTextColors();

    }

    public TimerCount(long millisInFuture, long countDownInterval, TextView countDownTextView, WelcomeCountDownCallback welcomeCountDownCallback) {
        super(millisInFuture, countDownInterval);
        this.countDownTextView = countDownTextView;
        mContext = this.countDownTextView.getContext();
        this.welcomeCountDownCallback = welcomeCountDownCallback;

    }

    @Override
    public void onTick(long milliSecond) {
        Log.i("efun","当前剩余时间："+milliSecond);
        curLeftTime = milliSecond;
        if (countDownTextView != null) {
            // Integer division gives whole seconds, for example 4500 ms becomes 4.
            long difference = milliSecond / 1000;
            String msg = createString("autologin_soon");
            msg = String.format(msg, difference);
            SpannableString spannableString = new SpannableString(msg);
            countDownTextView.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_aulogin_soon")));
            // Highlights the last three characters of the formatted message, so the string
            // resource has to end with the number for the highlight to land on it.
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_countdown_number"))), spannableString.length() - 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countDownTextView.setText(spannableString);
        } else if (mButton != null) {
            mButton.setEnabled(false);

            String msg = createString("btn_get_vercode");
            String countDown = String.valueOf(milliSecond / 1000);
            // For example, 59000 ms appends "(59)" to the verification-code text.
            mButton.getTv().setText(msg + "(" + countDown + ")");
            mButton.getTv().setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_btn_text_clicked")));
        }
    }

    @Override
    public void onFinish() {

        // The two modes never overlap, since the button is set only by the button constructor and
        // the callback only by the text constructor.
        if (mButton != null) {
            mButton.setEnabled(true);
            mButton.getTv().setText(createString("btn_get_vercode"));
            mButton.getTv().setTextColor(originColor);
        } else if (welcomeCountDownCallback != null) {
            welcomeCountDownCallback.onFinish();
        }
    }

    public long getCurLeftTime() {
        return curLeftTime;
    }

    /**
     * 根据模块内字段名字获取相应的文字
     *
     * @param key
     * @return
     */
    public String createString(String key) {
        String text = "";
        // Builds the resource name as the lowercased language, an underscore and the key. For
        // example, language "EN" with key "btn_get_vercode" gives "en_btn_get_vercode". An empty
        // language returns "".
        String sdklanguage = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        if (!TextUtils.isEmpty(sdklanguage)) {
            String name = sdklanguage + "_" + key;
            text = EfunResourceUtil.findStringByName(mContext, name);
        } else {
            EfunLogUtil.logE("sdk has not set the value of language,please check it!");
        }
        return text;


    }

}
