/*
 * Shows and saves the print settings: a compatibility switch and the tip text printed at the
 * bottom of the ticket. initData fills the controls from the saved BasePrintSetting, and Save
 * writes both values back and closes the screen.
 */
package com.pellatra.momoqueuehd;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import com.pellatra.momoqueuehd.model.BasePrintSetting;
import com.pellatra.momoqueuehd.util.CmmUtil;

/**
 * 打印设置：兼容打印机开关和小票底部的温馨提示文字（空则打印默认提示）。
 */
public class PrintSettingActivity extends BaseActivity implements View.OnClickListener {

    SwitchCompat scPrintCompatibility;
    EditText etPrintTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        scPrintCompatibility = findViewById(R.id.sc_print_compatibility);
        etPrintTxt = findViewById(R.id.et_print_txt);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        initData();
    }

    private void initData() {
        // When nothing has been saved yet, the controls keep their layout defaults.
        BasePrintSetting basePrintSetting = BasePrintSetting.getBasePrintSetting(this);
        if (basePrintSetting != null) {
            scPrintCompatibility.setChecked(basePrintSetting.isPrintCompatibility());
            String s = basePrintSetting.getPrintTxt();
            // A null tip is shown as an empty field, so saving unchanged stores "" rather than
            // null.
            etPrintTxt.setText(s == null ? "" : s);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        // A new setting is built from both controls and saved in one go, with the tip trimmed;
        // whitespace-only text becomes empty.
        BasePrintSetting basePrintSetting = new BasePrintSetting(scPrintCompatibility.isChecked(),
                etPrintTxt.getText().toString().trim());
        basePrintSetting.save(this);

        CmmUtil.showToast(this, "保存成功");
        // Closes only after saving; Back and Cancel close without writing anything.
        finish();
    }
}
