/*
 * Checks that the app launches on the login screen and that after a login the main screen's three
 * tabs each show their own content while hiding the other tabs'.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.support.v7.widget.RecyclerView;

import com.norronor.zcxinnengyuanrepairclient.activity.MainActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.*;

/** J1: the app starts on the login screen and, after a login, shows its main screen and tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void startsOnLoginThenMainScreenWithItsTabs() throws Exception {
        assertTrue(launch() instanceof LoginActivity);
        MainActivity main = login(WORKER_CELL, PASSWORD);
        RecyclerView menu = main.findViewById(R.id.m_rlv_one);
        // The home menu has eight items once loaded.
        waitFor("home menu", () -> menu.getAdapter().getItemCount() == 8);

        click(main, R.id.main_info_rb);
        RecyclerView news = main.findViewById(R.id.m_rlv_info);
        waitFor("news list", () -> news.isShown() && news.getAdapter().getItemCount() > 0);
        assertFalse(menu.isShown());

        click(main, R.id.main_user_rb);
        waitFor("user centre", () -> screen(main).contains("李师傅"));
        assertFalse(news.isShown());
    }
}
