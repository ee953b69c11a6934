// Stand-in for promptlibrary (me.leefeng.promptlibrary), not served: loading, result and alert prompts drawn over the activity.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Each prompt is a view laid over the activity's window (on its decor view), so it needs no window
 * token of its own. Loading and the alert stay until dismissed; success, error, info and warn go by
 * themselves after {@link #RESULT_SHOW_MS}. A new prompt replaces the one showing.
 */
public class PromptDialog {

    public static final long RESULT_SHOW_MS = 2000;

    private final Activity activity;
    private final Builder builder = new Builder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private FrameLayout overlay;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showLoading(String text) {
        showLoading(text, builder.withAnim);
    }

    public void showLoading(final String text, final boolean withAnim) {
        onMain(new Runnable() {
            @Override
            public void run() {
                LinearLayout box = darkBox();
                ProgressBar spinner = new ProgressBar(activity);
                spinner.setIndeterminate(true);
                box.addView(spinner, new LinearLayout.LayoutParams(dp(40), dp(40)));
                addMessage(box, text, Color.WHITE);
                show(box, withAnim, false);
            }
        });
    }

    public void showSuccess(String text) {
        showSuccess(text, builder.withAnim);
    }

    public void showSuccess(String text, boolean withAnim) {
        showResult("\u2713", text, withAnim);
    }

    public void showError(String text) {
        showError(text, builder.withAnim);
    }

    public void showError(String text, boolean withAnim) {
        showResult("\u2715", text, withAnim);
    }

    public void showInfo(String text, boolean withAnim) {
        showResult("i", text, withAnim);
    }

    public void showWarn(String text) {
        showResult("!", text, builder.withAnim);
    }

    /** An alert with the text and two buttons; a tap dismisses it and then calls that button's listener. */
    public void showWarnAlert(final String text, final PromptButton button1, final PromptButton button2,
                              final boolean withAnim) {
        onMain(new Runnable() {
            @Override
            public void run() {
                LinearLayout box = new LinearLayout(activity);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setBackground(rounded(Color.WHITE));
                box.setMinimumWidth(dp(260));
                TextView icon = new TextView(activity);
                icon.setText("!");
                icon.setTextColor(Color.parseColor("#FF9800"));
                icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                icon.setGravity(Gravity.CENTER);
                icon.setPadding(0, dp(16), 0, 0);
                box.addView(icon);
                TextView message = addMessage(box, text, Color.parseColor("#333333"));
                message.setPadding(dp(20), dp(8), dp(20), dp(16));
                LinearLayout buttons = new LinearLayout(activity);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                addAlertButton(buttons, button1);
                addAlertButton(buttons, button2);
                box.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                show(box, withAnim, false);
            }
        });
    }

    /** Removes the prompt, fading it out when the default builder's animation is on. */
    public void dismiss() {
        onMain(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(autoDismiss);
                if (overlay == null || overlay.getParent() == null) return;
                if (builder.withAnim) {
                    final FrameLayout leaving = overlay;
                    leaving.setClickable(false);
                    leaving.animate().alpha(0f).setDuration(150).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            detach(leaving);
                        }
                    });
                } else {
                    detach(overlay);
                }
            }
        });
    }

    /** Removes the prompt at once. */
    public void dismissImmediately() {
        onMain(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(autoDismiss);
                if (overlay != null) {
                    overlay.animate().cancel();
                    detach(overlay);
                }
            }
        });
    }

    private void showResult(final String mark, final String text, final boolean withAnim) {
        onMain(new Runnable() {
            @Override
            public void run() {
                LinearLayout box = darkBox();
                TextView icon = new TextView(activity);
                icon.setText(mark);
                icon.setTextColor(Color.WHITE);
                icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                icon.setGravity(Gravity.CENTER);
                box.addView(icon);
                addMessage(box, text, Color.WHITE);
                show(box, withAnim, true);
            }
        });
    }

    private void show(View box, boolean withAnim, boolean timed) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        handler.removeCallbacks(autoDismiss);
        if (overlay != null) {
            overlay.animate().cancel();
            detach(overlay);
        }
        overlay = new FrameLayout(activity);
        overlay.setClickable(true);
        overlay.setElevation(dp(100));
        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (withAnim) {
            box.setAlpha(0f);
            box.animate().alpha(1f).setDuration(150);
        }
        if (timed) {
            handler.postDelayed(autoDismiss, RESULT_SHOW_MS);
        }
    }

    private void detach(FrameLayout view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) parent.removeView(view);
        if (view == overlay) overlay = null;
    }

    private void addAlertButton(LinearLayout row, final PromptButton button) {
        Button view = new Button(activity);
        view.setText(button.getText());
        view.setAllCaps(false);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setTextColor(Color.parseColor("#00B150"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissImmediately();
                if (button.getListener() != null) button.getListener().onClick(button);
            }
        });
        row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    private LinearLayout darkBox() {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setBackground(rounded(Color.parseColor("#CC000000")));
        box.setMinimumWidth(dp(120));
        box.setPadding(dp(16), dp(16), dp(16), dp(16));
        return box;
    }

    private TextView addMessage(LinearLayout box, String text, int color) {
        TextView message = new TextView(activity);
        message.setText(text);
        message.setTextColor(color);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, dp(8), 0, 0);
        box.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return message;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** The default settings of the prompts. */
    public static class Builder {

        private boolean withAnim = true;

        public Builder withAnim(boolean withAnim) {
            this.withAnim = withAnim;
            return this;
        }
    }
}
