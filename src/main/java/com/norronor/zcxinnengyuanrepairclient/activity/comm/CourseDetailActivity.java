/*
 * Shows one training course. The bean passed in the intent starts a POST that fetches the full
 * course, which then fills the title, star rating, cover image, favourite star and an HTML
 * description shown in a WebView. The course video plays in a playerbase BaseVideoView. Its group
 * of covers is built in onResume, and its events come back through the event handler and the two
 * listener methods. The isLandscape flag tracks orientation and drives the action bar, the
 * controller's top bar and the video size. The first rendered frame sends one request that marks
 * the course as watched.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.mirkowu.basetoolbar.BaseToolbar;
import com.norronor.basevideo.PUtil;
import com.norronor.basevideo.cover.CompleteCover;
import com.norronor.basevideo.cover.ControllerCover;
import com.norronor.basevideo.cover.ErrorCover;
import com.norronor.basevideo.cover.GestureCover;
import com.norronor.basevideo.cover.LoadingCover;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CourseBean;

import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.system.StatusBarUtil;
import main.java.com.yunmo.commonlib.utils.widget.StarBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情
 */
public class CourseDetailActivity extends AppCompatActivity implements OnPlayerEventListener, OnReceiverEventListener {
    @BindView(R.id.m_basevideoView)
    BaseVideoView mBasevideoView;
    @BindView(R.id.star_bar)
    StarBarView starBar;
    @BindView(R.id.detail_iv)
    ImageView detailIv;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.mToolbar)
    BaseToolbar mToolbar;
    private Activity mContext;
    private CourseBean courseBean = null;
    @BindView(R.id.course_root_view)
    LinearLayout courseRootView;
    private boolean isLandscape = false;//是否为横屏
    /**
     * Stays true until the first render-start event, so the watched report is sent at most once
     * per activity instance.
     */
    private boolean isFirstPlayer = true;

    private boolean userPause;//用户点击暂停
    private static final String VIDEO_URL_06 = "http://media.example/video/big_buck_bunny.mp4";
    /**
     * Stays null until initPlay finds a usable video URL; onResume treats null as "player not set
     * up yet".
     */
    private DataSource dataSource;
    /**
     * Created on first use and added to the root layout by code, so onDestroy must clear and
     * destroy it here.
     */
    private WebView mWebview = null;
    private int margin;
    /**
     * Null until initPlay runs, hence the null checks before it is used in onConfigurationChanged.
     */
    private ReceiverGroup receiverGroup;
    /**
     * Kept so that orientation changes can switch the controller's top bar on and off.
     */
    private ControllerCover mControllerCover;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_course_detail);
        StatusBarUtil.immersive(this, Color.parseColor("#FFFFFF"), 0);
        StatusBarUtil.darkMode(this, true);
        // Binding must come after setContentView and before initToolBar and initData, because both
        // use the bound views.
        ButterKnife.bind(this);
        mContext = this;
        // Registering the toolbar as the action bar lets onConfigurationChanged hide and show it
        // through getSupportActionBar.
        setSupportActionBar(mToolbar);
        initToolBar();
        initData();
    }

    private void initToolBar() {
        mToolbar.setBackButton(R.drawable.back_black_ic);
        mToolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        mToolbar.setTitle("课程详情");
        // This is right view 0, whose icon the collect request and showData later swap between the
        // plain and the filled star.
        mToolbar.addRightImage(R.mipmap.star_collect_ic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAndDeleteCollect();
            }
        });
    }

    public void initData() {
        // Without a courseBean extra, no request is sent and the screen stays empty.
        courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        if (courseBean != null) {
            getDataByNet();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait; a second back then leaves the screen.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the toolbar, enables the controller's top bar and lets the video
            // fill the screen.
            isLandscape = true;
            this.getSupportActionBar().hide();
            if (mControllerCover != null) mControllerCover.setmControllerTopEnable(true);
            // 当前为横屏

            updateVideo(true);//横屏
        } else {
            isLandscape = false;
            this.getSupportActionBar().show();
            if (mControllerCover != null) {
                mControllerCover.setmControllerTopEnable(false);
                // Portrait also collapses the controller's top container, so no top bar is left
                // open under the toolbar.
                mControllerCover.setTopContainerState(false);
            }
            // 当前为竖屏

            updateVideo(false);//竖屏
        }

        L.d("是否横屏》》" + isLandscape);
        // The flag goes into the group value so the covers can read the current orientation;
        // before initPlay there is no group to update.
        if (receiverGroup != null) receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finished video is left as it is, so the completion state stays visible after leaving
        // and returning.
        if (mBasevideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            //如果是正常播放结束了，就不要执行下面的逻辑了
            return;
        }
        // Pausing keeps the position for resume; a player not in a playback state is stopped
        // instead.
        if (mBasevideoView.isInPlaybackState()) {
            mBasevideoView.pause();
        } else {
            mBasevideoView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBasevideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            //如果是正常播放结束了，就不要执行下面的逻辑了
            return;
        }
        if (mBasevideoView.isInPlaybackState()) {
            // A pause the user asked for is respected, so coming back to the screen does not
            // restart the video.
            if (!userPause) {
                mBasevideoView.resume();
            }
        } else {
            // Not in a playback state (for example stopped in onPause) restarts playback from
            // position 0.
            mBasevideoView.rePlay(0);
        }
        try {
            // initPlay runs on the first resume and again on every later resume while dataSource
            // is still null, such as for a course without video; any exception becomes a short
            // toast.
            if (dataSource == null) initPlay();
        } catch (Exception e) {
            ToastUtils.showShort("视频错误！");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player before the WebView is torn down.
        mBasevideoView.stopPlayback();
        if (mWebview != null) {
            mWebview.clearHistory();
            mWebview.clearFormData();
            mWebview.clearSslPreferences();
            mWebview.destroy();
        }
    }

    /**
     * Turns cover requests into activity actions: remembering a user pause, stopping on error,
     * going back and rotating.
     */
    private OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {

        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case InterEvent.CODE_REQUEST_PAUSE://用户暂停
                    // Read by onResume so that a user pause is not undone automatically.
                    userPause = true;
                    break;
                case ErrorCover.EVENT_CODE_ERROR_SHOW://停止
                    // When the error cover appears, the player is stopped so it does not keep
                    // trying in the background.
                    mBasevideoView.stop();
                    break;
                case ControllerCover.EVENT_CODE_REQUEST_BACK://返回
                    // Same rule as onBackPressed: in landscape, back rotates to portrait first.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        mContext.onBackPressed();
                    }
                    break;
                case ControllerCover.EVENT_CODE_REQUEST_TOGGLE_SCREEN://切换横竖屏
                    // Only requests the rotation; onConfigurationChanged then updates isLandscape,
                    // the bars and the video size.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }

        @Override
        public void requestRetry(BaseVideoView assist, Bundle args) {
            // A retry is passed on only while this activity is the top one, so a screen in the
            // background does not restart playback.
            if (PUtil.isTopActivity(mContext)) {
                super.requestRetry(assist, args);
            }
        }
    };

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        //视频开始播放
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                // The report fires on the first rendered frame, not when start is called, so a
                // video that never renders is not marked as watched.
                if (isFirstPlayer)
                    changeVideoStatus();
                isFirstPlayer = false;
                break;
        }
    }



    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        L.d("视频控制器:" + eventCode);
    }

    /**
     * 视频播放后观看视频状态重新修改
     */
    protected void changeVideoStatus() {
        final String userId = PreferenceUtils.getString("USERID");
        // An empty user id or "0" counts as logged out, and the request is skipped with a toast.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/userTrainingSeeOk.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("trainId", courseBean.courseId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Every literal "null" in the body becomes 0 before parsing, so
                                // null fields arrive as 0. This is why other checks compare values
                                // against "0".
                                String resultData = response.body().replace("null", "0");
                                L.d(resultData, true);
                                JSONObject jsonObject = new JSONObject(resultData);
                                // A missing or false bizSucc shows the server's errMsg; success
                                // shows nothing.
                                if (!jsonObject.has("bizSucc") || !jsonObject.getBoolean("bizSucc")) {
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            L.d("请求参数>>" + request.getUrl() + ">>" + request.getParams());
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * 视频第一次开始播放前初始化
     */
    private void initPlay() {
        //课程没有视频
        if (!StringUtil.isNotEmpty(courseBean.videoUrl) || courseBean.videoUrl.equals("0"))return;
        // Reached only for a non-empty URL that is not "0". Setting dataSource here is what stops
        // onResume from calling initPlay again.
        dataSource = new DataSource(courseBean.videoUrl);
        // The activity listens for both player events (render start) and receiver events (logged
        // only).
        mBasevideoView.setOnPlayerEventListener(this);
        mBasevideoView.setOnReceiverEventListener(this);
        receiverGroup = new ReceiverGroup();
        // The controller's top bar starts enabled in the shared group value;
        // onConfigurationChanged then sets it on the cover per orientation.
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mControllerCover = new ControllerCover(mContext);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        receiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));//手势控制，可滑动
        // The same instance is kept in mControllerCover so its top bar can be changed later.
        receiverGroup.addReceiver("controller_cover", mControllerCover);//控制条控制容器
        receiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        receiverGroup.addReceiver("error_cover", new ErrorCover(mContext));
        // The covers only take effect once the group is attached to the view.
        mBasevideoView.setReceiverGroup(receiverGroup);

        // 设置事件处理器
        mBasevideoView.setEventHandler(onVideoViewEventHandler);

        //设置宽高比
        mBasevideoView.setAspectRatio(AspectRatio.AspectRatio_16_9);

        if (dataSource != null) {
            L.d("TAG", "视频播放初始化");
            mBasevideoView.setDataSource(dataSource);
            mBasevideoView.start();
        }
    }

    /**
     * 播放视频尺寸
     */
    private void updateVideo(boolean isLandscape) {
        // The cast requires the video view's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBasevideoView.getLayoutParams();
        if (isLandscape) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT; // 修改视频View的宽
            params.height = LinearLayout.LayoutParams.MATCH_PARENT; // 修改视频View的高
            // Margins are cleared so the landscape video reaches the screen edges.
            params.setMargins(0, 0, 0, 0);
        } else {
            // Portrait uses the full screen width and a fixed height of 200 dp converted to
            // pixels.
            params.width = PUtil.getScreenW(this); // 修改视频View的宽
            params.height = PUtil.dip2px(this, 200); // 修改视频View的高
        }
        mBasevideoView.setLayoutParams(params);
    }

    /********************** 网络数据请求 *****************************/
    private void getDataByNet() {
        final String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // Loads the full course by id; the result replaces the bean passed in the intent.
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/Training.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("Id", courseBean.courseId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String resultData = response.body().replace("null", "0");
                                L.d(resultData, true);
                                JSONObject jsonObject = new JSONObject(resultData);
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    JSONObject dto = jsonObject.getJSONObject("zcTraininfoDTO");
                                    // The server object replaces the intent bean, so the fields
                                    // shown and used afterwards come from this response.
                                    courseBean = new CourseBean(dto.toString());
                                    if (courseBean != null)
                                        showData();
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // A transport failure shows "连接失败！"; parse errors are only printed.
                            ToastUtils.showShort("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * 课程收藏和取消收藏
     */
    private void addAndDeleteCollect() {
        final String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // The server decides whether this call adds or removes the favourite and reports the
            // result in operationType.
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/addCollection.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("type", "1")
                    .params("collectionId", courseBean.courseId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String resultData = response.body().replace("null", "0");
                                L.d(resultData, true);
                                JSONObject jsonObject = new JSONObject(resultData);
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    // operationType 1 means the course is now not collected (plain
                                    // star) and 2 means collected (filled star); any other value
                                    // shows "状态错误！" and changes nothing.
                                    if (1 == jsonObject.optInt("operationType")) {
                                        courseBean.isCollect = false;
                                        ((ImageView) mToolbar.getRightView(0)).setImageResource(R.mipmap.star_collect_ic);
                                    } else if (2 == jsonObject.optInt("operationType")) {
                                        courseBean.isCollect = true;
                                        ((ImageView) mToolbar.getRightView(0)).setImageResource(R.mipmap.star_collect_y_ic);
                                    } else {
                                        ToastUtils.showShort("状态错误！");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.showShort("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    private void showData() {
        if (courseBean != null) {
            // The star bar is disabled so it only displays the rating and cannot be changed.
            starBar.setEnabled(false);
            starBar.setStarMark(courseBean.starNum);
            titleTv.setText(courseBean.Name);
            //是否收藏
            if (courseBean.isCollect)
                ((ImageView) mToolbar.getRightView(0)).setImageResource(R.mipmap.star_collect_y_ic);
            else
                ((ImageView) mToolbar.getRightView(0)).setImageResource(R.mipmap.star_collect_ic);
            //课程封面图片
            if (StringUtil.isNotEmpty(courseBean.imgUrl) && !courseBean.imgUrl.equals("0")) {
                // A cover image is shown only when imgUrl is non-empty and not "0" (a null that
                // was replaced); otherwise the view is hidden.
                LoadImageUtils.glideLoadImage(mContext, courseBean.imgUrl, detailIv);
                detailIv.setVisibility(View.VISIBLE);
            } else
                detailIv.setVisibility(View.GONE);
            //计算margin
            margin = PUtil.dip2px(this, 2);
            //初始化视频
            updateVideo(false);
            loadWebView(courseBean.Detail);
        }
    }

    private void loadWebView(String courseDetail) {
        // The WebView is created once and appended to the root layout; later calls reuse it and
        // only replace its content.
        if (mWebview == null) {
            mWebview = new WebView(this);
            courseRootView.addView(mWebview);
        }
        // The detail HTML is loaded with no base URL, wrapped by getHtmlData.
        mWebview.loadDataWithBaseURL(null, getHtmlData(courseDetail), "text/html", "utf-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport disables zooming, and the style scales images to 95% of the width, capped
        // at 100%, with all margins removed.
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:95%; height:auto;}*{margin:0px;}</style>" +
                "</head><body>";
        return head + bodyHTML + "</body></html>";
    }
}
