/*
 * Opens forum screens the way the start host does, through AppStart.open with an intent that names
 * the class, and lets pending work finish with AppStart.settle. texts() collects the visible texts
 * in view-tree order into one list string, and assertOpensMain checks that leaving a screen starts
 * MainActivity and finishes the screen.
 */
package com.selletec.mycar.forum;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.selletec.mycar.AppStart;
import com.selletec.mycar.R;
import com.selletec.mycar.forum.wizard.NewQuestionActivity;
import com.selletec.mycar.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The forum screens, opened as the start host opens them (by an intent naming them). */
@RunWith(RobolectricTestRunner.class)
public class ForumTest {

    @Test
    public void forumShowsItsPageAndUpOpensMain() throws Exception {
        Activity screen = open(ForumActivity.class);
        assertEquals("[Forum, Questions and answers]", texts(screen));
        Toolbar toolbar = screen.findViewById(R.id.app_toolbar_id);
        // The Up control is the toolbar's ImageButton child, so the loop clicks it by type rather
        // than by position.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick(); // Up
        }
        assertOpensMain(screen);
    }

    @Test
    public void newQuestionShowsItsTitleNextStaysOnTheOnlyPageBackOpensMain() throws Exception {
        NewQuestionActivity screen = open(NewQuestionActivity.class);
        assertEquals("[New question, Your question]", texts(screen));
        ViewGroup toolbar = screen.findViewById(R.id.app_toolbar_id);
        toolbar.getChildAt(3).performClick(); // next
        AppStart.settle();
        // With a single page, next stays on item 0 and starts no activity.
        assertEquals(0, NewQuestionActivity.pager.getCurrentItem());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        toolbar.getChildAt(1).performClick(); // the toolbar's back
        assertOpensMain(screen);
        // The first instance has finished, so a new one is opened to test the device's Back.
        screen = open(NewQuestionActivity.class);
        screen.onBackPressed(); // the device's Back on page 0
        assertOpensMain(screen);
    }

    static <T extends Activity> T open(Class<T> type) throws Exception {
        // type.cast fails at once if AppStart opens a different activity than the one asked for.
        Activity screen = AppStart.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), type.getName()));
        AppStart.settle();
        return type.cast(screen);
    }

    static String texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        AppStart.collect(screen.getWindow().getDecorView(), texts);
        // The list's toString gives the "[a, b]" form the expected strings use.
        return texts.toString();
    }

    static void assertOpensMain(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks a start that
        // no earlier check has used.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
