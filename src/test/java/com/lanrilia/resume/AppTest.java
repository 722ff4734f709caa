package com.lanrilia.resume;

import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.lanrilia.resume.api.Api;
import com.lanrilia.resume.global.AppConstant;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import stubserver.ApiServer;

/** Starts the stub server for each test and points the app at it; starts the manifest's utilcode provider as a phone would. */
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        Robolectric.buildContentProvider(UtilsFileProvider.class).create();
        server = ApiServer.start();
        AppConstant.API_HOST = server.baseUrl();
    }

    @After
    public void stopServer() {
        // lets ButterKnife's debounce re-enable clicks for the next test
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /** Registers and logs in through the app's Api and stores the token as the app does. */
    public static String registerAndLogIn(String phone) {
        Map<String, Object> m = new HashMap<>();
        m.put("phonenumber", phone);
        m.put("password", "E10ADC3949BA59ABBE56E057F20F883E");
        Api.getDefault(1).userRegistered(Api.getCacheControl(), m).toBlocking().first();
        String token = Api.getDefault(1).userLogin(Api.getCacheControl(), m).toBlocking().first().getData().getApp_sso_token();
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "app_sso_token", token);
        return token;
    }

    /** ToastUitl's text, or the text in the view of utilcodex's ToastUtils. */
    public static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null || t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs the paused main looper until cond holds, letting background threads work in between. */
    public static void waitOnMain(BooleanSupplier cond) {
        long start = System.currentTimeMillis();
        while (true) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() - start > 20000) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until every request the activity's presenter has sent is answered and its reply handled on the main
     * looper, as a user who taps once the screen has loaded: each subscription unsubscribes itself after delivering.
     */
    public static void waitForReplies(BaseActivity<?, ?> a) {
        CompositeSubscription sent = a.mPresenter.mRxManage;
        waitOnMain(() -> {
            synchronized (sent) {
                try {
                    Field f = CompositeSubscription.class.getDeclaredField("subscriptions");
                    f.setAccessible(true);
                    Set<?> subscriptions = (Set<?>) f.get(sent);
                    return subscriptions.stream().allMatch(s -> ((Subscription) s).isUnsubscribed());
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        });
    }
}
