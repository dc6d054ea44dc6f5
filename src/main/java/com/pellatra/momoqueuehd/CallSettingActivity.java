/*
 * Edits the voice call and auto-play settings. onCreate inflates the layout, binds the widget
 * fields, and then initData fills them from the stored Voice_Setting. The plus and minus buttons
 * change loop_number and call_number, the time picker rewrites autoPlay_timeSpace, and the switch
 * listener copies its state into sc_enable_autoPlay. save builds a Voice_Setting from these fields
 * and both text boxes, stores it and closes the screen.
 */
package com.pellatra.momoqueuehd;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.pellatra.momoqueuehd.model.Voice_Setting;
import com.pellatra.momoqueuehd.util.CmmUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class CallSettingActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, TimePickerView.OnTimeSelectListener {

    ImageView ivBack;
    SwitchCompat scEnableAutoPlay;
    TextView tvAutoPlayTimeSpace;
    TextView tvUpdateAutoPlayTimeSpace;
    ImageView ivLoopSub;
    TextView tvLoopNumber;
    ImageView ivLoopAdd;
    EditText etPlayContent;
    EditText etCallContent;
    ImageView ivCallSub;
    TextView tvCallNumber;
    ImageView ivCallAdd;
    Button btnCancel;
    Button btnSave;
    private boolean sc_enable_autoPlay;
    private int loop_number = 1;
    private int call_number = 1;
    private String autoPlay_timeSpace = "1分0秒";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_setting);
        // Must follow setContentView, because binding looks the views up in the inflated layout,
        // and must come before initData, which uses the bound fields.
        ButterKnife.bind(this);

        initData();

    }

    /**
     * The listener is attached before setChecked, so restoring a stored true value fires
     * onCheckedChanged and sets sc_enable_autoPlay. When no setting is stored, the counters stay
     * at 1, the switch state stays false, and only the interval label is refreshed.
     */
    private void initData() {
        //add listener
        scEnableAutoPlay.setOnCheckedChangeListener(this);

        //set default value
        Voice_Setting voice_setting = Voice_Setting.getVoice_Setting(this);
        if (voice_setting != null) {
            scEnableAutoPlay.setChecked(voice_setting.isAutoPlay());

            String savedTimeSpace = voice_setting.getAutoPlay_timeSpace();
            this.autoPlay_timeSpace = savedTimeSpace == null ? this.autoPlay_timeSpace : savedTimeSpace;

            loop_number = voice_setting.getAutoPaly_Number();
            tvLoopNumber.setText("" + loop_number);

            String s = voice_setting.getAutoPlayContent();
            etPlayContent.setText(s == null ? "" : s);

            s = voice_setting.getCallContent();
            etCallContent.setText(s == null ? "" : s);

            call_number = voice_setting.getCallNumber();
            tvCallNumber.setText("" + call_number);
        }
        setAutoPlayTimeSpace();
    }


    /**
     * Dispatches clicks by view id; back and cancel both close the screen without saving. The save
     * button is bound to the no-argument overload, so it never reaches this switch.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_update_autoPlay_timeSpace:
                update_autoPlay_timeSpace();
                break;
            case R.id.iv_loop_sub:
                loop_sub();
                break;
            case R.id.iv_loop_add:
                loop_add();
                break;
            case R.id.iv_call_sub:
                call_sub();
                break;
            case R.id.iv_call_add:
                call_add();
                break;
        }
    }

    private void call_add() {
        call_number++;
        tvCallNumber.setText("" + call_number);
    }

    private void call_sub() {
        // The counter never drops below 1: at 1 a toast is shown and the value is kept, while the
        // add buttons have no upper bound.
        if (call_number <= 1) {
            CmmUtil.showToast(this, "最少1次");
            return;
        }
        call_number--;
        tvCallNumber.setText("" + call_number);
    }

    private void loop_add() {
        loop_number++;
        tvLoopNumber.setText("" + loop_number);
    }

    private void loop_sub() {
        if (loop_number <= 1) {
            CmmUtil.showToast(this, "最少1次");
            return;
        }
        loop_number--;
        tvLoopNumber.setText("" + loop_number);
    }

    private void update_autoPlay_timeSpace() {
        // The six flags select the year, month, day, hour, minute and second columns, so only
        // minutes and seconds are shown. The start date therefore opens the picker at 01 minutes
        // 00 seconds, and its other parts have no effect.
        TimePickerView.Builder timePickerBuilder = new TimePickerView.Builder(this, this)
                .setType(new boolean[]{false, false, false, false, true, true})
                .setDate(new GregorianCalendar(1995, 9, 15, 0, 1, 0));

        timePickerBuilder.build().show();


    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        sc_enable_autoPlay = isChecked;
    }

    @Override
    public void onTimeSelect(Date date, View v) {
        // Only the minute and second of the picked date are kept, so choosing 2 minutes 5 seconds
        // gives "02分05秒".
        autoPlay_timeSpace = new SimpleDateFormat("mm分ss秒").format(date);
        setAutoPlayTimeSpace();
    }

    public void setAutoPlayTimeSpace() {
        tvAutoPlayTimeSpace.setText("循环间隔时间:" + autoPlay_timeSpace);
    }


    public void onViewClicked() {
        save();
    }

    private void save() {
        String autoPlayContent = etPlayContent.getText().toString().trim();

        // With auto-play on, the content to play must be non-empty after trimming, or a toast is
        // shown and nothing is stored. With auto-play off, empty content is saved as it is.
        if (sc_enable_autoPlay && "".equals(autoPlayContent)) {
            CmmUtil.showToast(this, "还未输入要播放的内容");
            return;
        }

        // A fresh object is filled from the screen state on each save, so all six values are
        // written every time, not just the ones that changed.
        Voice_Setting voice_setting = new Voice_Setting();
        voice_setting.setAutoPaly_Number(loop_number);
        voice_setting.setAutoPlay(sc_enable_autoPlay);
        voice_setting.setAutoPlay_timeSpace(autoPlay_timeSpace);
        voice_setting.setAutoPlayContent(autoPlayContent);
        voice_setting.setCallContent(etCallContent.getText().toString().trim());
        voice_setting.setCallNumber(call_number);
        voice_setting.save(this);


        CmmUtil.showToast(this, "保存成功");
        finish();
    }
}
