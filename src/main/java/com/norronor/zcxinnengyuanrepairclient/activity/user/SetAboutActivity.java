/*
 * Shows the installed version on an about screen and offers two actions: opening the user
 * agreement page in a web activity, and asking a server for a newer build. The update check posts
 * to a version endpoint and parses the JSON reply. It compares the server's versionCode with the
 * installed one. Only when the server's code is higher and its download address ends in .apk does
 * it hand the details to the download manager, which fetches the package and opens the installer.
 * A loading dialog from the base class is shown when the request starts and closed on success and
 * on finish.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.utils.PackageUtils;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于界面
 */
public class SetAboutActivity extends BaseActivity {

    /**
     * apk 下载地址
     */
    private String url = "https://f29addac654be01c67d351d1b4282d53.dd.cdntips.com/imtt.dd.qq.com/16891/DC501F04BBAA458C9DC33008EFED5E7F.apk?mkey=5d6d132d73c4febb&f=0c2f&fsname=com.estrongs.android.pop_4.2.0.2.1_10027.apk&csr=1bbd&cip=203.0.113.20&proto=https";
    /**
     * Holds this activity, set in onCreate before initData runs; used as the Context for intents
     * and for the version-code lookup.
     */
    private Activity mContext;
    /**
     * Holds the download manager singleton taken in startUpdateApp; it stays null until an update
     * download starts.
     */
    private DownloadManager manager;
    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before it, so no code
     * may touch them earlier.
     */
    @BindView(R.id.about_iv)
    ImageView aboutIv;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.protocol_hint_tv)
    TextView protocolHintTv;
    @BindView(R.id.protocol_rl)
    RelativeLayout protocolRl;
    @BindView(R.id.update_hint_tv)
    TextView updateHintTv;
    @BindView(R.id.update_rl)
    RelativeLayout updateRl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_about);
        // Binding must follow setContentView so the ids exist in the layout, and must precede
        // initData, which writes to versionTv.
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("关于蓝海");
    }

    @Override
    public void initData() {
        super.initData();
        // Builds the label from the installed version name, e.g. "1.2.3" gives "版本:v1.2.3".
        versionTv.setText(String.format("版本:v%s",PackageUtils.getVersionName(this)));
    }

    /**
     * Both rows share one handler and the clicked view's id picks the branch; any other id does
     * nothing.
     */
    @OnClick({R.id.protocol_rl, R.id.update_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.protocol_rl:
                //协议
                Intent intent = new Intent(mContext, BaseWebActivity.class);
                intent.putExtra("title", "用户协议和隐私政策");
                // BaseWebActivity receives the page title and address through the "title" and
                // "url" extras.
                intent.putExtra("url", "http://203.0.113.10:80/fyapptest/protocol.html");
                mContext.startActivity(intent);
                break;
            case R.id.update_rl:
                //检查更新
                checkUpdate();
                break;
        }
    }

    private void checkUpdate() {
        // The post carries no parameters; the callbacks run as onStart, then onSuccess or onError,
        // then onFinish.
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectRepairVersion.do")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closes the loading dialog before the result is shown; onFinish closes it
                        // again after either outcome.
                        promptDialog.dismissImmediately();

                        try {
                            // Each occurrence of the text null becomes 0 before parsing, so
                            // "content":null parses as "content":0 and optString later returns
                            // "0".
                            String body = response.body().replace("null", "0");
                            L.d(body,true);

                            JSONObject jsonObject = new JSONObject(body);
                            // A missing or false bizSucc counts as failure and shows errMsg; if
                            // errMsg is absent, getString throws and the catch shows the
                            // data-error toast.
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                // getJSONObject throws when zcVersioninfo is missing or not an
                                // object, which also ends in the data-error toast.
                                JSONObject object = jsonObject.getJSONObject("zcVersioninfo");

                                // The opt getters do not throw: a missing string gives "" and a
                                // missing versionCode gives 0, so a reply without versionCode
                                // never starts an update.
                                String version = object.optString("version");
                                int versionCode = object.optInt("versionCode");
                                String downloadUrl = object.optString("downloadUrl");
                                String content = object.optString("content");

                                // Example: installed code 5 and server code 6 gives 5 < 6, so the
                                // update branch runs; equal codes show the up-to-date toast.
                                if (PackageUtils.getVersionCode(mContext) < versionCode) {
                                    // An empty address, or one not ending in .apk, shows an error
                                    // toast instead of starting a download.
                                    if (downloadUrl.endsWith(".apk")){
                                        startUpdateApp(downloadUrl,versionCode,version,content);
                                    }else {
                                        ToastUtils.showShort("App下载地址错误，请联系客服！");
                                    }
                                } else {
                                    ToastUtils.showShort("已是最新版本啦！");
                                }

                            } else {
                                Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("数据错误！");
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog appears before the request is sent.
                        promptDialog.showLoading("检查中...");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both onSuccess and onError, so the dialog is closed on every
                        // path.
                        promptDialog.dismissImmediately();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or server failures only show a toast; onFinish still closes the
                        // dialog.
                        ToastUtils.showShort("连接服务器错误！");
                    }
                });
    }

    /**
     * 启动更新任务
     */
    private void startUpdateApp(String downloadUrl, int versionCode, String version, String content) {
        // The upgrade is optional because setForcedUpgrade is false, and setShowBgdToast is
        // switched on.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //不输出日志
                .setEnableLog(false)
                //下载完成后自动跳转安装页面
                .setJumpInstallPage(true)
                //不显示通知栏
                .setShowNotification(false)
                .setShowBgdToast(true)
                .setForcedUpgrade(false);
        // The manager is obtained with this activity and kept in the field.
        manager = DownloadManager.getInstance(this);
        // The current time in milliseconds goes into the file name, so a time of 1234 ms gives
        // lanhai1234.apk and each download gets a distinct file.
        String name = "lanhai"+String.valueOf(System.currentTimeMillis())+".apk";
        // download() starts the transfer with every setting chained before it; the file goes under
        // AppUpdate in external storage, and the server's version code, name and content are
        // handed on to the manager.
        manager.setApkName(name)
                .setApkUrl(downloadUrl)
                .setSmallIcon(R.mipmap.logo)
                .setShowNewerToast(false)
                .setConfiguration(configuration)
                .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                .setApkVersionCode(versionCode)
                .setApkVersionName(version)
                .setAuthorities(getPackageName())
                .setApkDescription(content)
                .setAuthorities(getString(R.string.authority))
                .download();

    }
}
