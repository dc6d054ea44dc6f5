/*
 * Lists queue tickets and turns each row's buttons into actions. Call speaks the number, raises a
 * call count and posts messages to the handler. Eat and delete finish the ticket locally, drop the
 * row, push the state to the cloud and send a customer notice. Print sends the ticket with the
 * count of people ahead. A sync label that shows a failed upload can be tapped to upload again.
 * Every network request runs only while CmmUtil.isWifi is true. The adapter itself is the result
 * listener for the cloud status updates.
 */
package com.pellatra.momoqueuehd.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellatra.momoqueuehd.MyApp;
import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.dialog.QueueMsgDialog;
import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.pellatra.momoqueuehd.listeners.MyObserver;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.model.LicensePlate_Table;
import com.pellatra.momoqueuehd.model.LicensePrintPlate;
import com.pellatra.momoqueuehd.model.NearDataMsg;
import com.pellatra.momoqueuehd.model.Voice_Setting;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;
import com.pellatra.momoqueuehd.util.MySyntherizer;
import com.pellatra.momoqueuehd.util.PrinterUtil;
import com.pellatra.momoqueuehd.util.SpeechSynthesisUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.net.UnknownHostException;
import java.util.List;

public class Rlv_Queu_List_Adapters extends BaseAdapters<LicensePlate> implements View.OnClickListener, NetRequestResult_Listener {
    private static final String STORE_NAME = "store_name";
    private MySyntherizer syntherizer;
    private Context context;
    private Handler handler;
    private SpeechSynthesisUtil speechSynthesisUtil;



    /**
     * Kept as given to the constructor, and indexed by the row tag in onClick and setupStatus.
     */
    private List<LicensePlate> datas;

    /**
     * The default announcement. Its # becomes desk type name, number and 号, so desk A number 12
     * becomes 请A12号,就餐.
     */
    private String callContent = "请#,就餐";
    /**
     * Passed as the second argument of startSynthesize on every call.
     */
    private int callNumber = 2;

    private final Voice_Setting voice_setting;

    public Rlv_Queu_List_Adapters(Context mContext, int layoutId, List<LicensePlate> mDatas, MySyntherizer syntherizer, Handler handler) {
        super(mContext, layoutId, mDatas);
        this.datas = mDatas;
        this.syntherizer = syntherizer;
        this.context = mContext;
        this.handler = handler;

        // Without saved settings both defaults stay. Content that is blank after trimming keeps
        // the default text, but callNumber is taken from any settings that exist.
        voice_setting = Voice_Setting.getVoice_Setting(context);
        if (voice_setting != null) {
            String content = voice_setting.getCallContent();
            if (content != null) content = content.trim();
            if (content != null && !"".equals(content)) {
                callContent = content;
            }
            callNumber = voice_setting.getCallNumber();
        }
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position, final LicensePlate licensePlate) {
        final BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // Desk type A, number 12 and 4 people show as A12号(4).
        holder.setTextView(R.id.tv_queu_number, licensePlate.getDeskTypeName() + licensePlate.getQueu_number() + "号" + "(" + licensePlate.getPeopleNumber() + ")");
        final int states = licensePlate.getStates();
        final TextView tv_queu_number_states = holder.getView(R.id.tv_queu_number_states);
        ImageView iv_del = holder.getView(R.id.iv_del);
        // Every clickable view carries its row position so the shared onClick can find the ticket.
        iv_del.setTag(position);
        iv_del.setOnClickListener(this);
        ImageView iv_eat = holder.getView(R.id.iv_eat);
        iv_eat.setTag(position);
        iv_eat.setOnClickListener(this);
        ImageView iv_print = holder.getView(R.id.iv_print);
        iv_print.setTag(position);
        iv_print.setOnClickListener(this);

        LinearLayout linearLayout = holder.getView(R.id.ll);
        linearLayout.setTag(position);
        linearLayout.setOnClickListener(this);
        TextView source = holder.getView(R.id.tv_sourceOrstate);
        RelativeLayout rl_call_number = holder.getView(R.id.rl_call_number);
        final TextView tv_call_txt = holder.getView(R.id.tv_call_txt);
        // The count badge appears only once the ticket has been called at least once.
        if (licensePlate.getCallNum() > 0) {
            tv_call_txt.setVisibility(View.VISIBLE);
            tv_call_txt.setText(licensePlate.getCallNum() + "");
        } else {
            tv_call_txt.setVisibility(View.GONE);
        }
        rl_call_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each call notifies the customer and restarts the 10 s delayed message 2345, so
                // calling again does not stack timers. Message 2 carries the called number as
                // NearDataMsg JSON with count -1. The new call count is saved and the badge shown.
                setWx(licensePlate, licensePlate.getStates());
                handler.removeMessages(2345);
                handler.sendEmptyMessageDelayed(2345, 10000);
                syntherizer.startSynthesize(callContent.replace("#", licensePlate.getDeskTypeName() + licensePlate.getQueu_number() + "号"), callNumber);
                NearDataMsg nearDataMsg = new NearDataMsg(licensePlate.getDeskTypeUID(), licensePlate.getDeskTypeName(), licensePlate.getQueu_number() + "号", "", -1);
                handler.obtainMessage(2, new Gson().toJson(nearDataMsg)).sendToTarget();
                licensePlate.setCallNum(licensePlate.getCallNum() + 1);
                licensePlate.save();
                tv_call_txt.setVisibility(View.VISIBLE);
                tv_call_txt.setText(licensePlate.getCallNum() + "");
            }
        });

        // The sync label counts as synced only when memo1 parses as true. Any other text,
        // including null, shows the failure label and makes it tappable for a retry.
        if (!Boolean.parseBoolean(licensePlate.getMemo1())) {
            source.setVisibility(View.VISIBLE);
            source.setText("同步云端失败");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.sync);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            source.setCompoundDrawables(drawable, null, null, null);
            source.setTag(position);
            source.setOnClickListener(this);
        } else {
            // Synced tickets with source 1 get a WeChat label, and other synced tickets hide the
            // label.
            if (licensePlate.getSource() == 1) {
                source.setVisibility(View.VISIBLE);
                source.setText("来自微信");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.wechat);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                source.setCompoundDrawables(drawable, null, null, null);
            } else {
                source.setVisibility(View.GONE);
            }
        }


        // -1 means still waiting. 0 shows 已就餐, any other state shows 过号删除, and finished rows lose
        // their action buttons.
        if (states != -1) {
            tv_queu_number_states.setVisibility(View.VISIBLE);
            tv_queu_number_states.setText(states == 0 ? "已就餐" : "过号删除");
            iv_del.setVisibility(View.GONE);
            iv_eat.setVisibility(View.GONE);
            iv_print.setVisibility(View.GONE);
        } else {
            tv_queu_number_states.setVisibility(View.GONE);
            iv_del.setVisibility(View.VISIBLE);
            iv_eat.setVisibility(View.VISIBLE);
            iv_print.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        // This is the position tagged at bind time. It must still match datas, which is why
        // setupStatus rebinds every row after a removal.
        final int position = (int) v.getTag();
        final LicensePlate licensePlate = datas.get(position);
        switch (v.getId()) {
            case R.id.iv_print:
                // The store name from preferences is printed on the ticket.
                final String storeName = CmmUtil.getToSharedPreferences(mContext, STORE_NAME);
                // Waiting plates of the same desk type with a lower queue number, i.e. people
                // ahead. Number 15 with 12 and 14 still waiting gives 2.
                int queueCount = (int) new Select().from(LicensePlate.class)
                        .where(LicensePlate_Table.deskTypeUID.eq(licensePlate.getDeskTypeUID()))
                        .and(LicensePlate_Table.states.eq(-1)).and(LicensePlate_Table.queu_number.lessThan(licensePlate.getQueu_number())).count();
                final int finalQueueCount = queueCount;
                // With a QR code URL, printing waits for Glide to load a 200x200 image and runs in
                // its callback. Without one, it prints at once with no bitmap.
                if (licensePlate.getQRCodeUrl() != null && !TextUtils.isEmpty(licensePlate.getQRCodeUrl())) {
                    RequestOptions requestOptions = new RequestOptions().override(200, 200);
                    Glide.with(mContext).load(licensePlate.getQRCodeUrl()).apply(requestOptions).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            PrinterUtil.getInstance().printText(mContext, storeName, licensePlate.getPeopleNumber(), licensePlate.getDeskTypeName(), licensePlate.getQueu_number(), licensePlate.getTime(), finalQueueCount, bitmap, handler);
                        }
                    });
                } else {
                    PrinterUtil.getInstance().printText(mContext, storeName, licensePlate.getPeopleNumber(), licensePlate.getDeskTypeName(), licensePlate.getQueu_number(), licensePlate.getTime(), finalQueueCount, null, handler);
                }
                break;
            case R.id.iv_eat:
                // State 0 finishes the ticket as eaten, then the customer notice is sent with the
                // same state.
                setupStatus(position, licensePlate, 0);
                setWx(licensePlate, 0);
                break;
            case R.id.ll:
                new QueueMsgDialog(context, licensePlate).showDialog();
                break;
            case R.id.iv_del:
                // State 1 finishes the ticket as deleted, then the customer notice is sent with
                // the same state.
                setupStatus(position, licensePlate, 1);
                setWx(licensePlate, 1);
                break;
            case R.id.tv_sourceOrstate:
                // Retried only while the ticket is still unsynced and only on Wi-Fi. Otherwise the
                // tap does nothing.
                if (!Boolean.parseBoolean(licensePlate.getMemo1())) {
                    LicensePrintPlate upload = new LicensePrintPlate(licensePlate.getUID(), licensePlate.getDeskTypeUID(), licensePlate.getDeskTypeName(), licensePlate.getPhone(),
                            licensePlate.getQueu_number(), licensePlate.getPeopleNumber(), licensePlate.getStates(), licensePlate.getTime(), licensePlate.getStoreID(), licensePlate.getGroupID(),
                            "pellatra", "pellatra"
                    );
                    // The local row ID goes with the upload.
                    upload.setID(licensePlate.getID());
                    if (CmmUtil.isWifi) {
                        new HttpUtil(null).saveToNetQueuInfo(new Gson().toJson(upload))
                                .subscribe(new MyObserver(mContext, new NetRequestResult_Listener() {
                                    @Override
                                    public void result(String result, String other) {
                                        Logger.w("saveToNetQueuInfo_sucess:" + result);
                                        // The server's copy of the plate replaces the local row in
                                        // the database and in the list wherever that plate is now.
                                        LicensePlate serverPlate = new Gson().fromJson(result, LicensePlate.class);
                                        serverPlate.update();
                                        for (int i = 0; i < mDatas.size(); i++) {
                                            if (mDatas.get(i).getUID().equals(serverPlate.getUID())) {
                                                mDatas.set(i, serverPlate);
                                                notifyItemChanged(i);
                                            }
                                        }
                                    }

                                    @Override
                                    public void error(Throwable e) {
                                        e.printStackTrace();
                                        Logger.w("saveToNetQueuInfo_err:" + e.getMessage());
                                        // A host lookup failure passes silently, and any other
                                        // error is shown as a toast.
                                        if (e instanceof UnknownHostException) {
                                            return;
                                        } else {
                                            CmmUtil.showToast(mContext,e.getMessage());
                                        }
                                    }
                                }));
                    }
                }
                break;
        }

    }

    /**
     * Sends the plate with state (0 eaten, 1 deleted, or the current state when calling) as a
     * customer notice, only on Wi-Fi. Success and failure are both ignored.
     */
    private void setWx(LicensePlate licensePlate, int state) {
        LicensePrintPlate printPlate = new LicensePrintPlate(licensePlate.getUID(), licensePlate.getDeskTypeUID(), licensePlate.getDeskTypeName(), licensePlate.getPhone(),
                licensePlate.getQueu_number(), licensePlate.getPeopleNumber(), state, MyApp.StoreID, MyApp.GroupID,
                licensePlate.getOpenID(), licensePlate.getMemberUID(), licensePlate.getMemberName(), licensePlate.getSource(),
                licensePlate.getAddTime(), licensePlate.getTime(), licensePlate.getMemo(), "pellatra", "pellatra"
        );
        // The notice carries the plate's OpenID.
        printPlate.setOpenID(licensePlate.getOpenID());
        Logger.w("licensePrintPlate:" + printPlate.toString());
        if (CmmUtil.isWifi) {
            new HttpUtil(null).JHGHTemplateMsg(new Gson().toJson(printPlate))
                    .subscribe(new MyObserver(mContext, new NetRequestResult_Listener() {
                        @Override
                        public void result(String result, String other) {

                        }

                        @Override
                        public void error(Throwable e) {

                        }
                    }));
        }
    }

    /**
     * 设置 已就餐或过号删除状态
     */
    private void setupStatus(int position, LicensePlate licensePlate, int state) {
        // The state is saved before the count below, so this ticket is no longer counted as
        // waiting.
        licensePlate.setStates(state);
        licensePlate.update();
        // Removing the row shifts the rows after it. A full rebind re-tags them with their new
        // positions.
        datas.remove(position);
        notifyDataSetChanged();
        // The cloud update sends the state that was just set.
        setupCloudStatus(licensePlate);
        //获取当前部分剩余排队数量
        int queueCount = (int) new Select().from(LicensePlate.class)
                .where(LicensePlate_Table.deskTypeUID.eq(licensePlate.getDeskTypeUID()))
                .and(LicensePlate_Table.states.eq(-1)).count();
        // The remaining waiting count for this desk type goes out as message 3. With three tickets
        // still at -1, the count is 3.
        NearDataMsg nearDataMsg = new NearDataMsg(licensePlate.getDeskTypeUID(), "", "", "", queueCount);
        handler.obtainMessage(3, new Gson().toJson(nearDataMsg)).sendToTarget();
    }


    //并且发送到云端进行数据同步
    private void setupCloudStatus(LicensePlate licensePlate) {
        if (CmmUtil.isWifi) {
            // The reply comes back to this adapter's result and error methods.
            new HttpUtil(null).updataCouldQueuInfo(MyApp.GroupID + "", MyApp.StoreID + "", licensePlate.getSource() + "", licensePlate.getUID(), licensePlate.getID() + "", licensePlate.getStates() + "", licensePlate.getDeskTypeUID())
                    .subscribe(new MyObserver(mContext, this));
        }
    }

    @Override
    public void result(String result, String other) {
        // The server is expected to answer with the text true. Any other reply shows a cloud
        // update failure toast.
        if (!Boolean.parseBoolean(result)) {
            CmmUtil.showToast(mContext, "云端数据更新失败");
        }
    }

    @Override
    public void error(Throwable e) {
        // Unreachable hosts are ignored quietly, as in the upload retry.
        if (e instanceof UnknownHostException) {
            return;
        } else {
            CmmUtil.showToast(context, e.getMessage());
        }
    }
}
