/*
 * Runs a CountDownTimer that writes the remaining seconds into the TextView on each tick and a
 * retry label when it ends. isFinish is false while a countdown is running and true otherwise.
 */
package main.java.com.yunmo.commonlib.utils.system;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取短信验证码的倒计时，倒计时显示在传入的 TextView 上。
 * 计时期间 isFinish 为 false，调用方据此阻止重复获取。
 */
public class TimeCounter extends CountDownTimer {

    private TextView mTextView;
    /**
     * 当前没有在计时（可以再次获取验证码）
     */
    public boolean isFinish = true;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     */
    public TimeCounter(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    /**
     * 开始倒计时
     */
    public void startCount() {
        isFinish = false;
        start();
    }

    /**
     * 停止倒计时（页面销毁时调用）
     */
    public void cancelCounter() {
        cancel();
        // cancel() does not call onFinish, so the flag is reset here. The TextView keeps its last
        // countdown text.
        isFinish = true;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        isFinish = false;
        if (mTextView != null) {
            // Rounds up so the label never shows 0s during the count. For example, 59,001 ms shows
            // "60s" and 1 ms shows "1s".
            long seconds = (millisUntilFinished + 999) / 1000;
            mTextView.setText(seconds + "s后重新获取");
        }
    }

    @Override
    public void onFinish() {
        isFinish = true;
        if (mTextView != null) {
            mTextView.setText("重新获取");
        }
    }
}
