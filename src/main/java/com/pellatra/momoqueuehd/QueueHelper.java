/*
 * Holds the queue logic shared by the tablet and phone main screens: numbering and saving tickets,
 * upload and printing, cloud sync, clearing, meal-period cleanup, WeChat listening, TV messages
 * and timed auto-play. Screens call into it and get redraw, print-state and WeChat-state callbacks
 * through Screen. A main-thread Handler gathers messages from the list adapter, printer and TV
 * helpers and also schedules auto-play and the screen's clock. start() runs cleanup and
 * applySetting(). applySetting() can be called again to follow changed settings, and release()
 * must be called when the screen closes so pending work and connections stop.
 */
package com.pellatra.momoqueuehd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.pellatra.momoqueuehd.dialog.DelQueueDialog;
import com.pellatra.momoqueuehd.dialog.RestartDialog;
import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.pellatra.momoqueuehd.interfaces.SignalResultBack;
import com.pellatra.momoqueuehd.listeners.MyObserver;
import com.pellatra.momoqueuehd.model.BaseSetting;
import com.pellatra.momoqueuehd.model.EnabledDeskType;
import com.pellatra.momoqueuehd.model.EnabledDeskType_Table;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.model.LicensePlate_Table;
import com.pellatra.momoqueuehd.model.LicensePrintPlate;
import com.pellatra.momoqueuehd.model.MealTime;
import com.pellatra.momoqueuehd.model.NearDataMsg;
import com.pellatra.momoqueuehd.model.Voice_Setting;
import com.pellatra.momoqueuehd.signalr.SendResult;
import com.pellatra.momoqueuehd.signalr.SignalR_GetDataMethodName;
import com.pellatra.momoqueuehd.signalr.SignalR_Service;
import com.pellatra.momoqueuehd.tcp.NettyMsgHelper;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;
import com.pellatra.momoqueuehd.util.MySyntherizer;
import com.pellatra.momoqueuehd.util.NearConnectHelper;
import com.pellatra.momoqueuehd.util.NearDiscoveryHelper;
import com.pellatra.momoqueuehd.util.PrinterUtil;
import com.pellatra.momoqueuehd.view.MyDialog_UserInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 平板、手机两个主界面共用的取号、同步、清空、微信、电视、自动播报逻辑。
 * 界面通过 Screen 得到要重画的通知；Handler 收取适配器、打印、电视发来的消息。
 */
public class QueueHelper {

    public interface Screen {
        /** 桌型、人数、列表需要重画 */
        void refresh();

        /** 打印结果：PrinterUtil 的 1 / -1 / -3 */
        void printState(int what);

        /** 微信侦听状态 */
        void wxState(boolean connected);
    }

    private static final String STORE_NAME = "store_name";

    /** release() 之后的界面：微信状态、打印结果、迟到的返回都不再画 */
    private static final Screen RELEASED = new Screen() {
        @Override
        public void refresh() {
        }

        @Override
        public void printState(int what) {
        }

        @Override
        public void wxState(boolean connected) {
        }
    };

    private final Activity activity;
    private Screen screen;
    public final MySyntherizer syntherizer;
    private SignalR_Service signalR;
    private NettyMsgHelper nettyMsgHelper;
    private NearDiscoveryHelper nearDiscoveryHelper;
    private NearConnectHelper nearConnectHelper;
    private MyDialog_UserInfo userInfo;
    private RestartDialog restartDialog;
    /**
     * Whether auto-play is switched on; it decides whether code 2345 may restart the cycle after a
     * call.
     */
    private boolean autoPlaying;

    /**
     * Dispatches by msg.what. For 2, 3 and 100, msg.obj must be non-null because it is turned into
     * text.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://叫号：暂停自动播报，发到电视
                    // Cancels the pending auto-play so a manual call is not talked over; code 2345
                    // resumes it later.
                    handler.removeCallbacks(autoPlay);
                    sendTv(msg.obj.toString());
                    break;
                case 3://就餐/过号：更新人数，发到电视
                    sendTv(msg.obj.toString());
                    screen.refresh();
                    break;
                case 2345://最后一次叫号10秒后：继续自动播报
                    if (autoPlaying) {
                        startAutoPlay();
                    }
                    break;
                case 2222://发现电视端
                    // Creates the connect helper once, and only while discovery is still running
                    // (the TV has not been turned off).
                    if (nearConnectHelper == null && nearDiscoveryHelper != null) {
                        nearConnectHelper = new NearConnectHelper(activity, nearDiscoveryHelper.getmNearDiscovery(), handler);
                        nearConnectHelper.start();
                    }
                    break;
                case 2333:
                    Logger.w("TV:" + msg.obj);
                    break;
                case 100:
                    CmmUtil.showToast(activity, msg.obj.toString());
                    break;
                case PrinterUtil.SUCCESS_PRINT:
                case PrinterUtil.PRINT_FAIL:
                case PrinterUtil.NO_SETUP_PRINT:
                    screen.printState(msg.what);
                    break;
            }
        }
    };

    /** 自动播报：按设置的次数播报内容，再隔一个间隔 */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            Voice_Setting vs = Voice_Setting.getVoice_Setting(activity);
            syntherizer.startSynthesize(vs.getAutoPlayContent(), vs.getAutoPaly_Number());
            handler.postDelayed(this, timeSpace(vs.getAutoPlay_timeSpace()));
        }
    };

    public QueueHelper(Activity activity, Screen screen) {
        this.activity = activity;
        this.screen = screen;
        syntherizer = new MySyntherizer(activity);
    }

    /** 启动：餐段清理，再按设置开微信侦听、电视连接 */
    public void start() {
        // Meal-period cleanup needs the server, so it only runs online.
        if (CmmUtil.isWifi) {
            mealClean();
        }
        applySetting();
    }

    /** 按保存的设置开关微信侦听、电视连接：启动时和从设置回来时 */
    public void applySetting() {
        BaseSetting setting = BaseSetting.getBaseSetting(activity);
        // A running WeChat connection is left as it is, so calling this again does not start a
        // second one.
        if (setting != null && setting.isWeChat()) {
            if (signalR == null) {
                startWeChat();
            }
        } else {
            stopWeChat();
            screen.wxState(false);
        }
        if (setting != null && setting.isShowTV()) {
            // TV helpers are created once and kept until the setting is turned off or release()
            // runs.
            if (nettyMsgHelper == null) {
                nettyMsgHelper = new NettyMsgHelper(activity, handler);
                nettyMsgHelper.searchNsdServer();
                nearDiscoveryHelper = new NearDiscoveryHelper(activity, handler);
                nearDiscoveryHelper.start(setting.getIP());
            }
        } else {
            stopTv();
        }
    }

    /** 界面关闭时释放：之后收到的不再到界面 */
    public void release() {
        // The screen is swapped first so anything that still arrives during teardown is ignored.
        screen = RELEASED;
        // Drops the auto-play runnable, the clock and any queued messages.
        handler.removeCallbacksAndMessages(null);
        stopWeChat();
        stopTv();
        syntherizer.release();
    }

    private void stopWeChat() {
        if (signalR != null) {
            signalR.stopTime();
            signalR.stop();
            signalR = null;
        }
    }

    /** NettyMsgHelper 没有停止的方法：不再给它发送；Near 两个助手停止 */
    private void stopTv() {
        // Clearing the reference makes sendTv skip this channel.
        nettyMsgHelper = null;
        if (nearDiscoveryHelper != null) {
            nearDiscoveryHelper.stop();
            nearDiscoveryHelper = null;
        }
        if (nearConnectHelper != null) {
            nearConnectHelper.stop();
            nearConnectHelper = null;
        }
    }

    // ---------------------------------------------------------------- 桌型与排队

    /** 启用的桌型（按 DisplayLoc），带各自的排队人数 */
    public List<EnabledDeskType> deskTypes() {
        // Desk types are ordered by DisplayLoc ascending, and takeNumber relies on that order when
        // it picks a desk.
        List<EnabledDeskType> list = new Select().from(EnabledDeskType.class)
                .orderBy(EnabledDeskType_Table.DisplayLoc, true).queryList();
        for (EnabledDeskType desk : list) {
            desk.setCountPeople(waitCount(desk.getUID()));
        }
        return list;
    }

    public static int waitCount(String deskTypeUID) {
        // Counts only tickets in state -1 (waiting) for that desk.
        return (int) new Select().from(LicensePlate.class).where(LicensePlate_Table.deskTypeUID.eq(deskTypeUID))
                .and(LicensePlate_Table.states.eq(-1)).count();
    }

    /** 某桌型（null 为全部桌型）的号码：waiting 为 true 时排队中（-1），否则已就餐 / 已过号 */
    public static List<LicensePlate> tickets(String deskTypeUID, boolean waiting) {
        // Loads all tickets ordered by time, then number, and filters in memory. For example, a
        // ticket in state -1 is kept when waiting is true and dropped when it is false.
        List<LicensePlate> list = new Select().from(LicensePlate.class)
                .orderBy(LicensePlate_Table.time, true).orderBy(LicensePlate_Table.queu_number, true).queryList();
        List<LicensePlate> out = new ArrayList<>();
        for (LicensePlate plate : list) {
            if ((deskTypeUID == null || deskTypeUID.equals(plate.getDeskTypeUID())) && (plate.getStates() == -1) == waiting) {
                out.add(plate);
            }
        }
        return out;
    }

    /**
     * 取号：按人数选第一个容纳得下的桌型（都不够时选最后一个），该桌型最大号加1，
     * 保存、上传、打印、通知电视。人数为空或0时提示并返回 null。
     */
    public LicensePlate takeNumber(String phone, String people) {
        int count = 0;
        try {
            count = Integer.parseInt(people.trim());
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0) {
            CmmUtil.showToast(activity, "请输入就餐人数");
            return null;
        }
        List<EnabledDeskType> desks = deskTypes();
        if (desks.isEmpty()) {
            CmmUtil.showToast(activity, "请先设置桌型");
            return null;
        }
        // Defaults to the last desk, which is used when no desk holds enough people. For
        // capacities 2, 4, 8 in display order, 3 people take the 4 desk and 10 people take the 8
        // desk.
        EnabledDeskType desk = desks.get(desks.size() - 1);
        for (EnabledDeskType d : desks) {
            if (d.getPeopleNumber() >= count) {
                desk = d;
                break;
            }
        }
        // The highest existing number for this desk plus one, or 1 when the desk has no tickets;
        // numbering is per desk type.
        LicensePlate last = new Select().from(LicensePlate.class).where(LicensePlate_Table.deskTypeUID.eq(desk.getUID()))
                .orderBy(LicensePlate_Table.queu_number, false).limit(1).querySingle();
        int number = last == null ? 1 : last.getQueu_number() + 1;
        // The waiting count read before the new ticket is saved, so it is the number of groups
        // ahead; the TV message adds 1 to include the new ticket.
        int ahead = desk.getCountPeople();
        String time = new CmmUtil().getDataTime("yyyy-MM-dd HH:mm:ss");
        // New tickets start in state -1 (waiting), with creation and update time both set to now.
        LicensePlate plate = new LicensePlate(UUID.randomUUID().toString(), desk.getUID(), desk.getName(), phone,
                number, "" + count, -1, time, time, MyApp.StoreID, MyApp.GroupID, "pellatra", "pellatra");
        plate.setSource(0);
        plate.save();
        // Online the ticket is uploaded and printed after the reply; offline it prints at once
        // without a QR code.
        if (CmmUtil.isWifi) {
            upload(plate, ahead);
        } else {
            print(plate, ahead, null);
        }
        sendTv(new Gson().toJson(new NearDataMsg(desk.getUID(), desk.getName(), "", number + "号", ahead + 1)));
        return plate;
    }

    /** 上传一个号，服务端的返回替换本地这一行（Memo1 为 "true"），再打印小票；上传失败时不带二维码打印 */
    private void upload(final LicensePlate plate, final int ahead) {
        LicensePrintPlate printPlate = new LicensePrintPlate(plate.getUID(), plate.getDeskTypeUID(), plate.getDeskTypeName(),
                plate.getPhone(), plate.getQueu_number(), plate.getPeopleNumber(), plate.getStates(), plate.getTime(),
                plate.getStoreID(), plate.getGroupID(), "pellatra", "pellatra");
        // Carries the local ID so the server reply can overwrite this same row.
        printPlate.setID(plate.getID());
        new HttpUtil(null).saveToNetQueuInfo(new Gson().toJson(printPlate))
                .subscribe(new MyObserver(activity, new NetRequestResult_Listener() {
                    @Override
                    public void result(String result, String other) {
                        LicensePlate saved = new Gson().fromJson(result, LicensePlate.class);
                        // The server's copy replaces the local row, so fields the server fills in
                        // (such as the QR code address) are kept.
                        saved.update();
                        screen.refresh();
                        print(saved, ahead);
                    }

                    @Override
                    public void error(Throwable e) {
                        // On failure the ticket still prints, using the local copy and no QR code.
                        print(plate, ahead, null);
                        // An unknown host (no network) prints without a toast; other errors show
                        // their message.
                        if (e instanceof UnknownHostException) return;
                        CmmUtil.showToast(activity, e.getMessage());
                    }
                }));
    }

    /** 同重打：有二维码地址的本店号（Source 0）等 Glide 取到 200x200 的二维码再打印，取不到时不带二维码 */
    private void print(final LicensePlate plate, final int ahead) {
        // Tickets from other sources, or without a QR code address, print straight away.
        if (plate.getSource() != 0 || CmmUtil.isNull(plate.getQRCodeUrl())) {
            print(plate, ahead, null);
            return;
        }
        Glide.with(activity.getApplicationContext()).load(plate.getQRCodeUrl())
                .apply(new RequestOptions().override(200, 200))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Glide scales the code to 200x200 before it is handed over as a bitmap.
                        print(plate, ahead, ((BitmapDrawable) resource).getBitmap());
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        print(plate, ahead, null);
                    }
                });
    }

    private void print(LicensePlate plate, int ahead, Bitmap qrCode) {
        // Uses the store name saved at login; the printer reports SUCCESS_PRINT, PRINT_FAIL or
        // NO_SETUP_PRINT to the handler, which passes it on to screen.printState.
        PrinterUtil.getInstance().printText(activity, CmmUtil.getToSharedPreferences(activity, STORE_NAME),
                plate.getPeopleNumber(), plate.getDeskTypeName(), plate.getQueu_number(), plate.getTime(), ahead, qrCode, handler);
    }

    // ---------------------------------------------------------------- 同步、清空、餐段清理

    /** 刷新：先上传没同步的号，再取云端的号存到本地；ico 在进行中旋转 */
    public void sync(final View ico) {
        if (!CmmUtil.isWifi) {
            CmmUtil.showToast(activity, "离线模式无法同步，请联网");
            return;
        }
        if (ico != null) {
            // Spins the icon around its centre, once every 800 ms with no end, until done() clears
            // it.
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(800);
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            ico.startAnimation(rotate);
        }
        final NetRequestResult_Listener fetched = new NetRequestResult_Listener() {
            @Override
            public void result(String result, String other) {
                // Every ticket the server returns is saved locally, then the icon stops and the
                // screen redraws.
                for (LicensePlate plate : CmmUtil.ConverList(result, LicensePlate.class)) {
                    plate.save();
                }
                done(ico);
            }

            @Override
            public void error(Throwable e) {
                done(ico);
                if (e instanceof UnknownHostException) return;
                CmmUtil.showToast(activity, e.getMessage());
            }
        };
        List<LicensePlate> unsynced = new ArrayList<>();
        for (LicensePlate plate : new Select().from(LicensePlate.class).queryList()) {
            // Boolean.parseBoolean is true only for "true" in any letter case, so a null or other
            // Memo1 counts as not yet uploaded.
            if (!Boolean.parseBoolean(plate.getMemo1())) {
                unsynced.add(plate);
            }
        }
        // With nothing to upload the sync goes straight to the fetch.
        if (unsynced.isEmpty()) {
            fetch(fetched);
            return;
        }
        new HttpUtil(null).SyncQueueTable(MyApp.GroupID + "", MyApp.StoreID + "", new Gson().toJson(unsynced))
                .subscribe(new MyObserver(activity, new NetRequestResult_Listener() {
                    @Override
                    public void result(String result, String other) {
                        fetch(fetched);
                    }

                    @Override
                    public void error(Throwable e) {
                        // A failed upload skips the fetch but still stops the icon and shows the
                        // error through the same path.
                        fetched.error(e);
                    }
                }));
    }

    private void fetch(NetRequestResult_Listener listener) {
        new HttpUtil(null).getToNetQueuInfo(MyApp.GroupID + "", MyApp.StoreID + "").subscribe(new MyObserver(activity, listener));
    }

    private void done(View ico) {
        if (ico != null) {
            ico.clearAnimation();
        }
        screen.refresh();
    }

    /** 清空：确认后验证密码，云端删除成功再删本地 */
    public void clear() {
        DelQueueDialog dialog = new DelQueueDialog(activity);
        dialog.setRsListener(new DelQueueDialog.RsListener() {
            @Override
            public void send() {
                // After the confirm dialog a password dialog opens; when it is accepted every
                // local ticket row is deleted and the screen redraws.
                userInfo = new MyDialog_UserInfo(activity, new MyDialog_UserInfo.UserInfo_OK_Listener() {
                    @Override
                    public void UserInfo_OK() {
                        SQLite.delete(LicensePlate.class).executeUpdateDelete();
                        userInfo.dismissDialog();
                        screen.refresh();
                    }
                });
                userInfo.show_dialog();
            }
        });
        dialog.showDialog();
    }

    /** 餐段清理：当前所在餐段的开始时间之前的号，云端删除成功后本地也删除 */
    private void mealClean() {
        new HttpUtil(null).getStartTime(MyApp.GroupID + "", MyApp.StoreID + "")
                .subscribe(new MyObserver(activity, new NetRequestResult_Listener() {
                    @Override
                    public void result(String result, String other) {
                        MealTime mealTime = new Gson().fromJson(result, MealTime.class);
                        if (mealTime == null || mealTime.getData() == null) return;
                        // Times are compared as "HH:mm:ss" strings, which sort correctly when both
                        // are zero-padded. For example, start "11:00:00" and end "14:00:00"
                        // contain "12:30:05".
                        String now = new CmmUtil().getDataTime("HH:mm:ss");
                        for (MealTime.DataBean bean : mealTime.getData()) {
                            if (bean.getStartTime().compareTo(now) <= 0 && bean.getEndTime().compareTo(now) >= 0) {
                                // Today's date plus the period start, for example "yyyy-MM-dd
                                // 11:00:00", is the cutoff handed to isdel.
                                String start = new CmmUtil().getDataTime("yyyy-MM-dd") + " " + bean.getStartTime();
                                new MealTime() {
                                    @Override
                                    public void result(String result, String other) {
                                        // Keeps the base result handling and then redraws the
                                        // screen.
                                        super.result(result, other);
                                        screen.refresh();
                                    }
                                }.isdel(activity, start);
                                // Only the first period that contains the current time is used.
                                return;
                            }
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        if (e instanceof UnknownHostException) return;
                        CmmUtil.showToast(activity, e.getMessage());
                    }
                }));
    }

    // ---------------------------------------------------------------- 微信、网络

    private void startWeChat() {
        signalR = new SignalR_Service(activity).setListener(new SignalResultBack() {
            @Override
            public void resultBack(String res, int code) {
                // CONNECTED lights the icon. UNCONNECTED is the code whose res holds a SendResult,
                // and only ADD_QUEUE_TABLE content is saved as a ticket. Any other code shows
                // WeChat as disconnected.
                if (code == SignalR_Service.CONNECTED) {
                    screen.wxState(true);
                } else if (code == SignalR_Service.UNCONNECTED) {
                    SendResult sendResult = new Gson().fromJson(res, SendResult.class);
                    if (SignalR_GetDataMethodName.ADD_QUEUE_TABLE.equals(sendResult.getType())) {
                        new Gson().fromJson(sendResult.getContent(), LicensePlate.class).save();
                        screen.refresh();
                    }
                } else {
                    screen.wxState(false);
                }
            }
        });
        signalR.startTask();
    }

    /** 点微信状态：断开时询问重新连接 */
    public void wxClick() {
        // Does nothing when WeChat is off or already connected.
        if (signalR == null || signalR.isConnected) return;
        restartDialog = new RestartDialog(activity, 1);
        restartDialog.setRsListener(new RestartDialog.RsListener() {
            @Override
            public void send() {
                restartDialog.dismiss();
                signalR.reconnect();
            }
        });
        restartDialog.showDialog();
    }

    /** 点网络状态：离线时询问，确定后回到登录联网进入 */
    public void wifiClick() {
        // Online mode ignores the click; offline, confirming goes back to login so the user can
        // sign in online, and this screen closes.
        if (CmmUtil.isWifi) return;
        restartDialog = new RestartDialog(activity, 2);
        restartDialog.setRsListener(new RestartDialog.RsListener() {
            @Override
            public void send() {
                restartDialog.dismiss();
                activity.startActivity(new Intent(activity, Login_Activity.class));
                activity.finish();
            }
        });
        restartDialog.showDialog();
    }

    // ---------------------------------------------------------------- 电视

    public void sendTv(String json) {
        // Sends to both TV channels; the near channel is used only after its host has been found.
        if (nettyMsgHelper != null) {
            nettyMsgHelper.sendMsgToServer(json);
        }
        if (nearConnectHelper != null && nearDiscoveryHelper.getHost() != null) {
            nearConnectHelper.sendData(json, nearDiscoveryHelper.getHost());
        }
    }

    // ---------------------------------------------------------------- 自动播报

    public boolean isAutoPlay() {
        Voice_Setting vs = Voice_Setting.getVoice_Setting(activity);
        // False when no voice settings have been saved yet.
        return vs != null && vs.isAutoPlay();
    }

    /** 开关自动播报并保存；没有播报内容时不能打开 */
    public boolean toggleAutoPlay() {
        Voice_Setting vs = Voice_Setting.getVoice_Setting(activity);
        if (vs == null) {
            vs = new Voice_Setting();
        }
        // Turning on needs auto-play text; turning off is always allowed.
        if (!vs.isAutoPlay() && CmmUtil.isNull(vs.getAutoPlayContent())) {
            CmmUtil.showToast(activity, "请先在语音设置里填写自动播报内容");
            return false;
        }
        vs.setAutoPlay(!vs.isAutoPlay());
        vs.save(activity);
        if (vs.isAutoPlay()) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
        // Returns the new state, or false when the switch-on was refused.
        return vs.isAutoPlay();
    }

    public void startAutoPlay() {
        autoPlaying = true;
        // Removes any pending run first, so only one auto-play cycle is ever scheduled.
        handler.removeCallbacks(autoPlay);
        handler.postDelayed(autoPlay, timeSpace(Voice_Setting.getVoice_Setting(activity).getAutoPlay_timeSpace()));
    }

    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(autoPlay);
    }

    /** "1分0秒" / "02分05秒" 转成毫秒，无法解析时为1分钟 */
    static long timeSpace(String text) {
        Matcher m = Pattern.compile("(\\d+)分(\\d+)秒").matcher(text == null ? "" : text);
        // For example, "02分05秒" gives (2*60+5)*1000 = 125000 ms. find() lets extra text around the
        // match through, and 0 or no match falls back to 60000 ms.
        long millis = m.find() ? (Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 1000 : 0;
        return millis > 0 ? millis : 60 * 1000;
    }
}
