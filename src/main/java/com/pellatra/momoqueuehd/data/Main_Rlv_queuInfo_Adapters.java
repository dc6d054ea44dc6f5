/*
 * Lists queue tickets (LicensePlate rows) and carries out the actions on them: calling a ticket
 * aloud, printing it, marking it seated or removed, and retrying a failed cloud sync. Each action
 * updates the local DBFlow row and, when CmmUtil.isWifi is set, posts to the server through
 * HttpUtil. The hosting screen learns of changes through messages 2, 3 and 2345 on the shared
 * handler. Tags on clickable views carry the adapter position, which onClick uses to find the
 * ticket in mDatas. Unknown-host failures stay silent, and other errors show a toast.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellatra.momoqueuehd.MyApp;
import com.pellatra.momoqueuehd.R;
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

public class Main_Rlv_queuInfo_Adapters extends BaseAdapters<LicensePlate> implements View.OnClickListener ,NetRequestResult_Listener{

    /**
     * When true, the row shows a time text; when false, the time view is left as the layout set
     * it.
     */
    private boolean isShowTime;
    private Handler handler;

    private MySyntherizer syntherizer;
    private static final String STORE_NAME="store_name";
    /**
     * Call template: every "#" is replaced by the desk type name, the queue number and "号" before
     * speech synthesis.
     */
    private String callContent = "请#,就餐";
    /**
     * Passed with the text to startSynthesize; it is overwritten by the voice setting when one
     * exists.
     */
    private int callNumber=2;
    private final Voice_Setting voice_setting;
    private SpeechSynthesisUtil speechSynthesisUtil;
    private TextView tvCallNum;

    public Main_Rlv_queuInfo_Adapters(Context context, int layoutId, List<LicensePlate> datas, boolean isShowTime, Handler handler, MySyntherizer syntherizer) {
        super(context, layoutId, datas);
        this.isShowTime = isShowTime;
        this.handler = handler;
        this.syntherizer=syntherizer;
        voice_setting = Voice_Setting.getVoice_Setting(context);
        if (voice_setting!=null){
            String callContent = voice_setting.getCallContent();
            // Blank or whitespace-only content from the settings is ignored, so the default
            // template stays.
            if (callContent!=null) callContent=callContent.trim();
            if (callContent!=null && !"".equals(callContent)){
                this.callContent=callContent;
            }
            // Applied whenever settings exist, even when their content was blank.
            this.callNumber=voice_setting.getCallNumber();
        }
    }


    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, final LicensePlate licensePlate) {
        BaseViewHolder viewHolder=(BaseViewHolder) holder;

        //未过号
        TextView tv_personName = viewHolder.getView(R.id.tv_queuing_personName);
        TextView tv_time = viewHolder.getView(R.id.tv_queuing_time);
        viewHolder.setTextView(R.id.tv_deskType_name,licensePlate.getDeskTypeName()+licensePlate.getQueu_number()+"号");

        viewHolder.setTextView(R.id.tv_queuing_personName,licensePlate.getMemberName());
        viewHolder.setTextView(R.id.tv_queuing_personPhone,licensePlate.getPhone());
        viewHolder.setTextView(R.id.tv_queuing_personNumber,licensePlate.getPeopleNumber()+"人");

        final TextView tvCallNum = viewHolder.getView(R.id.tv_call_txt);
        // The call counter badge appears only after the ticket has been called at least once.
        if (licensePlate.getCallNum()>0){
            tvCallNum.setVisibility(View.VISIBLE);
            tvCallNum.setText(""+licensePlate.getCallNum());
        }else {
            tvCallNum.setVisibility(View.GONE);
        }
        viewHolder.setTextView(R.id.tv_call_txt,""+licensePlate.getCallNum());

        // isNull also treats the literal text "null" as empty, so such a name is hidden.
        if (isNull(licensePlate.getMemberName())){
            tv_personName.setVisibility(View.GONE);
        }else {
            tv_personName.setVisibility(View.VISIBLE);
            tv_personName.setText(licensePlate.getMemberName());
        }

        if (isShowTime){//到店
            String timeDiff;
            // Waiting tickets (states -1) get their text from getTimeDiff with the source and
            // ticket time; finished ones get it from getTimesDiff with the update time and ticket
            // time. An empty result hides the time view.
            if (licensePlate.getStates()==-1){
                timeDiff= new CmmUtil().getTimeDiff(licensePlate.getSource(), licensePlate.getTime(), isShowTime && licensePlate.getStates() == -1);
            }else {
                timeDiff= new CmmUtil().getTimesDiff(licensePlate.getUpdateTime(), licensePlate.getTime(), isShowTime && licensePlate.getStates() != -1);
            }

            if (isNull(timeDiff)){
                tv_time.setVisibility(View.GONE);
            }else {
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(timeDiff);
            }
        }

        setOnClick(position,viewHolder,R.id.iv_print);

        View view = viewHolder.getView(R.id.iv_callUp);
        // A new listener is created on each bind because it captures this row's licensePlate and
        // badge view.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts a delayed 2345 message on every call, so it fires 10 seconds after the
                // most recent call.
                handler.removeMessages(2345);
                handler.sendEmptyMessageDelayed(2345,10000);

                // With the default template, desk type "A" and number 5, the spoken text becomes
                // "请A5号,就餐".
                syntherizer.startSynthesize(callContent.replace("#",licensePlate.getDeskTypeName()+licensePlate.getQueu_number()+"号"),callNumber);
                NearDataMsg nearDataMsg = new NearDataMsg(licensePlate.getDeskTypeUID(), licensePlate.getDeskTypeName(),
                        licensePlate.getQueu_number() + "号", "", -1);
                // Message 2 carries the called ticket as NearDataMsg JSON, with an empty field and
                // -1 as its last argument.
                handler.obtainMessage(2, new Gson().toJson(nearDataMsg)).sendToTarget();

                // The call count is incremented and saved before the badge refresh, so it persists
                // in the database across rebinds.
                int callNum = licensePlate.getCallNum();
                callNum++;
                licensePlate.setCallNum(callNum);
                // 保存修改
                licensePlate.save();
                // 微信消息参数
                setWx(licensePlate,licensePlate.getStates());

                if (licensePlate.getCallNum()>0){
                    tvCallNum.setVisibility(View.VISIBLE);
                    tvCallNum.setText(""+licensePlate.getCallNum());
                }else {
                    tvCallNum.setVisibility(View.GONE);
                }
            }
        };
        view.setOnClickListener(onClickListener);

        TextView tv_sourceOrstate = viewHolder.getView(R.id.tv_sourceOrstate);
        Logger.w("同步问题："+licensePlate.getMemo1());
        // memo1 is the sync flag: only text that parses as "true" (in any case) counts as synced.
        // Null or any other text shows the retry label, and tapping that label resends the ticket.
        if (!Boolean.parseBoolean(licensePlate.getMemo1())){
            tv_sourceOrstate.setVisibility(View.VISIBLE);
            tv_sourceOrstate.setText("同步云端失败");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.sync);
            // Bounds must be set because setCompoundDrawables draws a drawable at its current
            // bounds.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            tv_sourceOrstate.setCompoundDrawables(drawable,null,null,null);
            tv_sourceOrstate.setTag(position);
            tv_sourceOrstate.setOnClickListener(this);
        }else {
            // Synced tickets from source 1 are labelled as WeChat tickets; all others hide the
            // label.
            if (licensePlate.getSource()==1){
                tv_sourceOrstate.setVisibility(View.VISIBLE);
                tv_sourceOrstate.setText("来自微信");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.wechat);
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                tv_sourceOrstate.setCompoundDrawables(drawable,null,null,null);
            }else {
                tv_sourceOrstate.setVisibility(View.GONE);
            }
        }

        RelativeLayout iv_eat = viewHolder.getView(R.id.iv_eat);
        RelativeLayout iv_del_op = viewHolder.getView(R.id.iv_del_op);
        TextView tvStatus = viewHolder.getView(R.id.tv_status);
        TextView tv_number = viewHolder.getView(R.id.tv_number);
        //该状态判断是否已过号
        int states = licensePlate.getStates();
        // Any state other than -1 means the ticket is finished: the seat and remove buttons become
        // invisible and a letter badge replaces the number.
        if (states != -1){
            setInvisible(iv_eat,iv_del_op,tvStatus);
            tvStatus.setVisibility(View.VISIBLE);
            tv_number.setVisibility(View.GONE);
            // State 1 shows "过", and every other finished state shows "取".
            if (states==1){
                tvStatus.setText("过");
                tvStatus.setBackgroundResource(R.drawable.main_tv_status1_bg);
            }else {
                tvStatus.setText("取");
                tvStatus.setBackgroundResource(R.drawable.main_tv_status0_bg);
            }
        }else {
            // Waiting tickets re-enable both action buttons with this position and show a 1-based
            // line number, so position 0 shows 1.
            setVisible(position,iv_eat,iv_del_op);
            tvStatus.setVisibility(View.GONE);
            tv_number.setVisibility(View.VISIBLE);
            tv_number.setText((position+1)+"");
        }

    }

    /**
     * Makes each view visible and routes its clicks to onClick, with the position as its tag.
     */
    public void setVisible(int position,View... views){
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            view.setTag(position);
            view.setOnClickListener(this);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the row layout keeps its size.
     */
    public void setInvisible(View... views){
        for (View view:views){
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tags each view found by id with the position and sends its clicks to onClick; used here for
     * the print button.
     */
    public void setOnClick(int position,BaseViewHolder baseViewHolder, int... viewId){
        for (int id:viewId){
            View view = baseViewHolder.getView(id);
            view.setTag(position);
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Every view routed here carries its bind-time position as its tag.
        int position = (int) v.getTag();
        LicensePlate licensePlate = mDatas.get(position);
        switch (v.getId()){
            case R.id.iv_print://打印小票----------------------------------------------------
                // Counts the waiting tickets of the same desk type with a lower queue number,
                // which are the tickets ahead; waiting numbers 3, 5 and 7 give 2 when printing 7.
                int count = (int) new Select().from(LicensePlate.class).where(LicensePlate_Table.deskTypeUID.eq(licensePlate.getDeskTypeUID()))
                        .and(LicensePlate_Table.states.eq(-1))
                        .and(LicensePlate_Table.queu_number.lessThan(licensePlate.getQueu_number()))
                        .count();
                String storeName = CmmUtil.getToSharedPreferences(mContext, STORE_NAME);

                // Only source-0 tickets with a QR URL print the code; Glide loads it at 200×200,
                // and printing waits until the image is ready.
                if (licensePlate.getQRCodeUrl()!=null && !TextUtils.isEmpty(licensePlate.getQRCodeUrl()) && licensePlate.getSource()==0){
                    RequestOptions requestOptions = new RequestOptions().override(200, 200);
                    final int also_number=count;
                    Glide.with(mContext).load(licensePlate.getQRCodeUrl())
                            .apply(requestOptions)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                    PrinterUtil.getInstance().printText(mContext,storeName,licensePlate.getPeopleNumber(),licensePlate.getDeskTypeName()
                                            ,licensePlate.getQueu_number(),licensePlate.getTime(),also_number,bitmap, handler);
                                }
                            });

                }else {
                    PrinterUtil.getInstance().printText(mContext,storeName,licensePlate.getPeopleNumber(),licensePlate.getDeskTypeName()
                            ,licensePlate.getQueu_number(),licensePlate.getTime(),count,null, handler);
                }


                break;
            // Removing sets the ticket to state 1 and seating sets it to state 0; both then send
            // the WeChat template with that state.
            case R.id.iv_del_op://删除----------------------------------------------------
                setupStatus(position,licensePlate,1);
                // 微信消息参数
                setWx(licensePlate, 1);
                break;
            case R.id.iv_eat://就餐----------------------------------------------------
                setupStatus(position,licensePlate,0);
                // 微信消息参数
                setWx(licensePlate,0);
            break;
            case R.id.tv_sourceOrstate:
                // The flag is checked again at click time; without Wi-Fi the tap does nothing.
                if (!Boolean.parseBoolean(licensePlate.getMemo1())) {
                    LicensePrintPlate licensePrintPlate = new LicensePrintPlate(licensePlate.getUID(), licensePlate.getDeskTypeUID()
                            , licensePlate.getDeskTypeName(), licensePlate.getPhone(), licensePlate.getQueu_number(), licensePlate.getPeopleNumber()
                            , licensePlate.getStates(), licensePlate.getTime(), licensePlate.getStoreID(), licensePlate.getGroupID(), "pellatra", "pellatra");
                    // The constructor takes no local ID, so it is set here.
                    licensePrintPlate.setID(licensePlate.getID());


                    if (CmmUtil.isWifi) {
                        new HttpUtil(null).saveToNetQueuInfo(new Gson().toJson(licensePrintPlate))
                                .subscribe(new MyObserver(mContext, new NetRequestResult_Listener() {
                                    @Override
                                    public void result(String result, String other) {
                                        Logger.w("saveToNetQueuInfo_sucess:" + result);
                                        // The server reply replaces the local row, both in the
                                        // database and in mDatas wherever that ticket is now.
                                        LicensePlate plate = new Gson().fromJson(result, LicensePlate.class);
                                        plate.update();
                                        for (int i = 0; i < mDatas.size(); i++) {
                                            if (mDatas.get(i).getUID().equals(plate.getUID())) {
                                                mDatas.set(i, plate);
                                                notifyItemChanged(i);
                                            }
                                        }
                                    }

                                    @Override
                                    public void error(Throwable e) {
                                        e.printStackTrace();
                                        Logger.w("saveToNetQueuInfo_err:" + e.getMessage());
                                        if (e instanceof UnknownHostException) {
                                            return;
                                        }
                                        CmmUtil.showToast(mContext, e.getMessage());
                                    }
                                }));
                    }
                }

                break;
        }
    }

    /**
     * Marks the ticket finished: it saves the new state, removes the row from the list and pushes
     * the state to the cloud, then sends message 3 with the number of tickets still waiting for
     * that desk type. The count comes from the database, where this row is already updated, so it
     * is excluded.
     */
    public void setupStatus(int position, LicensePlate licensePlate, int status) {
        //当前时间
        String dataTime = new CmmUtil().getDataTime("yyyy-MM-dd HH:mm:ss");
        licensePlate.setStates(status);
        licensePlate.update();
        mDatas.remove(position);
        this.notifyItemRemoved(position);
        setupCloudStatus(licensePlate);
        int count = (int) new Select().from(LicensePlate.class).where(LicensePlate_Table.deskTypeUID.eq(licensePlate.getDeskTypeUID()))
                .and(LicensePlate_Table.states.eq(-1))
                .count();
        // Here NearDataMsg carries only the desk type and the waiting count; the name and number
        // fields are empty.
        NearDataMsg nearDataMsg = new NearDataMsg(licensePlate.getDeskTypeUID(), "", "", "", count);
        handler.obtainMessage(3, new Gson().toJson(nearDataMsg)).sendToTarget();

    }

    /**
     * Builds the WeChat template payload from the ticket, using the app-wide store and group IDs
     * and the given status rather than the ticket's own; the server reply is ignored.
     */
    private void setWx(LicensePlate licensePlate,int status){
        Logger.w("licensePrintPlate:"+licensePlate.getMemberUID());
        //微信模板参数
        LicensePrintPlate licensePrintPlate = new LicensePrintPlate(licensePlate.getUID()
                , licensePlate.getDeskTypeUID(), licensePlate.getDeskTypeName(), licensePlate.getPhone(), licensePlate.getQueu_number()
                , licensePlate.getPeopleNumber(), status, MyApp.StoreID, MyApp.GroupID, licensePlate.getOpenID(),
                licensePlate.getMemberUID(), licensePlate.getMemberName(), licensePlate.getSource(),licensePlate.getAddTime(),
                licensePlate.getTime(), licensePlate.getMemo(),"pellatra","pellatra");
        licensePrintPlate.setOpenID(licensePlate.getOpenID());
        Logger.w("licensePrintPlate:"+licensePrintPlate.toString());
        if (CmmUtil.isWifi){
            new HttpUtil(null).JHGHTemplateMsg(new Gson().toJson(licensePrintPlate))
                    .subscribe(new MyObserver(mContext, new NetRequestResult_Listener() {
                        @Override
                        public void result(String result, String other) {

                        }

                        @Override
                        public void error(Throwable e) {
                            if (e instanceof UnknownHostException) return;
                            CmmUtil.showToast(mContext,e.getMessage());
                        }
                    }));
        }

    }

    /**
     * Sends the ticket's new state to the cloud; the reply goes to this adapter's result and error
     * methods.
     */
    private void setupCloudStatus(LicensePlate licensePlate) {

        if (CmmUtil.isWifi){
            new HttpUtil(null).updataCouldQueuInfo("" + MyApp.GroupID, "" + MyApp.StoreID, "" + licensePlate.getSource(),
                    licensePlate.getUID(), "" + licensePlate.getID(), "" + licensePlate.getStates(),licensePlate.getDeskTypeUID())
                    .subscribe(new MyObserver(mContext,this));
        }

    }

    @Override
    public void result(String result,String other){
        if (!Boolean.parseBoolean(result)) {
            CmmUtil.showToast(mContext, "云端数据更新失败");
        }
    }

    @Override
    public void error(Throwable e) {
        if (e instanceof UnknownHostException) return;
        CmmUtil.showToast(mContext,e.getMessage());
    }

    public boolean isNull(List list) {

        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }

    public boolean isNull(String str) {

        if (str == null || str.equals("") || str.equalsIgnoreCase("null")) {
            return true;
        }

        return false;
    }
}
