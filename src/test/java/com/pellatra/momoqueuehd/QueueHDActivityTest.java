package com.pellatra.momoqueuehd;

import android.app.Dialog;
import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellatra.momoqueuehd.model.BaseSetting;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.model.LicensePlate_Table;
import com.pellatra.momoqueuehd.model.Printer;
import com.pellatra.momoqueuehd.model.Voice_Setting;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;
import com.pellatra.momoqueuehd.util.NetPrinter;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNsdManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.printer.RawPrinter;
import stub.server.QueueServer;
import stub.tv.TvDisplay;

import static com.pellatra.momoqueuehd.TestSupport.byUid;
import static com.pellatra.momoqueuehd.TestSupport.clickItem;
import static com.pellatra.momoqueuehd.TestSupport.idle;
import static com.pellatra.momoqueuehd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tablet main screen against the stand-in service: take, seat/pass, WeChat push, refresh, clear, auto-play. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class QueueHDActivityTest {

    private QueueServer server;
    private ActivityController<QueueHDActivity> controller;
    private QueueHDActivity activity;
    private Context context;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        TestSupport.signIn(context);
        TestSupport.enableDeskTypes();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void start() {
        controller = Robolectric.buildActivity(QueueHDActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** People keypad: key index 0-8 are 1-9. Returns once the ticket is uploaded and printed (the print state shown). */
    private LicensePlate take(int people) throws InterruptedException {
        long before = new Select().from(LicensePlate.class).count();
        clickItem(activity.rlvPeople, people - 1, 0);
        activity.tvPrinterError.setText("");
        activity.btnTakeNumber.performClick();
        idle();
        final LicensePlate plate = new Select().from(LicensePlate.class).queryList().get((int) before);
        waitFor(() -> "true".equals(byUid(plate.getUID()).getMemo1()) && activity.tvPrinterError.length() > 0);
        return byUid(plate.getUID());
    }

    private String count(int desk) {
        return ((TextView) activity.rlvDeskType.findViewHolderForAdapterPosition(desk).itemView
                .findViewById(R.id.tv_mian_enable_num)).getText().toString();
    }

    @Test
    public void takeNumberPicksDeskByCountNumbersPerTypeAndUploads() throws Exception {
        start();
        activity.llPhoneView.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.llOne.getVisibility());
        assertEquals(View.GONE, activity.llTwo.getVisibility());
        clickItem(activity.rlvInputView, 0, 0);
        clickItem(activity.rlvInputView, 10, 0);
        clickItem(activity.rlvInputView, 11, 0);
        clickItem(activity.rlvInputView, 2, 0);
        assertEquals("13", activity.tvPhone.getText().toString());
        activity.llPersonNumberView.performClick();
        idle();

        LicensePlate first = take(3);
        assertEquals("DT-1001-M", first.getDeskTypeUID());
        assertEquals(1, first.getQueu_number());
        assertEquals("13", first.getPhone());
        assertEquals("", activity.tvPhone.getText().toString());
        assertEquals("", activity.tvPersonNumber.getText().toString());
        LicensePlate second = take(4);
        assertEquals("DT-1001-M", second.getDeskTypeUID());
        assertEquals(2, second.getQueu_number());
        LicensePlate big = take(9);
        assertEquals("DT-1001-L", big.getDeskTypeUID());
        assertEquals(1, big.getQueu_number());

        JsonObject onServer = server.ticket(TestSupport.STORE_ID, second.getUID());
        assertEquals(2, onServer.get("queu_number").getAsInt());
        assertEquals("4", onServer.get("peopleNumber").getAsString());
        clickItem(activity.rlvDeskType, 1, 0);
        assertEquals(2, activity.rlvQueuing.getAdapter().getItemCount());
        assertEquals("2", count(1));
        assertEquals("1", count(2));
        assertEquals(View.VISIBLE, activity.tvPrinterError.getVisibility());
        assertEquals("未配置打印机，点击设置", activity.tvPrinterError.getText().toString());
    }

    @Test
    public void ticketCarriesItsQrCodePrintsWithoutOneWhenTheUploadFailsAndIsResyncedFromItsRow() throws Exception {
        Printer.savePrint(context, new Printer(Printer.Type.Net.ordinal(), "127.0.0.1", null));
        RawPrinter printer = RawPrinter.start("127.0.0.1", NetPrinter.POS_OPEN_NETPORT);
        try {
            start();
            take(1);
            waitFor(() -> printer.jobs() == 1);
            byte[] online = printer.awaitJob(0);
            assertTrue(hasQrImage(online));

            server.stop();
            clickItem(activity.rlvPeople, 1, 0);
            activity.btnTakeNumber.performClick();
            idle();
            final LicensePlate plate = new Select().from(LicensePlate.class).where(LicensePlate_Table.queu_number.eq(2)).querySingle();
            waitFor(() -> printer.jobs() == 2 && ShadowToast.getTextOfLatestToast() != null);
            byte[] all = printer.awaitJob(0);
            assertFalse(hasQrImage(Arrays.copyOfRange(all, online.length, all.length)));
            Thread.sleep(300);
            idle();
            assertEquals(2, printer.jobs());   // 每个号只打印一次
            TextView state = activity.rlvQueuing.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sourceOrstate);
            assertEquals("同步云端失败", state.getText().toString());

            server = TestSupport.startServer();
            state.performClick();
            waitFor(() -> "true".equals(byUid(plate.getUID()).getMemo1()));
            assertNotNull(server.ticket(TestSupport.STORE_ID, plate.getUID()));
            idle();
            assertEquals(View.GONE, activity.rlvQueuing.findViewHolderForAdapterPosition(1).itemView
                    .findViewById(R.id.tv_sourceOrstate).getVisibility());
        } finally {
            printer.stop();
        }
    }

    @Test
    public void callWithoutSavedCallContentSpeaksTheDefault() throws Exception {
        Voice_Setting vs = new Voice_Setting();   // 没有叫号内容
        vs.setCallNumber(1);
        vs.save(context);
        start();
        take(1);
        clickItem(activity.rlvQueuing, 0, R.id.iv_callUp);
        waitFor(() -> spoken().contains("请小桌(1-2人)1号,就餐。"));
    }

    /** ESC/POS raster image (GS v 0), as PrinterUtil prints the QR code. */
    private static boolean hasQrImage(byte[] job) {
        return new String(job, StandardCharsets.ISO_8859_1).contains("\u001Dv0\u0000");
    }

    @Test
    public void emptyPeopleIsRefused() {
        start();
        activity.btnTakeNumber.performClick();
        idle();
        assertEquals("请输入就餐人数", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new Select().from(LicensePlate.class).count());
    }

    @Test
    public void seatAndPassLeaveTheListAndUpdateTheService() throws Exception {
        start();
        LicensePlate a = take(1);
        LicensePlate b = take(2);
        assertEquals(2, activity.rlvQueuing.getAdapter().getItemCount());
        assertEquals("2", count(0));

        clickItem(activity.rlvQueuing, 0, R.id.iv_eat);
        assertEquals(1, activity.rlvQueuing.getAdapter().getItemCount());
        assertEquals("1", count(0));
        clickItem(activity.rlvQueuing, 0, R.id.iv_del_op);
        assertEquals(0, activity.rlvQueuing.getAdapter().getItemCount());
        assertEquals("0", count(0));
        waitFor(() -> server.ticket(TestSupport.STORE_ID, a.getUID()).get("states").getAsInt() == 0
                && server.ticket(TestSupport.STORE_ID, b.getUID()).get("states").getAsInt() == 1);

        activity.tabLayout.getTabAt(1).select();
        idle();
        assertEquals(2, activity.rlvQueuing.getAdapter().getItemCount());
    }

    @Test
    public void weChatReconnectsFromItsIconAndTicketJoinsTheList() throws Exception {
        new BaseSetting(true, false, false, "").save(context);
        server.stop();
        start();
        Thread.sleep(300);
        idle();
        assertEquals("微信未连接", activity.wx_connects_text.getText().toString());
        reconnectWeChat();
        server.stop();   // 服务端断开：显示未连接，可以再连
        waitFor(() -> "微信未连接".equals(activity.wx_connects_text.getText().toString()));
        reconnectWeChat();
        server.takeNumber(TestSupport.STORE_ID, 2, "13900000000", "open-1");
        waitFor(() -> activity.rlvQueuing.getAdapter().getItemCount() == 1);
        assertEquals("1", count(0));
        assertEquals(1, byUidPhone("13900000000").getSource());
        activity.finish();   // 返回键离开：停掉的连接不再报到已关闭的界面
        controller.pause().stop().destroy();
        controller = null;
        Thread.sleep(300);
        idle();
    }

    private void reconnectWeChat() {
        server = TestSupport.startServer();
        activity.wx_connect.performClick();
        idle();
        Dialog restart = ShadowDialog.getLatestDialog();
        assertEquals("微信侦听已断开，是否重新连接", ((TextView) restart.findViewById(R.id.tv_msg)).getText().toString());
        restart.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "微信已连接".equals(activity.wx_connects_text.getText().toString()));
    }

    private static LicensePlate byUidPhone(String phone) {
        return new Select().from(LicensePlate.class).where(LicensePlate_Table.phone.eq(phone)).querySingle();
    }

    @Test
    public void refreshUploadsUnsyncedAndTakesTheServiceTickets() throws Exception {
        LicensePlate local = new LicensePlate("local-1", "DT-1001-S", "小桌(1-2人)", "", 1, "2", -1,
                "2026-12-17 10:00:00", "2026-12-17 10:00:00", TestSupport.STORE_ID, TestSupport.GROUP_ID, "a", "a");
        local.save();
        JsonObject remote = new JsonObject();
        remote.addProperty("UID", "remote-1");
        remote.addProperty("deskTypeUID", "DT-1001-S");
        remote.addProperty("deskTypeName", "小桌(1-2人)");
        remote.addProperty("queu_number", 2);
        remote.addProperty("peopleNumber", "1");
        remote.addProperty("states", -1);
        remote.addProperty("StoreID", TestSupport.STORE_ID);
        server.putTicket(remote);
        start();
        assertEquals(1, activity.rlvQueuing.getAdapter().getItemCount());

        activity.llRefresh.performClick();
        idle();
        waitFor(() -> activity.rlvQueuing.getAdapter().getItemCount() == 2);
        assertEquals("true", byUid("local-1").getMemo1());
        assertEquals(2, server.tickets(TestSupport.STORE_ID).size());
        assertEquals(null, activity.ivRefreshIco.getAnimation());
    }

    @Test
    public void clearAsksTwiceThenDeletesEverywhere() throws Exception {
        start();
        take(1);
        activity.llClear.performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.getWindow().getDecorView().findViewById(R.id.btn_send).performClick();
        idle();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_user_pwd)).setText("123456");
        server.stop();   // 删除失败：加载框关掉，可以再试
        password.findViewById(R.id.btn_ok).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertTrue(password.isShowing());
        server = TestSupport.startServer();
        password.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> activity.rlvQueuing.getAdapter().getItemCount() == 0);
        assertEquals(0, new Select().from(LicensePlate.class).count());
        assertEquals(0, server.tickets(TestSupport.STORE_ID).size());
        assertFalse(password.isShowing());
    }

    @Test
    public void autoPlaySpeaksOnSchedulePausesForACallAndFollowsSettingsOnReturn() throws Exception {
        Voice_Setting vs = new Voice_Setting();
        vs.setAutoPlayContent("欢迎光临");
        vs.setAutoPaly_Number(1);
        vs.setAutoPlay_timeSpace("00分30秒");
        vs.setCallContent("请#就餐");
        vs.setCallNumber(1);
        vs.save(context);
        start();
        LicensePlate plate = take(1);
        activity.ivAutoPlayStatus.performClick();
        idle();
        assertTrue(Voice_Setting.getVoice_Setting(context).isAutoPlay());
        assertEquals(1f, activity.ivAutoPlayStatus.getAlpha(), 0);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        waitFor(() -> spoken().contains("欢迎光临。"));

        clickItem(activity.rlvQueuing, 0, R.id.iv_callUp);
        waitFor(() -> spoken().contains("请小桌(1-2人)1号就餐。"));
        waitFor(() -> !server.templateMessages().isEmpty());
        assertEquals(plate.getTime(), server.templateMessages().get(0).get("time").getAsString());
        int before = spoken().size();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Thread.sleep(100);
        assertEquals(before, spoken().size());   // 叫号后暂停，10秒后（2345）重新计时
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        waitFor(() -> spoken().size() == before + 1);

        activity.ivAutoPlayStatus.performClick();
        idle();
        assertFalse(Voice_Setting.getVoice_Setting(context).isAutoPlay());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Thread.sleep(100);
        assertEquals(before + 1, spoken().size());

        // 在设置里打开自动播报和微信，回到主界面（onRestart）时生效
        controller.pause().stop();
        vs = Voice_Setting.getVoice_Setting(context);
        vs.setAutoPlay(true);
        vs.save(context);
        new BaseSetting(true, false, false, "").save(context);
        controller.restart().resume();
        assertEquals(1f, activity.ivAutoPlayStatus.getAlpha(), 0);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        waitFor(() -> spoken().size() == before + 2);
        waitFor(() -> "微信已连接".equals(activity.wx_connects_text.getText().toString()));
    }

    private static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    @Test
    public void startDropsTicketsFromBeforeTheCurrentMealPeriod() throws Exception {
        server.stop();
        server = QueueServer.start(URI.create(HttpUtil.SERVER).getPort(),
                QueueServer.DEFAULT_SEED.replace("10:00:00", "00:00:00").replace("14:00:00", "23:59:59"));
        String now = new CmmUtil().getDataTime("yyyy-MM-dd HH:mm:ss");
        for (String[] t : new String[][]{{"old", "2020-01-01 12:00:00"}, {"new", now}}) {
            new LicensePlate(t[0], "DT-1001-S", "小桌(1-2人)", "", 1, "2", -1, t[1], t[1],
                    TestSupport.STORE_ID, TestSupport.GROUP_ID, "a", "a").save();
            JsonObject remote = new JsonObject();
            remote.addProperty("UID", t[0]);
            remote.addProperty("time", t[1]);
            remote.addProperty("StoreID", TestSupport.STORE_ID);
            server.putTicket(remote);
        }
        start();
        waitFor(() -> byUid("old") == null);
        assertNotNull(byUid("new"));
        assertNull(server.ticket(TestSupport.STORE_ID, "old"));
        assertNotNull(server.ticket(TestSupport.STORE_ID, "new"));
        assertEquals(1, activity.rlvQueuing.getAdapter().getItemCount());
    }

    @Test
    public void offlineRefreshIsRefusedAndTheNetworkIconLeadsBackToLogin() {
        CmmUtil.isWifi = false;
        start();
        assertEquals(0.4f, activity.wifi_connect.getAlpha(), 0);
        activity.llRefresh.performClick();
        idle();
        assertEquals("离线模式无法同步，请联网", ShadowToast.getTextOfLatestToast());
        activity.wifi_connect.performClick();
        idle();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(Login_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tvGetsNewNumbersCallsAndCounts() throws Exception {
        new BaseSetting(false, false, true, "127.0.0.1").save(context);
        TvDisplay tv = TvDisplay.start(0);
        try {
            start();
            // 主机的 NSD 先报告别的服务（不解析），再报告电视的 "AGSystem" 服务，解析到 127.0.0.1:port
            ShadowNsdManager nsd = shadowOf(context.getSystemService(NsdManager.class));
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName("Printer");
            found.setServiceType("_http._tcp.");
            nsd.getDiscoveryListeners("_http._tcp.").get(0).onServiceFound(found);
            assertNull(nsd.getResolveListeners(found));
            found.setServiceName("AGSystem");
            nsd.getDiscoveryListeners("_http._tcp.").get(0).onServiceFound(found);
            found.setHost(InetAddress.getByName("127.0.0.1"));
            found.setPort(tv.port());
            nsd.getResolveListeners(found).get(0).onServiceResolved(found);
            take(1);
            waitFor(() -> {
                clickItem(activity.rlvQueuing, 0, R.id.iv_callUp);   // 连上电视之前的叫号不会到达
                return sentToTv(tv, "\"callNumber\":\"1号\"");
            });
            take(2);
            clickItem(activity.rlvQueuing, 0, R.id.iv_eat);
            waitFor(() -> sentToTv(tv, "\"takeNumber\":\"2号\",\"waitPerson\":2")
                    && sentToTv(tv, "\"takeNumber\":\"\",\"waitPerson\":1"));
            tv.stop();
            waitFor(() -> {
                clickItem(activity.rlvQueuing, 0, R.id.iv_callUp);
                return "获取TV端失败".equals(ShadowToast.getTextOfLatestToast());
            });
        } finally {
            tv.stop();
        }
    }

    @Test
    public void tvSwitchedOffLooksForNoTvAndSendsNothing() throws Exception {
        new BaseSetting(false, false, false, "127.0.0.1").save(context);
        TvDisplay tv = TvDisplay.start(0);
        try {
            start();
            assertNull(shadowOf(context.getSystemService(NsdManager.class)).getDiscoveryListeners("_http._tcp."));
            take(1);
            clickItem(activity.rlvQueuing, 0, R.id.iv_callUp);
            Thread.sleep(200);
            assertTrue(tv.lines().isEmpty());
        } finally {
            tv.stop();
        }
    }

    private static boolean sentToTv(TvDisplay tv, String part) {
        return tv.lines().stream().anyMatch(line -> line.contains(part));
    }
}
