/*
 * Shows the user's question list in a fragment and lets the user post a new question from a text
 * field at the bottom. Pressing the keyboard's send key or tapping the send button both trim the
 * text and, if anything is left, call submitDataByNet. That method checks the stored user id and
 * posts the question; on success it opens a result screen and clears the field. onCreate must set
 * the layout and bind the views before initEvent and initData use them.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserQuestionUsualActivity;
import com.norronor.zcxinnengyuanrepairclient.fragment.UserQuestionFragment;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.KeyBoardUtils;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.widget.FragmentPageChangeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserQuestionListActivity extends BaseActivity {

    @BindView(R.id.m_fl)
    FrameLayout mFl;
    @BindView(R.id.add_question_et)
    EditText addQuestionEt;
    @BindView(R.id.send_btn)
    Button sendBtn;
    @BindView(R.id.add_question_ll)
    LinearLayout addQuestionLl;
    private Activity mContext;
    /**
     * An empty placeholder fragment passed as the 'from' side of the first fragment switch.
     */
    private Fragment mFragment = new Fragment();
    /**
     * Created lazily in initData, so a repeated call reuses the same instance.
     */
    private UserQuestionFragment questionFragment = null;
    private KeyBoardUtils keyBoardUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_question_list);
        // Must follow setContentView so the bound views exist, because initEvent below
        // dereferences addQuestionEt.
        ButterKnife.bind(this);
        mContext = this;

        setTabMode(true);
        initEvent();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("问答");
        // The right-hand toolbar text opens the common-questions screen.
        baseToolbar.addRightText("常见问题", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, UserQuestionUsualActivity.class));
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Makes the soft keyboard show a send action, whose actionId is matched in the listener
        // below.
        addQuestionEt.setImeOptions(EditorInfo.IME_ACTION_SEND);
        addQuestionEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action or a hardware Enter key release; matching
                // only ACTION_UP keeps one Enter press from submitting on both key down and key
                // up.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Trimming makes input of only spaces count as empty, so "   " shows the
                    // empty-content toast instead of posting.
                    String content = addQuestionEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        submitDataByNet(content);
                    } else {
                        ToastUtils.showShort("提交问题内容不能为空！");
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        if (questionFragment == null) {
            questionFragment = new UserQuestionFragment();
        }
        // Places the question fragment in the m_fl container and commits the transaction right
        // away.
        FragmentPageChangeUtils.switchFragment(this, mFragment, R.id.m_fl, questionFragment).commit();
    }

    @OnClick({R.id.add_question_ll, R.id.send_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_question_ll:
                // Tapping the input row raises the keyboard for it.
                KeyBoardUtils.openKeybord(addQuestionLl);
                break;
            case R.id.send_btn:
                String contentStr = addQuestionEt.getText().toString().trim();
                if (!TextUtils.isEmpty(contentStr)) {
                    submitDataByNet(contentStr);
                } else {
                    ToastUtils.showShort("提交问题内容不能为空！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the question only for a logged-in user, meaning a stored USERID that is non-empty and
     * not "0"; otherwise it shows a toast instead.
     */
    private void submitDataByNet(String conteng) {
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // The request is tagged with this activity so OkGo can cancel it by tag, and type is
            // sent as "1" with every question.
            PostRequest postRequest = OkGo.post("http://203.0.113.10:80/fyapptest/addquestion.do").tag(this)
                    .params("userId", userId)
                    .params("content", conteng)
                    .params("type", "1");
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Closes the loading dialog opened in onStart before parsing, so a parse
                    // failure leaves no spinner on screen.
                    promptDialog.dismiss();
                    try {
                        // Every "null" substring in the body becomes "0" before parsing.
                        String responseStr = response.body().replace("null", "0");
                        L.d(responseStr, true);
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // Only an explicit bizSucc of true counts as success; a missing key goes
                        // to the else branch, where a missing errMsg makes getString throw a
                        // JSONException that is only printed.
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                            //成功
                            Intent intent = new Intent(mContext, SubmitAfterActivity.class);
                            intent.putExtra("submitResult_Ok", true);
                            mContext.startActivity(intent);
                            // Clears the input after success so the posted text is not sent again
                            // by another tap.
                            addQuestionEt.setText("");
                        } else {
                            Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // Shown as non-cancelable while the request runs; onSuccess dismisses it, and
                    // onError replaces it with an error message.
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
