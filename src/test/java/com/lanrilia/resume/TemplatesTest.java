/*
 * Robolectric tests for browsing and saving templates. Home categories, the templates tab and the
 * interview list open screens whose lists come from the server, tapping a cover opens its preview,
 * and saving downloads a document into external storage and offers it through a share chooser. The
 * helpers chain: category opens a list, grid waits for the covers and taps each one, preview opens
 * the first cover of the jlfm category, and sharedStream with assertSaved check what was shared.
 * The 2000dp-tall qualifier is what the tests rely on to have every grid row laid out as a
 * RecyclerView child.
 */
package com.lanrilia.resume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.lanrilia.resume.ui.main.activity.FormworkPreviewActivity;
import com.lanrilia.resume.ui.main.activity.InterviewActivity;
import com.lanrilia.resume.ui.main.activity.LoginActivity;
import com.lanrilia.resume.ui.main.activity.MainActivity;
import com.lanrilia.resume.ui.main.activity.MemberCenterActivity;
import com.lanrilia.resume.ui.main.activity.TypeFormworkActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TemplatesTest extends AppTest {

    /**
     * Name of the first cover in the jlfm list; saving it must produce the served 101.docx.
     */
    private static final String COVER = "简约蓝色封面";

    /** androidx FileProvider caches its roots statically, but Robolectric gives each test a new external storage folder. */
    @Before
    public void clearFileProviderRoots() throws Exception {
        // Reflection on the private static cache; after clearing it, FileProvider builds its roots
        // again for this test's storage folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each check first advances the main looper 20 ms, so delayed main-thread tasks run while
     * waiting.
     */
    private static void waitFor(BooleanSupplier cond) {
        waitOnMain(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    /**
     * Consumes the next intent started anywhere in the application and fails unless it targets the
     * given class.
     */
    private static Intent started(Class<?> c) {
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Clicks and idles: ButterKnife ignores a second click until its re-enable task has run on the main looper. */
    private static void tap(View v) {
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * findViewsWithText matches text that contains the string, ignoring case; the first match is
     * taken, and an empty result throws.
     */
    private static View withText(Activity a, String text) {
        ArrayList<View> out = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }

    /** Waits for n covers drawn by Glide in the 2-column grid; returns the template names their taps open. */
    private List<String> grid(RecyclerView rv, int n) {
        // The grid must have two columns.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // A cover counts only once its drawable is set, so a grid whose images are still loading
        // does not pass.
        waitFor(() -> rv.getChildCount() == n && covers(rv).stream().allMatch(v -> v.getDrawable() != null));
        List<String> names = new ArrayList<>();
        // Taps each cover in child order and records the name extra of the preview it starts.
        for (ImageView v : covers(rv)) {
            v.performClick();
            names.add(started(FormworkPreviewActivity.class).getStringExtra("name"));
        }
        return names;
    }

    private static List<ImageView> covers(RecyclerView rv) {
        List<ImageView> out = new ArrayList<>();
        // Each child must contain an im_formwork view; otherwise null enters the list.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i).findViewById(R.id.im_formwork));
        return out;
    }

    private static TypeFormworkActivity category(String scene) {
        return Robolectric.buildActivity(TypeFormworkActivity.class, new Intent(app(), TypeFormworkActivity.class)
                .putExtra("scenesAbbreviation", scene).putExtra("title", "T")).setup().get();
    }

    private FormworkPreviewActivity preview() {
        // jlfm lists two covers, and the first one tapped opens COVER's preview.
        RecyclerView rv = category("jlfm").findViewById(R.id.rv_formwork);
        grid(rv, 2);
        covers(rv).get(0).performClick();
        return Robolectric.buildActivity(FormworkPreviewActivity.class, started(FormworkPreviewActivity.class)).setup().get();
    }

    private static Uri sharedStream() {
        Intent[] chooser = new Intent[1];
        // The first started intent must be a chooser; the file Uri is read from the stream extra
        // of the intent it wraps.
        waitFor(() -> (chooser[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        return ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static void assertSaved(Uri stream) throws Exception {
        // The shared Uri must end in the template name plus .docx, and the file under
        // ResumeFormwork must match the served 101.docx byte for byte.
        assertEquals(COVER + ".docx", stream.getLastPathSegment());
        File f = new File(Environment.getExternalStorageDirectory(), "ResumeFormwork/" + COVER + ".docx");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/docx/101.docx")), Files.readAllBytes(f.toPath()));
    }

    @Test
    public void homeCategoryOpensItsTemplatesWithServerCovers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An always-true condition just lets the main looper advance before the tap.
        waitFor(() -> true);
        withText(main, "简历封面").performClick();
        TypeFormworkActivity t = Robolectric.buildActivity(TypeFormworkActivity.class, started(TypeFormworkActivity.class)).setup().get();
        assertEquals("简历封面", ((TextView) t.findViewById(R.id.formwork_type_title)).getText().toString());
        assertEquals(Arrays.asList(COVER, "清新绿色封面"), grid(t.findViewById(R.id.rv_formwork), 2));
        // Both cover images must have been fetched from the server.
        assertTrue(server.requests().containsAll(Arrays.asList("files/cover/101.png", "files/cover/102.png")));
    }

    @Test
    public void templatesTabShowsAllTemplates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForReplies(main);
        tap(main.findViewById(R.id.rl_main_menu_second));
        // The templates list exists only after the tab switch has run on the looper.
        waitFor(() -> main.findViewById(R.id.rv_formwork) != null);
        assertEquals(Arrays.asList(COVER, "清新绿色封面", "创意设计师模板", "商务精英模板", "应届生通用模板", "实习求职模板"),
                grid(main.findViewById(R.id.rv_formwork), 6));
    }

    @Test
    public void coverOpensPreviewAndSaveDownloadsAndShares() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FormworkPreviewActivity p = preview();
        assertEquals(server.baseUrl() + "files/preview/101.html", shadowOf((WebView) p.findViewById(R.id.formwork_preview)).getLastLoadedUrl());
        tap(p.findViewById(R.id.formwork_save));
        assertSaved(sharedStream());
    }

    @Test
    public void saveWithPaySwitchOnNeedsLoginAndMembershipAndReportsFailedDownload() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FormworkPreviewActivity p = preview();
        View save = p.findViewById(R.id.formwork_save);
        // With paySwitch on and no login, save opens login with next set to finish.
        SPUtils.setSharedBooleanData(p, "paySwitch", true);
        tap(save);
        assertEquals("finish", started(LoginActivity.class).getStringExtra("next"));
        // With SettingFlag set but no membership, save opens the member centre instead, and the
        // document is not downloaded.
        SPUtils.setSharedBooleanData(p, "SettingFlag", true);
        tap(save);
        started(MemberCenterActivity.class);
        assertFalse(server.requests().contains("files/docx/101.docx"));
        // A member may save, and the result is shared as in the plain save test.
        SPUtils.setSharedBooleanData(p, "member", true);
        tap(save);
        assertSaved(sharedStream());

        // With the server stopped, the download fails: a toast reports it and no chooser starts.
        server.stop();
        tap(save);
        waitFor(() -> "文件获取失败".equals(toastText()));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void interviewListsItemsAndOpensTitledPreviewWithoutSave() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        main.findViewById(R.id.home_interview).performClick();
        InterviewActivity a = Robolectric.buildActivity(InterviewActivity.class, started(InterviewActivity.class)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_qusetion);
        // The server's interview list must give exactly two rows.
        waitFor(() -> rv.getChildCount() == 2);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) titles.add(((TextView) rv.getChildAt(i).findViewById(R.id.common_question_title)).getText().toString());
        assertEquals(Arrays.asList("如何做好自我介绍", "面试结束时如何提问"), titles);
        rv.getChildAt(1).performClick();
        FormworkPreviewActivity p = Robolectric.buildActivity(FormworkPreviewActivity.class, started(FormworkPreviewActivity.class)).setup().get();
        assertEquals("面试结束时如何提问", ((TextView) p.findViewById(R.id.interview_title)).getText().toString());
        // INVISIBLE hides save for interview previews but keeps its space in the layout.
        assertEquals(View.INVISIBLE, p.findViewById(R.id.formwork_save).getVisibility());
        assertEquals(server.baseUrl() + "files/preview/402.html", shadowOf((WebView) p.findViewById(R.id.formwork_preview)).getLastLoadedUrl());
    }

    @Test
    public void unknownCategoryShowsEmptyList() {
        // An unknown scene code yields an empty list, and the screen stays open rather than
        // finishing.
        TypeFormworkActivity t = category("nope");
        waitForReplies(t);
        assertEquals(0, ((RecyclerView) t.findViewById(R.id.rv_formwork)).getAdapter().getItemCount());
        assertFalse(t.isFinishing());
    }
}
