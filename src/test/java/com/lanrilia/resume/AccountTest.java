/*
 * Drives the login, registration, password-reset and settings screens under Robolectric against
 * the stub server from AppTest. Each test taps views, reads the toast the tap produced, then
 * confirms the effect through the app's Api client or the shared preferences the screens use:
 * "app_sso_token", "SettingFlag", "phoneNumber" and "member". Requests finish on background
 * threads and their replies are handled only when the paused main looper runs, so helpers that tap
 * also wait on that looper.
 */
package com.lanrilia.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.SPUtils;
import com.lanrilia.resume.api.Api;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.ui.main.activity.LoginActivity;
import com.lanrilia.resume.ui.main.activity.MainActivity;
import com.lanrilia.resume.ui.main.activity.SettingActivity;
import com.lanrilia.resume.utils.EncryptUtils;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    private static final String PHONE = "13800000001";

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the next assertion sees the
        // change.
        ShadowLooper.idleMainLooper();
    }

    private static String toastOn(Activity a, int id) {
        // Resetting first keeps a toast left from an earlier step from satisfying the wait; the
        // latest toast after the tap is returned.
        ShadowToast.reset();
        click(a, id);
        waitOnMain(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void fill(Activity a, String phone, String pw, String re, boolean agree) {
        type(a, R.id.phone_number, phone);
        type(a, R.id.password, pw);
        type(a, R.id.repassword, re);
        ((CheckBox) a.findViewById(R.id.login_agree)).setChecked(agree);
    }

    /**
     * The password is sent as its MD5 digest, so a user registered through the screen with secret1
     * can log in here with secret1, as the first test checks.
     */
    private static Map<String, Object> form(String phone, String pw) {
        Map<String, Object> m = new HashMap<>();
        m.put("phonenumber", phone);
        m.put("password", EncryptUtils.encryptMD5ToString(pw));
        return m;
    }

    private static BaseDataBean apiLogin(String phone, String pw) {
        // toBlocking().first() waits on this thread for the single reply, without needing the main
        // looper.
        return Api.getDefault(1).userLogin(Api.getCacheControl(), form(phone, pw)).toBlocking().first();
    }

    private static String apiCheck(String token) {
        Map<String, Object> m = new HashMap<>();
        m.put("app_sso_token", token);
        return Api.getDefault(1).userLoginCheck(Api.getCacheControl(), m).toBlocking().first().getCode();
    }

    private static void signUp(String phone) {
        Api.getDefault(1).userRegistered(Api.getCacheControl(), form(phone, "secret1")).toBlocking().first();
    }

    /**
     * Puts the app in a logged-in state without the login screen: a valid token, the phone number
     * and SettingFlag are stored, and the token is returned for server checks.
     */
    private static String signIn(String phone) {
        String token = registerAndLogIn(phone);
        SPUtils.setSharedStringData(ctx(), "phoneNumber", phone);
        SPUtils.setSharedBooleanData(ctx(), "SettingFlag", true);
        return token;
    }

    /**
     * The "next" extra tells the screen where to go when the user is already logged in. Creating
     * the screen sends a login check and shows a toast with its outcome, so this waits for that
     * toast before any tap.
     */
    private static LoginActivity login(String next) {
        ShadowToast.reset();
        Intent i = new Intent(ctx(), LoginActivity.class).putExtra("next", next);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
        waitOnMain(() -> ShadowToast.shownToastCount() > 0);
        return a;
    }

    private static SettingActivity settings() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waiting until its presenter's requests are answered means the rows already reflect the
        // server's replies.
        waitForReplies(s);
        return s;
    }

    /**
     * The logout and account-removal rows must share one visibility; the personal row is checked
     * separately.
     */
    private static void assertRows(Activity s, int personal, int logout) {
        assertEquals(personal, s.findViewById(R.id.personal).getVisibility());
        assertEquals(logout, s.findViewById(R.id.logout).getVisibility());
        assertEquals(logout, s.findViewById(R.id.user_destory).getVisibility());
    }

    @Test
    public void registerCreatesUserAndReturnsToLoginForm() {
        LoginActivity a = login("finish");
        // The register tap switches the same screen into registration mode: a new title and a
        // visible repeat-password field.
        click(a, R.id.register);
        assertEquals("立即注册", text(a, R.id.login_title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.repassword).getVisibility());
        fill(a, PHONE, "secret1", "secret1", true);
        assertEquals("注册成功，请登录", toastOn(a, R.id.login_confirm));
        assertEquals("登录", text(a, R.id.login_title));
        assertEquals(View.GONE, a.findViewById(R.id.repassword).getVisibility());
        assertEquals("200", apiLogin(PHONE, "secret1").getCode());
        // Numbers with other prefixes must each be accepted; every round taps register again
        // because a success returns to the login form.
        for (String phone : new String[] {"14712345678", "16612345678", "17712345678", "19912345678", "18112345678"}) {
            click(a, R.id.register);
            fill(a, phone, "secret1", "secret1", true);
            assertEquals(phone, "注册成功，请登录", toastOn(a, R.id.login_confirm));
        }
    }

    @Test
    public void formChecksShowToastsAndSendNothing() throws Exception {
        LoginActivity a = login("finish");
        // Index-matched to forms: the missing-password toast differs per form, and the reset form
        // asks for a new password.
        String[] noPassword = {"请输入密码", "请输入密码", "请输入新密码"};
        int[] forms = {R.id.back_to_login, R.id.register, R.id.forget};
        for (int f = 0; f < forms.length; f++) {
            click(a, R.id.back_to_login);
            click(a, forms[f]);
            fill(a, "", "pw1", "pw1", true);
            assertEquals("请输入手机号", toastOn(a, R.id.login_confirm));
            fill(a, PHONE, "", "pw1", true);
            assertEquals(noPassword[f], toastOn(a, R.id.login_confirm));
            // Eleven digits yet rejected, so the check is on the number's pattern, not only its
            // length.
            fill(a, "12345678901", "pw1", "pw1", true);
            assertEquals("请输入正确的手机号", toastOn(a, R.id.login_confirm));
            fill(a, PHONE, "pw1", "pw1", false);
            assertEquals("请阅读并同意《用户协议》和《隐私协议》", toastOn(a, R.id.login_confirm));
        }
        // The loop ends on the reset form; with agreement ticked, the empty code is the remaining
        // error.
        fill(a, PHONE, "pw1", "", true);
        assertEquals("请输入验证码", toastOn(a, R.id.login_confirm));
        fill(a, "", "", "", true);
        assertEquals("请输入手机号", toastOn(a, R.id.send_sms));
        fill(a, "1380000000", "", "", true);
        assertEquals("请输入正确的手机号", toastOn(a, R.id.send_sms));
        // The pause gives any wrongly sent request time to reach the server; only the startup
        // login check may appear.
        Thread.sleep(500);
        assertEquals(List.of("app/user/userLoginCheck"), server.requests());
    }

    @Test
    public void sendSmsKeepsCodeAndCountsDown() {
        LoginActivity a = login("finish");
        click(a, R.id.forget);
        // Agreement is left unticked: sending a code does not require it.
        fill(a, "18612345678", "", "", false);
        assertEquals("验证码已发送", toastOn(a, R.id.send_sms));
        assertTrue(server.lastSmsCode("18612345678").matches("\\d{6}"));
        assertEquals("60秒", text(a, R.id.send_sms));
        assertFalse(a.findViewById(R.id.send_sms).isClickable());
        // Robolectric advances the paused looper's clock, so the 60-second countdown runs without
        // real waiting. After 30 s the label reads 30秒; after 61 s in total it has ended and the
        // button is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒", text(a, R.id.send_sms));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重新获取", text(a, R.id.send_sms));
        assertTrue(a.findViewById(R.id.send_sms).isClickable());
    }

    @Test
    public void loginStoresTokenAndFlagAndCloses() {
        signUp(PHONE);
        LoginActivity a = login("finish");
        fill(a, PHONE, "secret1", "", true);
        assertEquals("登陆成功", toastOn(a, R.id.login_confirm));
        assertTrue(a.isFinishing());
        assertEquals("200", apiCheck(SPUtils.getSharedStringData(ctx(), "app_sso_token")));
        assertTrue(SPUtils.getSharedBooleanData(ctx(), "SettingFlag"));
        assertEquals(PHONE, SPUtils.getSharedStringData(ctx(), "phoneNumber"));
    }

    @Test
    public void forgotPasswordWithRightCodeSetsNewPassword() {
        signUp(PHONE);
        LoginActivity a = login("finish");
        click(a, R.id.forget);
        fill(a, PHONE, "newpass", "", true);
        toastOn(a, R.id.send_sms);
        type(a, R.id.login_code, server.lastSmsCode(PHONE));
        assertEquals("密码修改成功，请登录", toastOn(a, R.id.login_confirm));
        assertEquals("登录", text(a, R.id.login_title));
        // The old password now fails, so the reset reached the server.
        assertEquals("密码错误", apiLogin(PHONE, "secret1").getMsg());
        fill(a, PHONE, "newpass", "", true);
        assertEquals("登陆成功", toastOn(a, R.id.login_confirm));
        assertTrue(a.isFinishing());
    }

    @Test
    public void serverRefusalsShowServerMessage() {
        signUp(PHONE);
        LoginActivity a = login("finish");
        click(a, R.id.register);
        fill(a, PHONE, "other1", "other1", true);
        assertEquals("该手机号已注册", toastOn(a, R.id.login_confirm));
        fill(a, "15912345678", "secret1", "secret2", true);
        // The mismatch is refused and no user is created, as the API login below reports.
        assertEquals("两次输入的密码不一致", toastOn(a, R.id.login_confirm));
        assertEquals("用户不存在", apiLogin("15912345678", "secret1").getMsg());
        click(a, R.id.back_to_login);
        fill(a, PHONE, "wrong1", "", true);
        assertEquals("密码错误", toastOn(a, R.id.login_confirm));
        assertFalse(a.isFinishing());
        click(a, R.id.forget);
        fill(a, PHONE, "newpass", "", true);
        toastOn(a, R.id.send_sms);
        // Seven digits cannot match the six-digit code the server sent; the password stays
        // unchanged, as the final login shows.
        type(a, R.id.login_code, "1234567");
        assertEquals("验证码错误", toastOn(a, R.id.login_confirm));
        assertEquals("200", apiLogin(PHONE, "secret1").getCode());
    }

    @Test
    public void alreadyLoggedInGoesOnAsNextSays() {
        // setMember makes the server report membership, which the screen stores in "member" before
        // it closes.
        signIn(PHONE);
        server.setMember(PHONE, true);
        String[] nexts = {"main", "setting", "finish"};
        // Index-matched to nexts: null means the screen only finishes, without starting another
        // activity.
        Class<?>[] targets = {MainActivity.class, SettingActivity.class, null};
        for (int i = 0; i < nexts.length; i++) {
            // Cleared before each round so the assertion below shows that the screen refreshed it
            // from the server.
            SPUtils.setSharedBooleanData(ctx(), "member", false);
            LoginActivity a = login(nexts[i]);
            assertEquals("您已登录", ShadowToast.getTextOfLatestToast());
            waitOnMain(a::isFinishing);
            assertTrue(SPUtils.getSharedBooleanData(ctx(), "member"));
            Intent started = shadowOf(a).getNextStartedActivity();
            if (targets[i] == null) {
                assertNull(started);
            } else {
                assertEquals(targets[i].getName(), started.getComponent().getClassName());
            }
        }
        // A token the server does not know makes the check fail: the screen clears SettingFlag and
        // stays open.
        SPUtils.setSharedStringData(ctx(), "app_sso_token", "stale");
        LoginActivity a = login("main");
        assertEquals("您尚未登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getSharedBooleanData(ctx(), "SettingFlag"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void settingsShowVersionAndRowsFollowLoginState() throws Exception {
        SettingActivity s = settings();
        assertEquals("1.0.0", text(s, R.id.version));
        assertRows(s, View.GONE, View.GONE);
        // Row visibility follows two inputs. The personal row tracks the stored SettingFlag, while
        // the logout and account-removal rows appear only when the server accepts the stored
        // token, as the four combinations here show.
        SPUtils.setSharedBooleanData(ctx(), "SettingFlag", true);
        SPUtils.setSharedStringData(ctx(), "app_sso_token", "stale");
        assertRows(settings(), View.VISIBLE, View.GONE);
        signIn(PHONE);
        SPUtils.setSharedBooleanData(ctx(), "SettingFlag", false);
        assertRows(settings(), View.GONE, View.VISIBLE);
        SPUtils.setSharedBooleanData(ctx(), "SettingFlag", true);
        assertRows(settings(), View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void personalSwitchIsSaved() throws Exception {
        signIn(PHONE);
        // Stored true so the screen starts with the switch on; one click must both turn it off and
        // save false, which a fresh screen then reads back.
        SPUtils.setSharedBooleanData(ctx(), "personal_switch", true);
        CompoundButton sw = settings().findViewById(R.id.personal_switch);
        assertTrue(sw.isChecked());
        sw.performClick();
        assertFalse(SPUtils.getSharedBooleanData(ctx(), "personal_switch"));
        assertFalse(((CompoundButton) settings().findViewById(R.id.personal_switch)).isChecked());
    }

    @Test
    public void logoutClearsFlagsAndCloses() throws Exception {
        String token = signIn(PHONE);
        SPUtils.setSharedBooleanData(ctx(), "member", true);
        SettingActivity s = settings();
        assertEquals("您已退出登录", toastOn(s, R.id.logout));
        assertTrue(s.isFinishing());
        assertFalse(SPUtils.getSharedBooleanData(ctx(), "SettingFlag"));
        assertFalse(SPUtils.getSharedBooleanData(ctx(), "member"));
        // The old token is now refused, so logout also ended the server session.
        assertEquals("401", apiCheck(token));
    }

    @Test
    public void destroyAccountRemovesUserThenLogsOut() throws Exception {
        signIn(PHONE);
        SettingActivity s = settings();
        click(s, R.id.user_destory);
        // Removal is followed by a logout, so two toasts appear; waiting for the screen to finish
        // covers both, and the logout toast comes last.
        waitOnMain(s::isFinishing);
        assertTrue(ShadowToast.showedToast("账户已注销！"));
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getSharedBooleanData(ctx(), "SettingFlag"));
        LoginActivity a = login("finish");
        fill(a, PHONE, "secret1", "", true);
        // Logging in afterwards fails with the unknown-user message, so the account is gone on the
        // server.
        assertEquals("用户不存在", toastOn(a, R.id.login_confirm));
    }
}
