/*
 * Lets the user change their nickname: a submit click trims the text, rejects an empty value with
 * a toast, and otherwise posts the stored user id and the new name. Views are bound in onCreate,
 * and initToolBar adds a back button and title. A successful reply shows a success dialog and
 * closes the screen after 1.5 seconds. A business failure shows the server's errMsg, and a network
 * error replaces the loading dialog with an error.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *昵称修改
 */

public class UserSetNickNameActivity extends BaseActivity {

    @BindView(R.id.nickname_hint_tv)
    TextView nicknameHintTv;
    @BindView(R.id.nick_name_et)
    EditText nickNameEt;
    @BindView(R.id.nickname_ll)
    LinearLayout nicknameLl;
    @BindView(R.id.nickname_submit_btn)
    Button nicknameSubmitBtn;
    @BindView(R.id.nickname_submit_ll)
    LinearLayout nicknameSubmitLl;

    private Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_set_nickname);
        mContext = this;

        ButterKnife.bind(this);

    }

    @Override
    public void initToolBar() {
        super.initToolBar();

        showBackbtn();
        baseToolbar.setTitle("修改昵称");
    }


    @OnClick(R.id.nickname_submit_btn)
    public void onViewClicked() {

        // Surrounding spaces are trimmed first, so input made only of spaces counts as empty, and
        // " ab " is sent as "ab".
        String nickname = nickNameEt.getText().toString().trim();
        if(StringUtil.isNotEmpty(nickname)){
            setNickNameByNet(nickname);
        }else {
            ToastUtils.showShort("输入为空！");
        }
    }

    /**
     * 云端修改：昵称
     */
    private void setNickNameByNet(String nickname) {

        // A missing or "0" USERID is treated as logged out, and nothing is sent.
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {

            OkGo.<String>post("http://203.0.113.10:80/fyapptest/updateUserNameByUserId.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("userName", nickname)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Closes the loading dialog from onStart before the result is shown.
                            promptDialog.dismiss();

                            try {
                                // Every "null" substring, even one inside a text value, becomes
                                // "0" before parsing, so a null errMsg is shown as "0".
                                String jsonStr = response.body().replace("null","0");
                                L.d(jsonStr, true);
                                JSONObject jsonObject = new JSONObject(jsonStr);

                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {

                                    promptDialog.showSuccess("更新成功");
                                    // The Handler is created on the main thread, so finish runs
                                    // there 1500 ms later, and the success dialog stays visible
                                    // until then.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mContext.finish();
                                        }
                                    }, 1500);

                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Runs after parsing whether it succeeded or not, and logs the body
                            // without the "null" replacement.
                            L.d("TAG", "信息:" + response.body());
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // Shown before the request is sent; onSuccess dismisses it, and
                            // onError swaps it for an error.
                            promptDialog.showLoading("正在提交...", false);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }
}
