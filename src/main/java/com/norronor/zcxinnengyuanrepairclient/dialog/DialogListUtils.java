/*
 * Builds the app's shared pop-up dialogs on top of CommonDialog. Each show method sets the layout,
 * margin, dim level, outside-tap rule and animation, then hands a ViewConvertListener that wires
 * the inflated views. The dialog is shown through the caller's support FragmentManager. Most
 * buttons start another activity with the chosen values as Intent extras and then dismiss the
 * dialog. The phone and save-image actions first request runtime permissions through RxPermissions
 * and act only when granted. The VIN dialog passes the edited code to getVinInfoData, which posts
 * it with OkGo and opens a result page or an empty page depending on the JSON reply.
 */
package com.norronor.zcxinnengyuanrepairclient.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.AgentActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.OrderCheckOkActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SweepEmptyActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CarSerialNumQueryResultActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.RegisterActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserVisiteCodeActivity;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import main.java.com.yunmo.commonlib.dialog.BaseDialog;
import main.java.com.yunmo.commonlib.dialog.CommonDialog;
import main.java.com.yunmo.commonlib.dialog.ViewConvertListener;
import main.java.com.yunmo.commonlib.dialog.ViewHolder;
import main.java.com.yunmo.commonlib.utils.QRCodeUtil;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.ImageUtils;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.picture.PictureSaveUtils;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.widget.textview.CustomRadiaoButton;

import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义各样公用dialog工具列表
 */

public class DialogListUtils {

    /**
     * 显示代理商对话框
     */
    public static void showAgent(AppCompatActivity mContext){

        // Centered dialog with a 40 margin. Because setOutCancel is false, an outside tap does not
        // close it, so the cancel icon and the submit button are the only ways out shown here.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_agent_apply)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // Submit opens AgentActivity and then dismisses the dialog, so the dialog
                        // does not stay over the activity stack once the user leaves.
                        holder.setOnClickListener(R.id.submit_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mContext.startActivity(new Intent(mContext, AgentActivity.class));
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.agent_cancel_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setMargin(40)
                .setDimAmout(0.3f)
                .setShowBottom(false)
                .setAnimStyle(R.style.EnterExitAnimation)//进入退出动画
                .show(mContext.getSupportFragmentManager());
    }

    /**
     * 显示商品确认订单对话框
     */
    public static void showOrderCheckOk(AppCompatActivity mContext, OrderBean bean){

        // Bottom-anchored dialog with no margin; unlike the other dialogs, an outside tap may
        // close it. The plus and minus taps change the caller's bean directly, so the new orderNum
        // stays in that bean even if the user closes the dialog without ordering.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_order_check_ok)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // These views are final because the click listeners below read and update
                        // them after convertView has returned.
                        final Button submitBtn = holder.getView(R.id.submit_btn);
                        ImageView imgIv = holder.getView(R.id.img_iv);
                        TextView nameTv = holder.getView(R.id.name_tv);
                        TextView detailTv = holder.getView(R.id.detail_tv);
                        final TextView order_num_tv = holder.getView(R.id.order_num_tv);

                        nameTv.setText(bean.orderName);
                        detailTv.setText(bean.orderdetail);
                        // Before any plus or minus tap, the submit button keeps whatever label the
                        // layout gives it. Its text with the count is only set inside the two
                        // quantity listeners.
                        order_num_tv.setText(String.valueOf(bean.orderNum));
                        // The picture loads only for a non-empty URL; otherwise imgIv keeps the
                        // layout's default image.
                        if (StringUtil.isNotEmpty(bean.orderImgUrl)){
                            LoadImageUtils.glideLoadCornerAllImage(mContext, bean.orderImgUrl,imgIv);
                        }

                        holder.setOnClickListener(R.id.add_num_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // No upper bound is kept. For example, from 3 a tap gives 4, the
                                // count reads 4 and the button reads 立即下单(4).
                                bean.orderNum ++;
                                order_num_tv.setText(String.valueOf(bean.orderNum));
                                submitBtn.setText(String.format("立即下单(%s)", String.valueOf(bean.orderNum)));
                            }
                        });

                        holder.setOnClickListener(R.id.reduce_num_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The count never drops below 1. At 1 a tap leaves it at 1 but
                                // still rewrites both labels, so 2 then two taps gives 1 and then
                                // 1 again.
                                if (bean.orderNum > 1){
                                    bean.orderNum --;
                                }
                                order_num_tv.setText(String.valueOf(bean.orderNum));
                                submitBtn.setText(String.format("立即下单(%s)", String.valueOf(bean.orderNum)));
                            }
                        });

                        holder.setOnClickListener(R.id.submit_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mContext, OrderCheckOkActivity.class);
                                // The whole bean travels under the key "orderBean", including the
                                // count chosen here. Passing an object this way requires OrderBean
                                // to be Serializable or Parcelable.
                                intent.putExtra("orderBean",bean);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)//点击外部是否可以取消
                .setMargin(0)
                .setDimAmout(0.3f)
                .setShowBottom(true)
                .setAnimStyle(R.style.EnterExitAnimation)//进入退出动画
                .show(mContext.getSupportFragmentManager());
    }

    /**
     * 显示拨打联系电话对话框
     */
    public static void showContactDialog(AppCompatActivity mContext, final String telStr){

        // Centered dialog that cannot be closed by an outside tap. Only cancel_tv dismisses it;
        // the call button leaves it open in both the granted and the denied case.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_call_tel)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // The number is shown exactly as passed; the same string later goes into
                        // the tel: URI.
                        holder.setText(R.id.tel_tv, telStr);

                        holder.setOnClickListener(R.id.submit_tv, new View.OnClickListener() {
                            @Override
                            @SuppressLint("CheckResult")
                            public void onClick(View view) {

                                // A fresh RxPermissions is created on every tap. The request emits
                                // a Boolean that is true only when CALL_PHONE is granted, and the
                                // consumer branches on that value.
                                RxPermissions permissions = new RxPermissions(mContext);
                                permissions.setLogging(true);//开启日志
                                permissions.request( Manifest.permission.CALL_PHONE)
                                        .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    // Granted: the call starts right away through
                                                    // callPhone, which depends on this permission check
                                                    // having passed.
                                                    callPhone(telStr);
                                                } else {
                                                    // Denied: only a short toast appears, and the user
                                                    // can tap again to repeat the request.
                                                    Toast.makeText(mContext.getApplicationContext(),"使用服务需要允许权限！", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        });

                        holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(false).setMargin(40).setShowBottom(false).setDimAmout(0.3f)
                .setAnimStyle(R.style.EnterExitAnimation)//进入退出动画
                .show(mContext.getSupportFragmentManager());
    }

    /**
     * 电话呼叫
     * @param phone 电话号码
     */
    public static void callPhone(String phone){
        // ACTION_CALL places the call directly instead of opening the dialer, so it needs
        // CALL_PHONE. callPhone checks nothing itself, so any caller must obtain that permission
        // first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number is neither validated nor encoded. For example, "123" becomes the URI tel:123.
        intent.setData(Uri.parse("tel:"+phone));
        // The blankj ActivityUtils helper starts the intent without needing a Context argument,
        // which lets this static method take only the number.
        ActivityUtils.startActivity(intent);
    }

    /**
     * 显示识别VIN码的结果
     */
    public static void showVinCodeResultDialog(final AppCompatActivity mContext, final String vinCode){

        // Centered dialog with a darker 0.5 dim. An outside tap does not close it; submit and
        // cancel both dismiss it.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_vin_code_result)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // The recognized code goes into an editable field so the user can correct
                        // it before the query is sent.
                        final EditText resultEt = holder.getView(R.id.result_et);
                        resultEt.setText(vinCode);

                        holder.setOnClickListener(R.id.submit_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is dismissed before the text is read. This still
                                // works because resultEt is held by reference. The text is
                                // trimmed, so " ABC " is sent as "ABC", and an empty field is
                                // still sent as an empty vin.
                                dialog.dismiss();
                                final String searchName = resultEt.getText().toString().trim();
                                getVinInfoData(mContext,searchName);
                            }
                        });

                        holder.setOnClickListener(R.id.cancel_tv, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(false).setMargin(40).setShowBottom(false).setDimAmout(0.5f)
                .setAnimStyle(R.style.EnterExitAnimation)//进入退出动画
                .show(mContext.getSupportFragmentManager());
    }

    /**
     * 根据VIN码查询车辆信息
     */
    public static void getVinInfoData(AppCompatActivity mContext, final String searchName){
        // One PromptDialog serves the whole query: onStart shows it as loading, onSuccess
        // dismisses it, and onError turns it into an error message.
        final PromptDialog promptDialog = new PromptDialog(mContext);
        // Posts form parameters pageNo=1 and vin. Tagging the request with mContext lets OkGo
        // cancel requests by that activity tag.
        OkGo.<String>post("http://203.0.113.1:80/fyapptest/selectGoodLstByVin.do")
                .tag(mContext)
                .params("pageNo", 1)
                .params("vin", searchName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The loading prompt is dismissed before parsing. If parsing throws a
                        // JSONException, only the stack trace is printed and no page opens.
                        promptDialog.dismiss();
                        try {
                            // Every JSON null value in the body becomes 0; string values keep their
                            // text. The modified text is what gets parsed, logged and handed to the
                            // result page.
                            String json =  response.body().replace(":null", ":0");//将返回内容中的null值替换为0
                            L.d(json, true);
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing or false bizSucc, or a vehicleType that is absent or not an
                            // object (JSON null arrives as 0), leads to the empty-result page.
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")){
                                if (jsonObject.optJSONObject("vehicleType") != null){
                                    Intent intent = new Intent(mContext, CarSerialNumQueryResultActivity.class);
                                    // The result page receives the null-replaced JSON text, not a
                                    // parsed object, together with the trimmed VIN under the key
                                    // searchName.
                                    intent.putExtra("infoStr",json);
                                    intent.putExtra("searchName",searchName);
                                    mContext.startActivity(intent);
                                }else{
                                    mContext.startActivity(new Intent(mContext,SweepEmptyActivity.class));
                                }
                            }else{
                                // This covers a reply with no bizSucc key or with bizSucc false.
                                // It leads to the same empty page as a reply without a vehicleType
                                // object.
                                mContext.startActivity(new Intent(mContext,SweepEmptyActivity.class));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Logs the final URL and parameters before the loading prompt appears, so
                        // every attempt is recorded even if it fails.
                        L.d("请求参数>>"+request.getUrl()+">>"+request.getParams());
                        promptDialog.showLoading("查询中...");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a network or server error no page opens; the prompt switches from
                        // loading to an error message.
                        promptDialog.showError("连接失败！");
                    }
                });
    }

    /**
     * 显示分享对话框
     */
    public static void showShareDialog(final AppCompatActivity mContext,@Nullable final String visiteCode){

        // Bottom-anchored dialog with no margin. The two share buttons cast mContext to
        // UserVisiteCodeActivity to reach shareListener, so calling this from another activity
        // type throws ClassCastException when either share button is tapped.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_share_code)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {

                        final ImageView qrIv = holder.getView(R.id.dialog_qr_iv);
                        final RelativeLayout shareMainRl = holder.getView(R.id.share_main_rl);

                        // The QR bitmap is drawn at 114 by 114 from visiteCode, so the shared and
                        // saved images include it.
                        qrIv.setImageBitmap(QRCodeUtil.createQRCodeBitmap(visiteCode,114,114));

                        holder.setOnClickListener(R.id.save_img_iv, new View.OnClickListener() {
                            @Override
                            @SuppressLint("CheckResult")
                            public void onClick(View v) {
                                // The layout is turned into a bitmap before the permission
                                // request, so the saved image is the layout as it looked at the
                                // moment of the tap. The dialog stays open after saving.
                                final Bitmap bitmap = ImageUtils.view2Bitmap(shareMainRl);
                                RxPermissions permissions = new RxPermissions(mContext);
                                permissions.setLogging(true);
                                // Both storage permissions are requested together, and the emitted
                                // Boolean is true only when both are granted.
                                permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean granted) throws Exception {
                                                if (granted) {
                                                    // The file name is fourteen digits, year through
                                                    // second, plus ".jpg". Two saves within the same
                                                    // second produce the same name.
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                                    PictureSaveUtils.saveBitmap(mContext,bitmap,sdf.format(new Date())+".jpg");
                                                } else {
                                                    Toast.makeText(mContext.getApplicationContext(),"使用功能需要允许权限！", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });

                            }
                        });

                        holder.setOnClickListener(R.id.wechat_friend_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each share renders the layout afresh. The two share buttons
                                // differ only in the SHARE_MEDIA platform they set, and both
                                // dismiss the dialog right after starting the share.
                                Bitmap bitmap = ImageUtils.view2Bitmap(shareMainRl);
                                UMImage image = new UMImage(mContext,bitmap);
                                new ShareAction(mContext)
                                        .withMedia(image)
                                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(((UserVisiteCodeActivity)mContext).shareListener).share();
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.wechat_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bitmap bitmap = ImageUtils.view2Bitmap(shareMainRl);
                                UMImage image = new UMImage(mContext,bitmap);
                                new ShareAction(mContext)
                                        .withMedia(image)
                                        .setPlatform(SHARE_MEDIA.WEIXIN)
                                        .setCallback(((UserVisiteCodeActivity)mContext).shareListener).share();
                                dialog.dismiss();

                            }
                        });

                        // Tapping the root frame closes the dialog. This acts as the outside tap
                        // that setOutCancel(false) disables for the dialog itself.
                        holder.setOnClickListener(R.id.share_root_fl, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(false).setMargin(0).setShowBottom(true).setDimAmout(0.3f)
                .setAnimStyle(R.style.EnterExitAnimation)//进入退出动画
                .show(mContext.getSupportFragmentManager());
    }

    /**
     * 显示注册类型选择
     */
    public static void showRegisterChoose(final AppCompatActivity mContext){

        // Centered dialog that cannot be closed by an outside tap; next_btn and close_iv are the
        // exits.
        CommonDialog.newInstance()
                .setLayoutId(R.layout.dialog_register_choose)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseDialog dialog) {
                        // A one-element array lets the anonymous listener change the choice while
                        // the variable stays final. It starts as true, which means the repair
                        // option.
                        final boolean[] chooseRepair = {true};

                        RadioGroup chooseRg = holder.getView(R.id.choose_rg);
                        CustomRadiaoButton chooseRepairRb = holder.getView(R.id.choose_repair_rb);
                        //设置选中状态监听
                        chooseRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Only the two known buttons change the flag; any other id leaves
                                // the previous choice in place.
                                switch (checkedId) {
                                    case R.id.choose_repair_rb:
                                        chooseRepair[0] = true;
                                        break;
                                    case R.id.choose_personnel_rb:
                                        chooseRepair[0] = false;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // The check runs after the listener is attached, so it fires the listener,
                        // sets the flag to true and shows the repair option as selected from the
                        // start.
                        chooseRg.check(chooseRepairRb.getId());

                        holder.setOnClickListener(R.id.next_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, RegisterActivity.class);
                                // RegisterActivity receives true for the repair option and false
                                // for the personnel option under the key chooseRepair.
                                intent.putExtra("chooseRepair",chooseRepair[0]);
                                mContext.startActivity(intent);
                                dialog.dismiss();
                            }
                        });

                        holder.setOnClickListener(R.id.close_iv, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(false).setMargin(40).setShowBottom(false).setDimAmout(0.3f)
                .setAnimStyle(R.style.EnterExitAnimation)//进入退出动画
                .show(mContext.getSupportFragmentManager());
    }

}
