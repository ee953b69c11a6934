/*
 * Binds 27 fields of RegisterActivity to views in its layout and sends clicks from four views to
 * the activity's single onViewClicked handler. These are the code button, submit button, repair
 * chooser and area selector. The one-argument constructor passes the window's decor view to the
 * two-argument constructor, which does all lookups and listener setup. unbind nulls every bound
 * field, detaches the four listeners and clears target, so a second call throws.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.utils.widget.textview.CustomCheckBox;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; null once unbind has run.
   */
  private RegisterActivity target;

  /**
   * Keeps each clickable view (this one the get-code button) so unbind can remove its listener.
   */
  private View view2131296569;

  private View view2131297030;

  private View view2131296894;

  private View view2131296376;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Lookups start from the decor view, so the activity's content must be set before this runs,
    // or a required view is not found and an exception is thrown.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.registerPhoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'registerPhoneEt'", EditText.class);
    target.checkCodeEt = Utils.findRequiredViewAsType(source, R.id.checkCode_et, "field 'checkCodeEt'", EditText.class);
    target.registerPasswdEt = Utils.findRequiredViewAsType(source, R.id.register_passwd_et, "field 'registerPasswdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn' and method 'onViewClicked'");
    // Declared as a TextView, so castView checks the view against that type and throws if it does
    // not match.
    target.getCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'getCodeBtn'", TextView.class);
    view2131296569 = view;
    // All four listeners call the same onViewClicked, so the handler must branch on v's id;
    // debouncing ignores a second click that arrives before the first is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nemeEt = Utils.findRequiredViewAsType(source, R.id.neme_et, "field 'nemeEt'", EditText.class);
    // The rule checkbox is typed as the library's CustomCheckBox, so the layout must use that
    // widget for the cast to succeed.
    target.ruleCb = Utils.findRequiredViewAsType(source, R.id.rule_cb, "field 'ruleCb'", CustomCheckBox.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.areaRl = Utils.findRequiredViewAsType(source, R.id.area_rl, "field 'areaRl'", RelativeLayout.class);
    // The top-line divider views are bound as plain Views with no type check.
    target.nameTopLine = Utils.findRequiredView(source, R.id.name_top_line, "field 'nameTopLine'");
    target.nameRl = Utils.findRequiredViewAsType(source, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
    target.adderssDetailEt = Utils.findRequiredViewAsType(source, R.id.adderss_detail_et, "field 'adderssDetailEt'", EditText.class);
    target.agentNameTopLine = Utils.findRequiredView(source, R.id.agent_name_top_line, "field 'agentNameTopLine'");
    target.agentNemeEt = Utils.findRequiredViewAsType(source, R.id.agent_neme_et, "field 'agentNemeEt'", EditText.class);
    target.agentNemeRl = Utils.findRequiredViewAsType(source, R.id.agent_neme_rl, "field 'agentNemeRl'", RelativeLayout.class);
    target.agentPhoneTopLine = Utils.findRequiredView(source, R.id.agent_phone_top_line, "field 'agentPhoneTopLine'");
    target.agentPhoneEt = Utils.findRequiredViewAsType(source, R.id.agent_phone_et, "field 'agentPhoneEt'", EditText.class);
    target.agentPhoneRl = Utils.findRequiredViewAsType(source, R.id.agent_phone_rl, "field 'agentPhoneRl'", RelativeLayout.class);
    target.visitCodeEt = Utils.findRequiredViewAsType(source, R.id.visit_code_et, "field 'visitCodeEt'", EditText.class);
    target.repairTopLine = Utils.findRequiredView(source, R.id.repair_top_line, "field 'repairTopLine'");
    target.repairTv = Utils.findRequiredViewAsType(source, R.id.repair_tv, "field 'repairTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.repair_choose_iv, "field 'repairChooseIv' and method 'onViewClicked'");
    target.repairChooseIv = Utils.castView(view, R.id.repair_choose_iv, "field 'repairChooseIv'", ImageView.class);
    view2131296894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.repairRl = Utils.findRequiredViewAsType(source, R.id.repair_rl, "field 'repairRl'", RelativeLayout.class);
    target.adderssDetailTopLine = Utils.findRequiredView(source, R.id.adderss_detail_top_line, "field 'adderssDetailTopLine'");
    target.adderssDetailRl = Utils.findRequiredViewAsType(source, R.id.adderss_detail_rl, "field 'adderssDetailRl'", RelativeLayout.class);
    target.ruleRl = Utils.findRequiredViewAsType(source, R.id.rule_rl, "field 'ruleRl'", RelativeLayout.class);
    target.ruleIc = Utils.findRequiredViewAsType(source, R.id.rule_ic, "field 'ruleIc'", ImageView.class);
    // The area selector is only clickable. No activity field holds it, and this binding keeps the
    // only reference so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.area_select_ll, "method 'onViewClicked'");
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target before the field resets makes a repeated unbind fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionTv = null;
    target.registerPhoneEt = null;
    target.checkCodeEt = null;
    target.registerPasswdEt = null;
    target.getCodeBtn = null;
    target.nemeEt = null;
    target.ruleCb = null;
    target.submitBtn = null;
    target.areaRl = null;
    target.nameTopLine = null;
    target.nameRl = null;
    target.adderssDetailEt = null;
    target.agentNameTopLine = null;
    target.agentNemeEt = null;
    target.agentNemeRl = null;
    target.agentPhoneTopLine = null;
    target.agentPhoneEt = null;
    target.agentPhoneRl = null;
    target.visitCodeEt = null;
    target.repairTopLine = null;
    target.repairTv = null;
    target.repairChooseIv = null;
    target.repairRl = null;
    target.adderssDetailTopLine = null;
    target.adderssDetailRl = null;
    target.ruleRl = null;
    target.ruleIc = null;

    // Removing each listener breaks the link from the views back to the activity through the
    // anonymous listeners.
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
  }
}
