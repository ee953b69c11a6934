/*
 * Drives the course screens the way a user reaches them, starting from a password login, and
 * checks both the texts shown and how often the backend log records each request. The private
 * helpers at the bottom open the training tabs, a tab's course list, the user centre and my
 * courses; each next screen is taken from the previous activity's next started intent, so every
 * click must come before its matching next call. Tests that play video first register a 60-second
 * media info for the course's video URL with the shadow media player. The backend is shared by all
 * tests in the class, so request counts are always compared with a count taken just before.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.mirkowu.basetoolbar.BaseToolbar;
import com.norronor.zcxinnengyuanrepairclient.activity.CaseDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CourseDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCourseCaseActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCourseOfMeActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCourseTrainTabActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J21: training courses by type, course detail with its video, my courses, cases. */
public class CourseJobsTest extends AppTestBase {

    /**
     * Must equal the video URL the backend gives this course, because the media info registered at
     * the start of the test is looked up by exactly this data source.
     */
    private static final String VIDEO = "http://hzymq.oss-cn-beijing.aliyuncs.com/seed/course2.mp4";

    /**
     * Switches to the second tab by setting the pager directly. That tab must hold exactly one
     * course. Opening it must mark it seen once and let the toolbar star collect it, and the
     * backend must then remember the collection.
     */
    @Test
    public void trainingTabsListCoursesAndDetailPlaysMarksAndCollects() throws Exception {
        // MediaInfo(60000, 0) gives the video a 60000 ms duration and no preparation delay, so the
        // player can reach the started state on the next looper turns.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(VIDEO)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        UserCourseTrainTabActivity tabs = openTraining(login(WORKER_CELL, PASSWORD));
        // screen joins texts with "|", so this checks that the two tab titles sit next to each
        // other in this order.
        assertTrue(screen(tabs).contains("基础知识|维修技能"));

        ((ViewPager) tabs.findViewById(R.id.m_viewPager)).setCurrentItem(1);
        // waitForList returns once the page holds at least one course; the exact count is asserted
        // next, so an extra row still fails.
        RecyclerView list = waitForList(tabs, "维修技能", 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(screen(tabs).contains("压缩机拆装与绝缘检测"));

        // The count is taken before the click so the wait below can expect exactly seen + 1,
        // whatever earlier tests in this class already sent.
        int seen = calls("/userTrainingSeeOk.do");
        clickItem(list, 0);
        CourseDetailActivity detail = next(tabs, CourseDetailActivity.class);
        waitFor("course detail", () -> screen(detail).contains("压缩机拆装与绝缘检测"));
        BaseVideoView video = detail.findViewById(R.id.m_basevideoView);
        // Polled rather than asserted, because preparing and starting the video finish on later
        // looper turns.
        waitFor("video playing", () -> video.getState() == IPlayer.STATE_STARTED);
        waitFor("marked seen", () -> calls("/userTrainingSeeOk.do") == seen + 1);

        ImageView star = (ImageView) ((BaseToolbar) detail.findViewById(R.id.mToolbar)).getRightView(0);
        // getCreatedFromResId tells which drawable resource the star was built from, so the empty
        // and the filled icons can be compared without looking at bitmaps.
        assertEquals(R.mipmap.star_collect_ic, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        waitFor("collected", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.star_collect_y_ic);

        // Opened again, the course comes back collected from the backend.
        clickItem(list, 0);
        // A new detail activity holds no state from the first one, so a filled star here can only
        // come from the backend's answer.
        CourseDetailActivity again = next(tabs, CourseDetailActivity.class);
        ImageView star2 = (ImageView) ((BaseToolbar) again.findViewById(R.id.mToolbar)).getRightView(0);
        // Both conditions are waited for together, because the title and the collected state both
        // arrive after setup with the detail response.
        waitFor("collected shown", () -> screen(again).contains("压缩机拆装与绝缘检测")
                && shadowOf(star2.getDrawable()).getCreatedFromResId() == R.mipmap.star_collect_y_ic);
    }

    /**
     * Opening a course records it for the user, so my courses then lists it followed by its
     * not-finished status text.
     */
    @Test
    public void myCoursesListWhatIOpenedAndOpenItsDetail() throws Exception {
        // 空调故障码解读 has no rating yet: the seed gives it no star.
        MainActivity main = login(WORKER_CELL, PASSWORD);
        UserCourseTrainTabActivity tabs = openTraining(main);
        // Waiting for 10 courses makes sure the full first page is bound before row 1 is clicked.
        clickItem(waitForList(tabs, "基础知识", 10), 1);
        CourseDetailActivity opened = next(tabs, CourseDetailActivity.class);
        waitFor("course detail", () -> screen(opened).contains("空调故障码解读"));

        UserCourseOfMeActivity mine = openMine(main);
        // The "|" in the expected text requires the status to come directly after the title in
        // view order.
        waitFor("my courses", () -> screen(mine).contains("空调故障码解读|未看完"));
        clickItem(mine.findViewById(R.id.rlv_comm), 0);
        CourseDetailActivity detail = next(mine, CourseDetailActivity.class);
        waitFor("course detail", () -> screen(detail).contains("空调故障码解读"));
    }

    /**
     * The cases list must show one item and not a second seeded one. Pulling up on that short page
     * must send no further request, and its only row opens a detail that shows a read count.
     */
    @Test
    public void casesListOpensCaseDetail() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        RecyclerView centre = openUserCentre(main);
        // Row 3 of the user-centre menu is the entry that opens the cases screen.
        clickItem(centre, 3);
        UserCourseCaseActivity cases = next(main, UserCourseCaseActivity.class);
        RecyclerView list = cases.findViewById(R.id.m_rlv);
        waitFor("cases", () -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(screen(cases).contains("秦EV 空调不制冷维修案例"));
        assertFalse(screen(cases).contains("R1234yf 冷媒加注注意事项"));
        // One case is a short page: pulling up asks for no more.
        int asked = calls("/getnews.do");
        // The list's parent is taken to be the SmartRefreshLayout; autoLoadMore returns true when
        // it starts a load, and the one second of idling lets the app answer with its no-more-data
        // toast.
        assertTrue(((SmartRefreshLayout) list.getParent()).autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有数据啦！！", toast());
        // An unchanged count proves the pull sent no /getnews.do request.
        assertEquals(asked, calls("/getnews.do"));

        clickItem(list, 0);
        CaseDetailActivity detail = next(cases, CaseDetailActivity.class);
        // The read count text appears only after the detail response has been shown.
        waitFor("case detail", () -> screen(detail).contains("9人阅读"));
        assertTrue(screen(detail).contains("案例详情"));
    }

    /** Ten courses a page: the eleventh of a type comes with the next page, then paging ends. */
    @Test
    public void trainingListPagesByTen() throws Exception {
        // The first tab's 10 courses fill the first page, so the eleventh, checked below, must not
        // be on screen yet.
        UserCourseTrainTabActivity tabs = openTraining(login(WORKER_CELL, PASSWORD));
        RecyclerView list = waitForList(tabs, "基础知识", 10);
        assertTrue(screen(tabs).contains("电动空调系统原理"));
        assertFalse(screen(tabs).contains("高压安全防护"));

        // The cast needs the list to be the direct child of the refresh layout; a
        // ClassCastException here means the layout nesting changed.
        SmartRefreshLayout srl = (SmartRefreshLayout) list.getParent();
        assertTrue(srl.autoLoadMore());
        // 10 from the first page plus 1 from the second gives 11.
        waitFor("second page", () -> list.getAdapter().getItemCount() == 11);
        // screen only collects views that exist, so the list is scrolled until the 11th row is
        // bound and its title becomes visible.
        list.scrollToPosition(10);
        waitFor("last course shown", () -> screen(tabs).contains("高压安全防护"));

        // With 11 items the second page held fewer than ten, so a further pull must send no
        // /TypeTraining.do request and leave the count at 11.
        int asked = calls("/TypeTraining.do");
        assertTrue(srl.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asked, calls("/TypeTraining.do"));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    /** A course played to its start is marked seen and shows as watched under my courses. */
    @Test
    public void courseMarkedSeenShowsUnderMyCourses() throws Exception {
        // Row 0 of the first tab is the course whose video is this URL.
        String url = "http://hzymq.oss-cn-beijing.aliyuncs.com/seed/course1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = login(WORKER_CELL, PASSWORD);
        UserCourseTrainTabActivity tabs = openTraining(main);
        RecyclerView list = waitForList(tabs, "基础知识", 10);
        clickItem(list, 0);
        CourseDetailActivity detail = next(tabs, CourseDetailActivity.class);
        BaseVideoView video = detail.findViewById(R.id.m_basevideoView);
        // Only the started state is waited for here; marking the course seen must follow from that
        // alone, and my courses is polled until the watched status follows the title.
        waitFor("video playing", () -> video.getState() == IPlayer.STATE_STARTED);

        UserCourseOfMeActivity after = openMine(main);
        waitFor("watched course", () -> screen(after).contains("电动空调系统原理|已看完"));
    }

    /** Back in the app the video goes on where it was; a course without video turns with the device. */
    @Test
    public void videoGoesOnWhereItWasAndACourseWithoutVideoTurns() throws Exception {
        String url = "http://hzymq.oss-cn-beijing.aliyuncs.com/seed/course1.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        UserCourseTrainTabActivity tabs = openTraining(login(WORKER_CELL, PASSWORD));
        RecyclerView list = waitForList(tabs, "基础知识", 10);
        clickItem(list, 0);
        // Built with its own controller instead of next(), so the test can drive pause, stop,
        // restart and resume on this activity later.
        ActivityController<CourseDetailActivity> detail =
                Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        BaseVideoView video = detail.get().findViewById(R.id.m_basevideoView);
        waitFor("video playing", () -> video.getState() == IPlayer.STATE_STARTED);
        // Idling advances the looper clock that the shadow player measures playback by, so ten
        // seconds of idling puts the position at 10000 ms or more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Reads the view's field named "player", so the same MediaPlayer can be asked for its
        // position before and after the lifecycle round trip.
        MediaPlayer player = ReflectionHelpers.getField(video, "player");
        int at = player.getCurrentPosition();
        assertTrue(at >= 10000);
        // The full round trip of leaving and returning to the app; afterwards playback must
        // continue at or past the earlier position instead of starting again from 0.
        detail.pause().stop().restart().resume();
        waitFor("video playing", () -> video.getState() == IPlayer.STATE_STARTED);
        assertTrue(player.getCurrentPosition() >= at);

        // Row 1 of the first tab opens a course that has no video.
        clickItem(list, 1);
        ActivityController<CourseDetailActivity> plain =
                Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup();
        waitFor("course detail", () -> screen(plain.get()).contains("空调故障码解读"));
        // The current configuration is copied so that only the orientation changes.
        Configuration land = new Configuration(plain.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        plain.configurationChange(land);
        // In landscape the action bar must be hidden.
        assertFalse(plain.get().getSupportActionBar().isShowing());
    }

    /**
     * Waits until all 8 home menu entries are bound, since entry 5 (the training tabs) only exists
     * after binding. Returns once the pager has an adapter, so waitForList can look up page
     * fragments.
     */
    private static UserCourseTrainTabActivity openTraining(MainActivity main) {
        RecyclerView menu = main.findViewById(R.id.m_rlv_one);
        waitFor("home menu", () -> menu.getAdapter().getItemCount() == 8);
        clickItem(menu, 5);
        UserCourseTrainTabActivity tabs = next(main, UserCourseTrainTabActivity.class);
        waitFor("training tabs", () -> ((ViewPager) tabs.findViewById(R.id.m_viewPager)).getAdapter() != null);
        return tabs;
    }

    /** The list of the tab on screen, once it holds at least that many courses. */
    private static RecyclerView waitForList(FragmentActivity tabs, String tab, int count) {
        ViewPager pager = tabs.findViewById(R.id.m_viewPager);
        // A one-element array lets the lambda hand the found list back, because a local captured
        // by a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(tab + " courses", () -> {
            // FragmentPagerAdapter tags each page's fragment with the pager id and the position.
            Fragment page = tabs.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.m_viewPager + ":" + pager.getCurrentItem());
            // The page fragment or its view may not exist yet while the pager creates pages; null
            // then keeps the wait going.
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.m_rlv);
            return list[0] != null && list[0].getAdapter().getItemCount() >= count;
        });
        return list[0];
    }

    /**
     * Switches to the user tab and waits for the profile text loaded from the backend before
     * returning the user-centre menu list.
     */
    private static RecyclerView openUserCentre(MainActivity main) {
        click(main, R.id.main_user_rb);
        waitFor("user centre", () -> screen(main).contains("李师傅"));
        return main.findViewById(R.id.rlv_first);
    }

    /**
     * Entry 0 of the user-centre menu opens my courses.
     */
    private static UserCourseOfMeActivity openMine(MainActivity main) {
        clickItem(openUserCentre(main), 0);
        return next(main, UserCourseOfMeActivity.class);
    }
}
