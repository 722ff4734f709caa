/*
 * Checks that MainActivity's bottom tabs swap the visible fragment and restyle their icons and
 * labels. After the startup requests are answered, each tap is followed by idling the main looper
 * so the fragment change completes. The selected tab then shows its highlighted icon with #2C93F1
 * text, and the tab it left shows another icon with #999999 text.
 */
package com.lanrilia.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanrilia.resume.ui.main.activity.MainActivity;
import com.lanrilia.resume.ui.main.fragment.FormworkFragment;
import com.lanrilia.resume.ui.main.fragment.HomeFragment;
import com.lanrilia.resume.ui.main.fragment.MineFragment;

import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    private static void assertIcon(MainActivity a, int iconId, int mipmap, int textId, String color) {
        ImageView icon = a.findViewById(iconId);
        // Drawables are compared by constant state, so the view's drawable and one loaded here
        // from the same resource match even though they are separate objects.
        assertTrue(Objects.equals(icon.getDrawable().getConstantState(), a.getResources().getDrawable(mipmap).getConstantState()));
        assertEquals(Color.parseColor(color), ((TextView) a.findViewById(textId)).getCurrentTextColor());
    }

    private static boolean shown(MainActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is added but hidden is still found under its tag, yet is not visible, so
        // both checks are needed.
        return f != null && f.isVisible();
    }

    @Test
    public void tabsSwitchFragmentsAndSelectedIcon() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the screen's start-up requests finish before the tabs are checked.
        waitForReplies(a);
        assertTrue(shown(a, HomeFragment.TAG));
        assertIcon(a, R.id.iv_main_menu_one, R.mipmap.jqz_resume_4723, R.id.tv_main_menu_one, "#2C93F1");

        a.findViewById(R.id.rl_main_menu_second).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a, FormworkFragment.TAG));
        assertFalse(shown(a, HomeFragment.TAG));
        assertIcon(a, R.id.iv_main_menu_second, R.mipmap.jqz_resume_4714, R.id.tv_main_menu_second, "#2C93F1");
        assertIcon(a, R.id.iv_main_menu_one, R.mipmap.jqz_resume_4726, R.id.tv_main_menu_one, "#999999");

        a.findViewById(R.id.rl_main_menu_three).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(a, MineFragment.TAG));
        assertFalse(shown(a, FormworkFragment.TAG));
        assertIcon(a, R.id.iv_main_menu_three, R.mipmap.jqz_resume_4720, R.id.tv_main_menu_three, "#2C93F1");
        assertIcon(a, R.id.iv_main_menu_second, R.mipmap.jqz_resume_4724, R.id.tv_main_menu_second, "#999999");
    }
}
