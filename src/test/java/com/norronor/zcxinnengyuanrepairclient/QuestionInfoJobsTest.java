/*
 * End-to-end Robolectric tests for the question and answer screens and the info tab, run against
 * the test server. They cover asking, answering, collecting, paging by ten, searching common
 * questions, refusing empty input, the question tab screen and collecting a news item. Tests log
 * in, open a screen from a menu or a list row, and move to the next activity from the intent the
 * current one started. Some tests create data first, such as another worker's question or ten new
 * questions, and then check how the lists order and page it. clickRow and clickText are
 * package-visible so other test classes in the package can use them.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.QuationSubmitActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.QuestionUsualDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SubmitAfterActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.UserQuestionListActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.info.InfoDetailActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.QuestionAnswerByMeActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserQuestionListDealActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserQuestionTabActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserQuestionUsualActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J24 questions and J25 info, from the home menu, the user centre and the info tab. */
public class QuestionInfoJobsTest extends AppTestBase {

    /**
     * This question is already on the server before any test runs. It must not appear in this
     * worker's own questions, and on the paged list it is reached by scrolling.
     */
    private static final String SEED_QUESTION = "帝豪EV450 压缩机报通讯故障，控制器要换吗？";
    private static final String ASKED = "秦EV 压缩机通讯中断，控制器要换吗？";

    @Test
    public void askFromTheQuestionsScreenThenFindItUnderMyQuestions() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        UserQuestionListActivity questions = openQuestions(main);
        waitFor("question list", () -> screen(questions).contains(" 问："));

        type(questions, R.id.add_question_et, "秦EV 冷媒加注量是多少？");
        click(questions, R.id.send_btn);
        waitFor("question sent", () -> shadowOf(questions).peekNextStartedActivity() != null);
        next(questions, SubmitAfterActivity.class);
        // The input box is cleared after a successful send.
        assertEquals("", ((EditText) questions.findViewById(R.id.add_question_et)).getText().toString());

        click(main, R.id.main_user_rb);
        // Item 1 of the user centre's first list opens the list of the user's own questions.
        clickItem(main.findViewById(R.id.rlv_first), 1);
        QuestionAnswerByMeActivity mine = next(main, QuestionAnswerByMeActivity.class);
        waitFor("my questions", () -> screen(mine).contains("秦EV 冷媒加注量是多少？"));
        // The list passes only if it is limited to this user's questions, because the seeded
        // question belongs to someone else.
        assertFalse(screen(mine).contains(SEED_QUESTION));
    }

    @Test
    public void openAQuestionReplyToItAndCollectIt() throws Exception {
        // Another worker asks; the newest question heads the list.
        UserQuestionListActivity other = openQuestions(login("13800000002", PASSWORD));
        type(other, R.id.add_question_et, ASKED);
        click(other, R.id.send_btn);
        // getNextStartedActivity also takes the intent off the queue, so it does not affect later
        // checks.
        waitFor("question sent", () -> shadowOf(other).getNextStartedActivity() != null);

        UserQuestionListActivity questions = openQuestions(login(WORKER_CELL, PASSWORD));
        clickRow(questions.findViewById(R.id.m_rlv), ASKED);
        UserQuestionListDealActivity deal = next(questions, UserQuestionListDealActivity.class);
        waitFor("question", () -> screen(deal).contains("问：" + ASKED) && screen(deal).contains("待回答"));

        EditText answer = deal.findViewById(R.id.answer_et);
        answer.setText("先查插接件，通讯恢复就不用换控制器。");
        // Answers are sent through the editor's send action, not a button.
        answer.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("answer shown", () -> screen(deal).contains("答：先查插接件，通讯恢复就不用换控制器。"));
        assertTrue(screen(deal).contains("已回答"));

        click(deal, R.id.collect_ll);
        // The collect count reads "1" after a single collect.
        waitFor("collected", () -> text(deal, R.id.collect_num_tv).equals("1"));

        // Opened again, the question comes back from the backend with the answer and the collect.
        UserQuestionListDealActivity again = Robolectric.buildActivity(UserQuestionListDealActivity.class, deal.getIntent()).setup().get();
        waitFor("stored answer", () -> screen(again).contains("答：先查插接件，通讯恢复就不用换控制器。"));
        assertEquals("1", text(again, R.id.collect_num_tv));
        assertEquals("0", text(again, R.id.praise_num_tv));

        // Ten answers more fill two pages; after the next answer the list reads its first page again.
        for (int i = 2; i <= 12; i++) {
            String text = "回答 " + i;
            answer.setText(text);
            answer.onEditorAction(EditorInfo.IME_ACTION_SEND);
            waitFor(text, () -> screen(deal).contains("答：" + text));
            if (i == 11) {
                deal.baseRefresh.autoLoadMore();
                waitFor("second page", () -> ((RecyclerView) deal.findViewById(R.id.m_rlv)).getAdapter().getItemCount() == 11);
            }
        }
        assertEquals(10, ((RecyclerView) deal.findViewById(R.id.m_rlv)).getAdapter().getItemCount());

        // A question the backend no longer has: its details never load, and an answer sent anyway is refused.
        UserQuestionListDealActivity gone = Robolectric.buildActivity(UserQuestionListDealActivity.class,
                new Intent(deal.getIntent()).putExtra("questionId", "999999")).setup().get();
        waitFor("question refused", () -> "问题不存在".equals(toast()));
        // The toasts are cleared so the next wait can only match a toast from the refused answer,
        // not the one left from loading.
        ShadowToast.reset();
        EditText late = gone.findViewById(R.id.answer_et);
        late.setText("先查插接件。");
        late.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("answer refused", () -> "问题不存在".equals(toast()));
    }

    @Test
    public void commonQuestionsByKeywordAndTheirDetail() throws Exception {
        UserQuestionListActivity questions = openQuestions(login(WORKER_CELL, PASSWORD));
        // The first right-side view in the toolbar opens the common questions screen.
        questions.baseToolbar.getRightView(0).performClick();
        UserQuestionUsualActivity usual = next(questions, UserQuestionUsualActivity.class);
        waitFor("common questions", () -> screen(usual).contains("空调不制冷怎么办？"));

        type(usual, R.id.search_et, "压缩机");
        click(usual, R.id.search_tv);
        waitFor("search result", () -> !screen(usual).contains("空调不制冷怎么办？"));
        assertTrue(screen(usual).contains("压缩机运行异响是什么原因？"));
        // The search history now holds just the one keyword.
        assertEquals("压缩机", String.join("", texts(usual.findViewById(R.id.history_rlv))));
        // autoLoadMore returning true only shows that a load started, and the toast that follows
        // says the server had no further page.
        assertTrue(usual.baseRefresh.autoLoadMore());
        waitFor("no more pages", () -> "没有数据啦！！".equals(toast()));

        clickRow(usual.findViewById(R.id.m_rlv), "压缩机绝缘电阻多少算正常？");
        QuestionUsualDetailActivity detail = next(usual, QuestionUsualDetailActivity.class);
        waitFor("detail", () -> screen(detail).contains("答：用 500V 兆欧表测量，一般应大于 5 兆欧。"));
        assertTrue(screen(detail).contains("问：压缩机绝缘电阻多少算正常？"));

        // The second search runs on the common questions screen while the detail screen is open. A
        // keyword with no match empties the list.
        type(usual, R.id.search_et, "变速箱");
        click(usual, R.id.search_tv);
        waitFor("no match shows nothing", () -> ((RecyclerView) usual.findViewById(R.id.m_rlv)).getAdapter().getItemCount() == 0);
    }

    /** Nothing in the shipped app starts the tab screen; it is opened here as the manifest allows. */
    @Test
    public void questionTabsAndTheAskScreen() throws Exception {
        login(WORKER_CELL, PASSWORD);
        // The tab screen is built without an intent, because nothing in the app starts it.
        ActivityController<UserQuestionTabActivity> tabs = Robolectric.buildActivity(UserQuestionTabActivity.class).setup();
        UserQuestionTabActivity tab = tabs.get();
        waitFor("tab list", () -> screen(tab).contains("我的提问") && screen(tab).contains(" 问："));

        tab.baseToolbar.getRightView(0).performClick();
        QuationSubmitActivity ask = next(tab, QuationSubmitActivity.class);
        // Three hundred characters fill the counter to its limit, and the field stays enabled.
        type(ask, R.id.question_et, String.join("", java.util.Collections.nCopies(300, "压")));
        assertEquals("300/300", text(ask, R.id.question_tv));
        assertTrue(ask.findViewById(R.id.question_et).isEnabled());
        type(ask, R.id.question_et, "北汽EU5 压缩机不启动");
        // The counter counts characters: 2 Chinese characters, 3 Latin characters, 1 space and 6
        // more Chinese characters make 12.
        assertEquals("12/300", text(ask, R.id.question_tv));
        click(ask, R.id.submit_btn);
        waitFor("continue prompt", () -> screen(ask).contains("继续提问？"));
        // Answering no to the continue prompt must close the ask screen.
        clickText(ask, "否");
        assertTrue(ask.isFinishing());

        // Pausing and resuming makes the tab screen fetch its list again, so the new question
        // appears.
        tabs.pause().resume();
        waitFor("new question in the tab", () -> screen(tab).contains("北汽EU5 压缩机不启动"));
    }

    @Test
    public void emptyQuestionAnswerAndKeywordAreRefused() throws Exception {
        UserQuestionListActivity questions = openQuestions(login(WORKER_CELL, PASSWORD));
        // The endpoint call counts are taken first, so the final checks show that none of the
        // refused inputs reached the server.
        int asked = calls("addquestion.do"), answered = calls("addRecord.do");
        // Input made only of spaces is refused the same way as empty input.
        type(questions, R.id.add_question_et, "   ");
        click(questions, R.id.send_btn);
        waitFor("question refused", () -> "提交问题内容不能为空！".equals(toast()));

        clickItem(questions.findViewById(R.id.m_rlv), 0);
        UserQuestionListDealActivity deal = next(questions, UserQuestionListDealActivity.class);
        waitFor("question", () -> screen(deal).contains("问："));
        ((EditText) deal.findViewById(R.id.answer_et)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("answer refused", () -> "回答内容不能为空！".equals(toast()));

        questions.baseToolbar.getRightView(0).performClick();
        UserQuestionUsualActivity usual = next(questions, UserQuestionUsualActivity.class);
        // Searching with the keyword box left empty is refused.
        click(usual, R.id.search_tv);
        waitFor("keyword refused", () -> "搜索内容不能为空哦！".equals(toast()));

        assertEquals(asked, calls("addquestion.do"));
        assertEquals(answered, calls("addRecord.do"));
    }

    @Test
    public void questionListPagesByTen() throws Exception {
        UserQuestionListActivity questions = openQuestions(login(WORKER_CELL, PASSWORD));
        RecyclerView list = questions.findViewById(R.id.m_rlv);
        waitFor("question list", () -> list.getAdapter().getItemCount() > 0);
        // Ten new questions are added, so the newest ten fill the first page.
        for (int i = 1; i <= 10; i++) {
            type(questions, R.id.add_question_et, "分页问题 " + i);
            click(questions, R.id.send_btn);
            waitFor("question " + i, () -> shadowOf(questions).getNextStartedActivity() != null);
        }
        SmartRefreshLayout refresh = questions.findViewById(R.id.m_srl);
        refresh.autoRefresh();
        // After refreshing, the first page holds exactly ten rows and includes the last question
        // asked.
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10 && screen(questions).contains("分页问题 10"));

        refresh.autoLoadMore();
        waitFor("second page", () -> list.getAdapter().getItemCount() >= 11);
        int total = list.getAdapter().getItemCount();
        // The seeded question is only reached by scrolling down the loaded pages.
        clickRow(list, SEED_QUESTION);
        next(questions, UserQuestionListDealActivity.class);

        refresh.autoLoadMore();
        waitFor("no more pages", () -> "没有数据啦！！".equals(toast()));
        // After the last page has loaded, a further load-more adds no rows and only shows the
        // no-data toast.
        assertEquals(total, list.getAdapter().getItemCount());
    }

    @Test
    public void newsTabOpensANewsItemAndCollectsIt() throws Exception {
        MainActivity main = login(WORKER_CELL, PASSWORD);
        click(main, R.id.main_info_rb);
        RecyclerView news = main.findViewById(R.id.m_rlv_info);
        // The info list must be shown and hold exactly the two seeded items.
        waitFor("news", () -> news.isShown() && news.getAdapter().getItemCount() == 2);
        String shown = screen(main);
        // The text positions show which item the list puts first.
        assertTrue(shown.indexOf("R1234yf 冷媒加注注意事项") < shown.indexOf("新能源汽车空调换季保养要点"));

        clickRow(news, "新能源汽车空调换季保养要点");
        InfoDetailActivity detail = next(main, InfoDetailActivity.class);
        waitFor("news detail", () -> screen(detail).contains("13人阅读"));
        assertTrue(screen(detail).contains("新能源汽车空调换季保养要点"));

        // Clicking the same toolbar view twice toggles the collect on and then off, and each
        // change has its own toast.
        detail.baseToolbar.getRightView(0).performClick();
        waitFor("collected", () -> "收藏成功！".equals(toast()));
        detail.baseToolbar.getRightView(0).performClick();
        waitFor("collect undone", () -> "取消收藏！".equals(toast()));
    }

    /* ------------------------------------------------------------------ steps */

    /** Home menu item 7 (问题). */
    private static UserQuestionListActivity openQuestions(MainActivity main) {
        RecyclerView menu = main.findViewById(R.id.m_rlv_one);
        // The wait is for all eight menu items, so index 7 exists. Scrolling to it first gives the
        // item a laid-out view for clickItem.
        waitFor("home menu", () -> menu.getAdapter().getItemCount() == 8);
        menu.scrollToPosition(7);
        clickItem(menu, 7);
        return next(main, UserQuestionListActivity.class);
    }

    /** Clicks the row of the list that shows the text, scrolling down the list to it. */
    static void clickRow(RecyclerView list, String text) {
        // Inside each waitFor retry, the list scrolls to one position at a time and idles the main
        // looper so the rows are laid out. It stops as soon as a child showing the text appears.
        waitFor("row " + text, () -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && row(list, text) == null; i++) {
                list.scrollToPosition(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            return row(list, text) != null;
        });
        // The click goes to the row's itemView found by its text, not to an adapter position.
        assertTrue(row(list, text).performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, String text) {
        // Only children currently attached to the RecyclerView are checked, so a row must be on
        // screen to be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Clicks the shown view with exactly that text (prompt buttons among them). */
    static void clickText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        assertNotNull("no " + text, v);
        v.performClick();
        // Idling the main looper after the click runs any work the click posted before the caller
        // checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        // The view with that id must be a TextView or a subclass, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
