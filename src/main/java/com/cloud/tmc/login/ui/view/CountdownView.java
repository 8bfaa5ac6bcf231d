/*
 * Text view that counts down a resend delay one second at a time by posting itself as a Runnable.
 * start loads remainingSeconds from totalTime, disables the view and runs the first tick at once;
 * each later tick decrements and reposts. The final tick shows the resend text, re-enables the
 * view, sets its selected state from the optional CodeStatusListener and resets the stored
 * smsCodeTime. Leaving the window cancels pending ticks.
 */
package com.cloud.tmc.login.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.login.PreferenceStore;

import com.cloud.tmc.login.R;
import com.cloud.tmc.login.TLogin;

import java.util.Map;

public final class CountdownView extends AppCompatTextView implements Runnable {

    public CodeStatusListener codeStatusListener;
    /**
     * start() counts down from this field.
     */
    public int totalTime = 60;
    public int remainingSeconds;
    public final String resendText;

    public interface CodeStatusListener {

        boolean canResend();
    }

    public CountdownView(Context context) {
        super(context);
        // The label comes from the application's resources rather than the passed Context.
        resendText = TLogin.Companion.getAPPLICATION().getResources().getString(R.string.login_code_resend);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resendText = TLogin.Companion.getAPPLICATION().getResources().getString(R.string.login_code_resend);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resendText = TLogin.Companion.getAPPLICATION().getResources().getString(R.string.login_code_resend);
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping queued ticks here stops the loop, so a view detached mid-countdown never
        // reaches the final tick that resets smsCodeTime.
        this.removeCallbacks(this);
    }

    public void setCodeStatus(CodeStatusListener codeStatusListener) {
        this.codeStatusListener = codeStatusListener;
    }

    @SuppressLint("SetTextI18n")
    public void run() {
        // Trace with totalTime 60: the first tick shows 59 and each later tick one less, and the
        // tick that finds 1 ends it, so 59 seconds pass. A totalTime of 1 or less ends at once.
        if (this.remainingSeconds <= 1) {
            setText(TLogin.Companion.getAPPLICATION().getResources().getString(R.string.login_code_resend));
            // The view is enabled in both branches; only the selected state depends on canResend.
            if (getCodeStatus()) {
                this.setEnabled(true);
                this.setSelected(true);
            } else {
                this.setEnabled(true);
                this.setSelected(false);
            }
            PreferenceStore.Companion companion = PreferenceStore.COMPANION;
            String spName = "loginVToken";
            // 名称为空白时使用默认名称
            boolean blank = true;
            for (int index = 0; index < spName.length(); index++) {
                if (!Character.isWhitespace(spName.charAt(index))) {
                    blank = false;
                    break;
                }
            }
            if (blank) {
                spName = "spUtils";
            }
            // 双重检查获取缓存的实例
            Map<String, PreferenceStore> cache = PreferenceStore.instances;
            // Fetches the PreferenceStore for this name from the shared cache, creating and
            // caching it under the class lock if it is absent, so one store exists per name.
            PreferenceStore instance = cache.get(spName);
            if (instance == null) {
                synchronized (PreferenceStore.class) {
                    instance = cache.get(spName);
                    if (instance == null) {
                        instance = new PreferenceStore(spName, 0);
                        cache.put(spName, instance);
                    }
                }
            }
            PreferenceStore.putLong$default(instance, "smsCodeTime", 0L, false, 4);
        } else {
            remainingSeconds = remainingSeconds - 1;
            this.setText(this.resendText + "(" + this.remainingSeconds + "s )");
            postDelayed(this, 1000);
        }
    }

    private boolean getCodeStatus() {
        CodeStatusListener codeStatusListener = this.codeStatusListener;
        // Without a listener the view ends up unselected.
        return codeStatusListener == null ? false : codeStatusListener.canResend();
    }

    /**
     * Disables the view and counts down from totalTime, one tick a second.
     */
    public void start() {
        remainingSeconds = totalTime;
        setEnabled(false);
        run();
    }

    /**
     * 设置总时长
     *
     * @param totalTime 总时长
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

}
