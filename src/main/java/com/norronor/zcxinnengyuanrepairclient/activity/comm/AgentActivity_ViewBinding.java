/*
 * Connects the views in AgentActivity's layout to the activity's fields and routes clicks on five
 * of them to its onViewClicked method, then undoes all of it in unbind. The constructor looks up
 * each view by id inside the source view, and Butter Knife's Utils throws if a required view is
 * missing or has the wrong class. The five clickable views are also kept in this object's own
 * fields. That lets unbind detach their listeners after the activity's fields have been nulled.
 * Create it once the layout is in place; unbind may run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class AgentActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private AgentActivity target;

  /**
   * These five fields keep the clickable views reachable here, so unbind can still remove their
   * listeners after the matching fields on the target are nulled.
   */
  private View areaSelectLlView;
  private View positionSelectLlView;
  private View doorIvView;
  private View businessLicenceIvView;
  private View submitBtnView;

  @UiThread
  public AgentActivity_ViewBinding(AgentActivity target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentActivity_ViewBinding(final AgentActivity target, View source) {
    this.target = target;

    // Each lookup is by id within source and casts to the given class; the quoted text only feeds
    // the error message if the view is absent or of another type.
    target.positionIc = Utils.findRequiredViewAsType(source, R.id.position_ic, "field 'positionIc'", ImageView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.position_tv, "field 'positionTv'", TextView.class);
    target.goOneIc = Utils.findRequiredViewAsType(source, R.id.go_one_ic, "field 'goOneIc'", ImageView.class);
    View view;
    // The view is fetched once as a plain View, cast for the field, and kept uncast for listener
    // removal; the same three steps repeat for each clickable view below.
    view = Utils.findRequiredView(source, R.id.area_select_ll, "field 'areaSelectLl' and method 'onViewClicked'");
    target.areaSelectLl = Utils.castView(view, R.id.area_select_ll, "field 'areaSelectLl'", LinearLayout.class);
    areaSelectLlView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handed off, so a double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call this same handler with the clicked view, so the activity
        // has to tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.unitInfoTv = Utils.findRequiredViewAsType(source, R.id.unit_info_tv, "field 'unitInfoTv'", TextView.class);
    target.nameHintTv = Utils.findRequiredViewAsType(source, R.id.name_hint_tv, "field 'nameHintTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    // Divider lines are bound as plain View with no cast, since only their presence is required.
    target.lineOne = Utils.findRequiredView(source, R.id.line_one, "field 'lineOne'");
    target.addressHintTv = Utils.findRequiredViewAsType(source, R.id.address_hint_tv, "field 'addressHintTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.goTwoIc = Utils.findRequiredViewAsType(source, R.id.go_two_ic, "field 'goTwoIc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.position_select_ll, "field 'positionSelectLl' and method 'onViewClicked'");
    target.positionSelectLl = Utils.castView(view, R.id.position_select_ll, "field 'positionSelectLl'", LinearLayout.class);
    positionSelectLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lineTwo = Utils.findRequiredView(source, R.id.line_two, "field 'lineTwo'");
    target.contractHintTv = Utils.findRequiredViewAsType(source, R.id.contract_hint_tv, "field 'contractHintTv'", TextView.class);
    target.contractEt = Utils.findRequiredViewAsType(source, R.id.contract_et, "field 'contractEt'", EditText.class);
    target.lineThree = Utils.findRequiredView(source, R.id.line_three, "field 'lineThree'");
    target.phoneHintTv = Utils.findRequiredViewAsType(source, R.id.phone_hint_tv, "field 'phoneHintTv'", TextView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.lineFour = Utils.findRequiredView(source, R.id.line_four, "field 'lineFour'");
    target.visitCodeHintTv = Utils.findRequiredViewAsType(source, R.id.visit_code_hint_tv, "field 'visitCodeHintTv'", TextView.class);
    target.visitCodeEt = Utils.findRequiredViewAsType(source, R.id.visit_code_et, "field 'visitCodeEt'", EditText.class);
    target.lineFive = Utils.findRequiredView(source, R.id.line_five, "field 'lineFive'");
    target.doorHeadHintTv = Utils.findRequiredViewAsType(source, R.id.door_head_hint_tv, "field 'doorHeadHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.door_iv, "field 'doorIv' and method 'onViewClicked'");
    target.doorIv = Utils.castView(view, R.id.door_iv, "field 'doorIv'", ImageView.class);
    doorIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.doorTv = Utils.findRequiredViewAsType(source, R.id.door_tv, "field 'doorTv'", TextView.class);
    target.doorHeadLl = Utils.findRequiredViewAsType(source, R.id.door_head_ll, "field 'doorHeadLl'", RelativeLayout.class);
    target.lineSix = Utils.findRequiredView(source, R.id.line_six, "field 'lineSix'");
    target.businessLicenceHintTv = Utils.findRequiredViewAsType(source, R.id.business_licence_hint_tv, "field 'businessLicenceHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.business_licence_iv, "field 'businessLicenceIv' and method 'onViewClicked'");
    target.businessLicenceIv = Utils.castView(view, R.id.business_licence_iv, "field 'businessLicenceIv'", ImageView.class);
    businessLicenceIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessLicenceTv = Utils.findRequiredViewAsType(source, R.id.business_licence_tv, "field 'businessLicenceTv'", TextView.class);
    target.businessLicenceLl = Utils.findRequiredViewAsType(source, R.id.business_licence_ll, "field 'businessLicenceLl'", RelativeLayout.class);
    // The submit button goes through the same handler as the area, position and image pickers.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgUploadOneIv = Utils.findRequiredViewAsType(source, R.id.img_upload_one_iv, "field 'imgUploadOneIv'", ImageView.class);
    target.imgUploadTwoIv = Utils.findRequiredViewAsType(source, R.id.img_upload_two_iv, "field 'imgUploadTwoIv'", ImageView.class);
    target.agentIntrodEt = Utils.findRequiredViewAsType(source, R.id.agent_introd_et, "field 'agentIntrodEt'", EditText.class);
    target.agentIntrodNumTv = Utils.findRequiredViewAsType(source, R.id.agent_introd_num_tv, "field 'agentIntrodNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentActivity target = this.target;
    // A second unbind call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means even a failure later in this method leaves the binding
    // marked as cleared.
    this.target = null;

    target.positionIc = null;
    target.positionTv = null;
    target.goOneIc = null;
    target.areaSelectLl = null;
    target.unitInfoTv = null;
    target.nameHintTv = null;
    target.nameEt = null;
    target.lineOne = null;
    target.addressHintTv = null;
    target.addressTv = null;
    target.goTwoIc = null;
    target.positionSelectLl = null;
    target.lineTwo = null;
    target.contractHintTv = null;
    target.contractEt = null;
    target.lineThree = null;
    target.phoneHintTv = null;
    target.phoneEt = null;
    target.lineFour = null;
    target.visitCodeHintTv = null;
    target.visitCodeEt = null;
    target.lineFive = null;
    target.doorHeadHintTv = null;
    target.doorIv = null;
    target.doorTv = null;
    target.doorHeadLl = null;
    target.lineSix = null;
    target.businessLicenceHintTv = null;
    target.businessLicenceIv = null;
    target.businessLicenceTv = null;
    target.businessLicenceLl = null;
    target.submitBtn = null;
    target.imgUploadOneIv = null;
    target.imgUploadTwoIv = null;
    target.agentIntrodEt = null;
    target.agentIntrodNumTv = null;

    // Removing each listener drops the anonymous listener's hold on the activity, so the views no
    // longer keep it reachable.
    areaSelectLlView.setOnClickListener(null);
    areaSelectLlView = null;
    positionSelectLlView.setOnClickListener(null);
    positionSelectLlView = null;
    doorIvView.setOnClickListener(null);
    doorIvView = null;
    businessLicenceIvView.setOnClickListener(null);
    businessLicenceIvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
