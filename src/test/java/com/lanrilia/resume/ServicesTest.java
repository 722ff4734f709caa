/*
 * Robolectric tests for the app's service screens: membership purchase, help feedback, saving the
 * contact QR picture, the agreement pages, version update and ads. Each test drives a screen
 * against the inherited server field, then checks toasts, how many requests reached that server,
 * and which activity starts next. The helpers share one pattern: click clears recorded toasts
 * before clicking, count tallies exact request paths, and next takes the next started intent. A
 * picture saved at the QR path by one test is deleted after every test, so each test starts
 * without it.
 */
package com.lanrilia.resume;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.lanrilia.resume.api.Api;
import com.lanrilia.resume.bean.DataBean;
import com.lanrilia.resume.global.AppConstant;
import com.lanrilia.resume.ui.main.activity.ContactActivity;
import com.lanrilia.resume.ui.main.activity.HelpActivity;
import com.lanrilia.resume.ui.main.activity.LoginActivity;
import com.lanrilia.resume.ui.main.activity.MainActivity;
import com.lanrilia.resume.ui.main.activity.MemberCenterActivity;
import com.lanrilia.resume.ui.main.activity.PrivateFileWebActivity;
import com.lanrilia.resume.ui.main.activity.SplashActivity;
import com.lanrilia.resume.ui.main.activity.UserFileWebActivity;
import com.lanrilia.resume.ui.main.fragment.HomeFragment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTest {
    /**
     * External-storage path where the contact screen's saved picture must land; the gallery test
     * reads it back and deleteQr removes it.
     */
    private static final String QR = "/storage/emulated/0/resume_templatewx.jpg";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Recorded toasts are reset first, so a toast left by an earlier step cannot satisfy the wait;
     * the condition given to waitOnMain needs an exact text match.
     */
    private static void click(View v, String toast) {
        ShadowToast.reset();
        v.performClick();
        waitOnMain(() -> toast.equals(toastText()));
    }

    /**
     * Takes a Window rather than an activity, so the same helper reads views inside dialogs (the
     * update dialog) and inside activities; the id must name a TextView or the cast throws.
     */
    private static String text(Window w, int id) {
        return ((TextView) w.findViewById(id)).getText().toString();
    }

    /**
     * Counts only exact matches among server.requests(); for example, two Alipay calls give 2,
     * while a path with extra query text would not match at all.
     */
    private long count(String path) {
        return server.requests().stream().filter(path::equals).count();
    }

    /**
     * The one-element array lets the lambda keep what it polled; each check removes one intent
     * from the shadow's queue, and the first non-null intent is returned.
     */
    private static Intent next(Activity a) {
        Intent[] i = new Intent[1];
        waitOnMain(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /**
     * Keeps, in log order, only TTAdSdk messages starting with "no ad", so other messages under
     * that tag cannot break the list comparisons in the ad test.
     */
    private static List<String> adLogs() {
        return ShadowLog.getLogsForTag("TTAdSdk").stream().map(l -> l.msg).filter(m -> m.startsWith("no ad"))
                .collect(Collectors.toList());
    }

    /**
     * Waits for both plan buttons and a non-empty state line, so callers can read plans and state
     * without racing the screen's loading.
     */
    private MemberCenterActivity memberCentre() {
        MemberCenterActivity a = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        TextView state = a.findViewById(R.id.member_state);
        waitOnMain(() -> ((RadioGroup) a.findViewById(R.id.member_plans)).getChildCount() == 2 && state.length() > 0);
        return a;
    }

    /**
     * Runs after each test; File.delete returns false without throwing when nothing was saved, so
     * tests that never save are unaffected.
     */
    @After
    public void deleteQr() {
        new File(QR).delete();
    }

    @Test
    public void memberCentreShowsPlansAndPaymentsStayUnpaid() {
        String token = registerAndLogIn("13800000001");
        MemberCenterActivity a = memberCentre();
        RadioGroup plans = a.findViewById(R.id.member_plans);
        assertEquals("您还不是会员", text(a.getWindow(), R.id.member_state));
        assertEquals("月度会员  ¥18.00", ((TextView) plans.getChildAt(0)).getText().toString());
        assertEquals("永久会员  ¥68.00", ((TextView) plans.getChildAt(1)).getText().toString());
        // With no plan selected, Alipay only shows a toast; the zero count proves no pay request
        // was sent.
        click(a.findViewById(R.id.member_alipay), "请选择会员套餐");
        assertEquals(0, count("app/member/aliPay"));

        // After a plan is chosen, each channel is tried once, and both attempts must leave the
        // user a non-member.
        plans.getChildAt(0).performClick();
        click(a.findViewById(R.id.member_alipay), "支付未完成，您还不是会员");
        plans.getChildAt(1).performClick();
        click(a.findViewById(R.id.member_wxpay), "支付未完成，您还不是会员");
        assertEquals(1, count("app/member/aliPay"));
        assertEquals(1, count("app/member/wxPay"));
        // Waits for exactly three member-info requests, so the screen's own checks are done before
        // the server is queried directly below.
        waitOnMain(() -> count("app/member/getMemberInfo") == 3);
        // Uses the app's own Api client with the registered token and blocks for the first reply;
        // a flag of 0 means neither payment granted membership.
        assertEquals(0, Api.getDefault(1).getMemberInfo(Api.getCacheControl(), Map.<String, Object>of("app_sso_token", token))
                .toBlocking().first().getData().getMemberFlag());
    }

    @Test
    public void memberStateFollowsServerAndLogin() {
        registerAndLogIn("13800000001");
        // The server marks this phone as a member before the centre opens, so both the state text
        // and the stored memberFlag must come from the server's reply.
        server.setMember("13800000001", true);
        MemberCenterActivity member = memberCentre();
        assertEquals("您已是会员", text(member.getWindow(), R.id.member_state));
        assertTrue(SPUtils.getSharedBooleanData(member, AppConstant.memberFlag));

        // A token the server rejects turns the next centre into the logged-out state, and paying
        // then reports an expired login.
        SPUtils.setSharedStringData(app, "app_sso_token", "bad-token");
        MemberCenterActivity guest = memberCentre();
        assertEquals("请先登录", text(guest.getWindow(), R.id.member_state));
        ((RadioGroup) guest.findViewById(R.id.member_plans)).getChildAt(0).performClick();
        click(guest.findViewById(R.id.member_alipay), "登录已失效");
    }

    @Test
    public void helpFeedbackIsCheckedThenStored() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        EditText help = a.findViewById(R.id.et_help);
        EditText contact = a.findViewById(R.id.et_contact);
        View submit = a.findViewById(R.id.help_confirm);
        // Empty content is rejected before anything else is checked.
        click(submit, "请输入反馈内容");
        help.setText("模板无法下载");
        contact.setText("user.example.com");
        // The contact has no @, so the email check fails even though content is present.
        click(submit, "邮箱地址不规范");
        // Neither rejection may reach the server.
        assertEquals(0, count("app/resources/getQuestionInfo"));
        // Content of only spaces counts as empty, so the content check fails again even with a
        // valid email.
        help.setText("   ");
        contact.setText("user@example.com");
        click(submit, "请输入反馈内容");
        help.setText("模板无法下载");
        click(submit, "您的反馈已提交，感谢！");
        // server.feedback() must hold exactly one entry, so none of the rejected attempts stored
        // anything; appCode is added by the app, not typed by the user.
        assertEquals(List.of(Map.of("appCode", "resume_template", "problemDescription", "模板无法下载",
                "contactEmail", "user@example.com")), server.feedback());
    }

    @Test
    public void contactQrIsSavedToGalleryOnlyWhenShown() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Nothing is expected to listen on port 1 of loopback, so this first screen cannot load
        // the picture.
        AppConstant.API_HOST = "http://127.0.0.1:1/";
        ContactActivity down = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitForReplies(down);
        // With no picture shown, copy must report a failed save and leave no file at QR.
        click(down.findViewById(R.id.copy), "图片保存失败");
        assertFalse(new File(QR).exists());

        // Points the app back at the server so the second screen can load the picture.
        AppConstant.API_HOST = server.baseUrl();
        ContactActivity a = Robolectric.buildActivity(ContactActivity.class).setup().get();
        waitOnMain(() -> ((ImageView) a.findViewById(R.id.wx)).getDrawable() != null);
        click(a.findViewById(R.id.copy), "图片已保存到相册");
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Exactly one gallery row must exist, named like the QR file, and its stored bytes must
        // equal the file on disk, so the file and the gallery entry are the same picture.
        try (Cursor c = app.getContentResolver().query(images, new String[]{"_id", "_display_name"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getCount());
            assertEquals("resume_templatewx.jpg", c.getString(1));
            byte[] saved = Files.readAllBytes(Paths.get(QR));
            assertTrue(saved.length > 0);
            try (InputStream in = app.getContentResolver().openInputStream(ContentUris.withAppendedId(images, c.getLong(0)))) {
                assertArrayEquals(saved, in.readAllBytes());
            }
        }
    }

    @Test
    public void agreementPagesOpenFromLoginAndGoBack() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView agree = login.findViewById(R.id.login_agree);
        Spanned s = (Spanned) agree.getText();
        // Each row pairs the visible link text with the asset page it must load; index i also
        // picks the activity class from screens.
        String[][] pages = {{"《用户协议》", "user_agreement.html"}, {"《隐私政策》", "privacy_policy.html"}};
        // The wildcard type compiles only because PrivateFileWebActivity is a UserFileWebActivity,
        // so one loop body builds and checks both pages.
        List<Class<? extends UserFileWebActivity>> screens = List.of(UserFileWebActivity.class, PrivateFileWebActivity.class);
        for (int i = 0; i < 2; i++) {
            int at = s.toString().indexOf(pages[i][0]);
            // Takes a clickable span covering the label's first character, then requires the
            // span's bounds to equal the label exactly, so a span that is too wide or too short
            // fails.
            ClickableSpan span = s.getSpans(at, at + 1, ClickableSpan.class)[0];
            assertEquals(pages[i][0], s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
            // Calling onClick directly starts the page without any touch handling; the started
            // intent is then used to build the matching activity.
            span.onClick(agree);
            Intent intent = next(login);
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            UserFileWebActivity page = Robolectric.buildActivity(screens.get(i), intent).setup().get();
            WebView web = page.findViewById(R.id.webview_activity_mine_private);
            // The page must come from the app's asset folder, not from the network.
            assertEquals("file:///android_asset/" + pages[i][1], shadowOf(web).getLastLoadedUrl());
            page.findViewById(R.id.iv_activity_login_back).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void newerVersionDownloadsAndInstallsApk() throws Exception {
        // Version 1.0.1 from the server must make MainActivity start SplashActivity with the
        // update data as a Serializable extra; the next test shows 1.0.0 and below do not.
        server.setSetting("appVersionName", "1.0.1");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent update = next(main);
        assertEquals(SplashActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("1.0.1", ((DataBean) update.getSerializableExtra("update")).getAppVersionName());

        // Marking first use as done keeps the consent dialog away, so the latest dialog is the
        // update dialog.
        app.getSharedPreferences("isFirstUse", 0).edit().putBoolean("isFirstUse", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, update).setup().get();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0.1", text(d.getWindow(), R.id.update_version));
        assertEquals("\n1.修复已知问题\n2.优化模板预览", text(d.getWindow(), R.id.update_content));
        d.findViewById(R.id.update_agree).performClick();
        // Tapping agree must relabel the button while the download runs.
        assertEquals("下载中", text(d.getWindow(), R.id.update_agree));
        // The bar is read only after the install intent exists, and its max and progress must both
        // equal the served APK's byte size.
        Intent install = next(splash);
        long size = Files.size(Paths.get("stubs/server/data/files/resume.apk"));
        ProgressBar bar = d.findViewById(R.id.proBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(size, bar.getMax());
        assertEquals(size, bar.getProgress());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download is written to the app's external cache under the same name as the served
        // file.
        assertEquals(size, new File(app.getExternalCacheDir(), "resume.apk").length());
    }

    @Test
    public void sameOrOlderVersionStaysOnHome() {
        // Covers an equal and an older version; neither may start another screen, and the home
        // fragment must stay visible.
        for (String version : new String[]{"1.0.0", "0.9.9"}) {
            server.setSetting("appVersionName", version);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitForReplies(main);
            assertNull(shadowOf(main).getNextStartedActivity());
            assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG).isVisible());
        }
    }

    @Test
    public void missingAdsLeadToMainAndMembersGetNoFullScreenAd() {
        // Both ad switches are on, but a member flag of true must keep the full-screen ad from
        // being requested, so no missing-ad log appears.
        server.setSetting("advertisingSwitch", "1");
        SPUtils.setSharedBooleanData(app, "advertisingSwitch", true);
        SPUtils.setSharedBooleanData(app, "member", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(List.of(), adLogs());

        SPUtils.setSharedBooleanData(app, "member", false);
        // As a non-member past first use, the splash screen logs its missing ad, starts main and
        // finishes.
        app.getSharedPreferences("isFirstUse", 0).edit().putBoolean("isFirstUse", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(List.of("no ad for YOUR_SPLASH_CODE_ID"), adLogs());
        Intent intent = next(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Main then logs the second code id and shows a toast, but must stay open.
        assertEquals(List.of("no ad for YOUR_SPLASH_CODE_ID", "no ad for YOUR_AD_CODE_ID"), adLogs());
        waitOnMain(() -> "暂无广告".equals(toastText()));
        assertFalse(main.isFinishing());
    }
}
