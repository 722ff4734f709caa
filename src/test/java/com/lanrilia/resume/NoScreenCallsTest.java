/*
 * Calls the app's models and presenters directly, with no activity, against the stub server.
 * Models return Observables that get() subscribes to. Presenters are given one dynamic-proxy view
 * whose callbacks record their single argument by method name in seen; await() runs a presenter
 * call and waits until the expected callback or showErrorTip is recorded. Both waits go through
 * waitOnMain, so replies delivered on the main looper are processed. Server state is prepared
 * through the stub server's helpers and registerAndLogIn.
 */
package com.lanrilia.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrilia.resume.bean.BaseBean;
import com.lanrilia.resume.bean.BaseDataBean;
import com.lanrilia.resume.bean.BaseDataListBean;
import com.lanrilia.resume.bean.JsonAllBean;
import com.lanrilia.resume.ui.main.contract.MemberContract;
import com.lanrilia.resume.ui.main.contract.OfficeContract;
import com.lanrilia.resume.ui.main.contract.SplashContract;
import com.lanrilia.resume.ui.main.model.BookModel;
import com.lanrilia.resume.ui.main.model.MemberModel;
import com.lanrilia.resume.ui.main.model.OfficeModel;
import com.lanrilia.resume.ui.main.model.SplashModel;
import com.lanrilia.resume.ui.main.presenter.MemberPresenter;
import com.lanrilia.resume.ui.main.presenter.OfficePresenter;
import com.lanrilia.resume.ui.main.presenter.SplashPresenter;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class NoScreenCallsTest extends AppTest {
    /**
     * Written by the proxy handler and cleared by await before each call; ConcurrentHashMap lets
     * the handler put from any thread.
     */
    private final Map<String, Object> seen = new ConcurrentHashMap<>();
    /** One view for the three contracts: records each callback's bean under the callback's name. */
    private final Object view = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{SplashContract.View.class, OfficeContract.View.class, MemberContract.View.class},
            (p, m, args) -> args != null && args.length == 1 && args[0] != null ? seen.put(m.getName(), args[0]) : null);

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        // Arguments alternate key and value: map("materialId", 1102) gives {materialId=1102}; an
        // odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> T get(Observable<T> o) {
        AtomicReference<T> r = new AtomicReference<>();
        // Only onNext is handled; the wait ends at the first non-null value delivered.
        o.subscribe(r::set);
        waitOnMain(() -> r.get() != null);
        return r.get();
    }

    @SuppressWarnings("unchecked")
    private <T> T await(String callback, Runnable call) {
        seen.clear();
        call.run();
        waitOnMain(() -> seen.containsKey(callback) || seen.containsKey("showErrorTip"));
        // With one recorded name, this fails and names showErrorTip when the call ended in an
        // error instead.
        assertEquals(callback, seen.keySet().iterator().next());
        return (T) seen.get(callback);
    }

    private static String codeMsg(BaseDataBean b) {
        // For example, code 500 and msg 章节不存在 give "500 章节不存在".
        return b.getCode() + " " + b.getMsg();
    }

    private static List<Integer> ids(List<JsonAllBean> l) {
        return l.stream().map(JsonAllBean::getMaterialId).collect(Collectors.toList());
    }

    private static List<String> titles(List<JsonAllBean> l) {
        return l.stream().map(JsonAllBean::getTitle).collect(Collectors.toList());
    }

    @Test
    public void bookChaptersAndReadingRecord() {
        BookModel book = new BookModel();
        List<JsonAllBean> tree = get(book.getChapterTree(map())).getData();
        // The tree comes flattened: each top-level chapter is followed by its children, so index 2
        // is 1102 under 1001.
        assertEquals(List.of(1001, 1101, 1102, 1002, 1201, 1202), ids(tree));
        assertEquals("第二章 突出你的成果", tree.get(2).getTitle());
        assertEquals(1001, tree.get(2).getParentId());
        BaseDataListBean list = get(book.getChapterList(map("parentId", 1002)));
        assertEquals(List.of("第三章 了解公司", "第四章 面试后的跟进"), titles(list.getData()));
        // Without parentId, only the top-level chapters are listed.
        assertEquals(List.of(1001, 1002), ids(get(book.getChapterList(map())).getData()));

        assertEquals("200 查询成功", codeMsg(get(book.getChapterContent(map("materialId", 1102)))));
        assertEquals("500 章节不存在", codeMsg(get(book.getChapterContent(map("materialId", 9999)))));
        assertEquals("200 查询成功", codeMsg(get(book.getAdjacentChapterContent(map("materialId", 1101, "direction", "next")))));
        // 1101 has a next chapter but nothing before it; 1202, the last leaf, has none after it
        // when no direction is given.
        assertEquals("500 没有更多章节", codeMsg(get(book.getAdjacentChapterContent(map("materialId", 1101, "direction", "prev")))));
        assertEquals("500 没有更多章节", codeMsg(get(book.getAdjacentChapterContent(map("materialId", 1202)))));

        String token = registerAndLogIn("13800000003");
        assertEquals("401 登录已失效", codeMsg(get(book.addReadingRecord(map("app_sso_token", "bad", "materialId", 1102)))));
        // A new user has no reading record until one is added; an unknown chapter id is refused.
        assertEquals("500 暂无阅读记录", codeMsg(get(book.getReadingRecord(map("app_sso_token", token)))));
        assertEquals("500 章节不存在", codeMsg(get(book.addReadingRecord(map("app_sso_token", token, "materialId", 9999)))));
        assertEquals("200 记录成功", codeMsg(get(book.addReadingRecord(map("app_sso_token", token, "materialId", 1102)))));
        assertEquals("200 查询成功", codeMsg(get(book.getReadingRecord(map("app_sso_token", token)))));
    }

    @Test
    public void splashPresenterAnswers() {
        SplashPresenter p = new SplashPresenter();
        p.setVM((SplashContract.View) view, new SplashModel());
        assertEquals("200 暂无广告", codeMsg(await("returnSplashAdvertData", () -> p.getSplashAdvertInfo(map()))));
        // The version the server is told to report comes back through the common-settings
        // callback.
        server.setSetting("appVersionName", "1.2.0");
        BaseDataBean common = await("returnCommonData", () -> p.getSettingCommonInfo(map()));
        assertEquals("1.2.0", common.getData().getAppVersionName());

        String token = registerAndLogIn("13800000004");
        Runnable user = () -> p.getUserInformationInfo(map("app_sso_token", token));
        // memberFlag follows the server's member state: 0 before setMember, 1 after.
        assertEquals(0, this.<BaseDataBean>await("returnUserInformationInfo", user).getData().getMemberFlag());
        server.setMember("13800000004", true);
        assertEquals(1, this.<BaseDataBean>await("returnUserInformationInfo", user).getData().getMemberFlag());
        assertEquals("401 登录已失效", codeMsg(await("returnUserInformationInfo", () -> p.getUserInformationInfo(map("app_sso_token", "bad")))));

        String order = get(new MemberModel().wxPay(map("app_sso_token", token, "planId", 2))).getData().getOrderInfo();
        assertTrue(order, order.contains("&planId=2&subject=简历模板永久会员&totalAmount=68.00"));
        // The regex keeps the orderNo value from the query-style order string; for example
        // "a=1&orderNo=SO123&b=2" gives "SO123". That number is then looked up by pay status.
        String orderNo = order.replaceAll(".*orderNo=([^&]+).*", "$1");
        assertEquals("200 查询成功", codeMsg(await("returnPayStatusInfo", () -> p.getPayStatusInfo(map("orderNo", orderNo)))));
        assertEquals("500 订单不存在", codeMsg(await("returnPayStatusInfo", () -> p.getPayStatusInfo(map("orderNo", "SO0")))));
    }

    @Test
    public void officePresenterLists() {
        OfficePresenter p = new OfficePresenter();
        p.setVM((OfficeContract.View) view, new OfficeModel());
        // The jlfm scene filter returns only 101 and 102.
        List<JsonAllBean> centre = this.<BaseBean>await("returnOfficeCenterList",
                () -> p.getOfficeCenterList(map("scenesAbbreviation", "jlfm"))).getData();
        assertEquals(List.of(101, 102), ids(centre));
        assertEquals("简约蓝色封面", centre.get(0).getMaterialName());
        // Content links are absolute URLs on the stub server's base URL.
        assertEquals(server.baseUrl() + "files/docx/101.docx", centre.get(0).getMaterialContent());
        List<JsonAllBean> bottom = this.<BaseBean>await("returnOfficeBottomList", () -> p.getOfficeBottomList(map())).getData();
        assertEquals(List.of(101, 102, 201, 202, 301, 302), ids(bottom));

        List<JsonAllBean> tips = this.<BaseBean>await("returnPhotoTextList", () -> p.getPhotoTextList(map())).getData();
        assertEquals(List.of("如何做好自我介绍", "面试结束时如何提问"), titles(tips));
        assertEquals("自我介绍控制在一到两分钟，突出与岗位相关的经历和能力。", tips.get(0).getContent());
        List<JsonAllBean> images = this.<BaseBean>await("returnImageList", () -> p.getImageList(map())).getData();
        // The image list carries the same six materials in the same order; index 5 is 302, whose
        // cover URL is checked.
        assertEquals(ids(bottom), ids(images));
        assertEquals(server.baseUrl() + "files/cover/302.png", images.get(5).getMaterialCover());
    }

    @Test
    public void memberPresenterRightsAndCountdown() {
        MemberPresenter p = new MemberPresenter();
        p.setVM((MemberContract.View) view, new MemberModel());
        String token = registerAndLogIn("13800000005");
        Runnable rights = () -> p.getMemberJurisdiction(map("app_sso_token", token));
        // A non-member gets an empty rights list rather than an error; after setMember the single
        // right is listed.
        assertEquals(List.of(), this.<BaseBean>await("returnGetMemberJurisdiction", rights).getData());
        server.setMember("13800000005", true);
        assertEquals(List.of("模板下载"), titles(this.<BaseBean>await("returnGetMemberJurisdiction", rights).getData()));
        // A bad token arrives as code 401 through the normal callback, not through showErrorTip.
        assertEquals("401", this.<BaseBean>await("returnGetMemberJurisdiction",
                () -> p.getMemberJurisdiction(map("app_sso_token", "bad"))).getCode());
        // The pay countdown needs no token.
        assertEquals("200 查询成功", codeMsg(await("returnGetPayCountdown", () -> p.getPayCountdown(map()))));
    }
}
