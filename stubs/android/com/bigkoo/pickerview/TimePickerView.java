/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView of the Android-PickerView library, which no
 * package registry reachable here serves. Written from how CallSettingActivity uses it: a Builder
 * taking the context and an OnTimeSelectListener, setType(boolean[]) choosing the shown columns
 * (year, month, day, hour, minute, second), setDate(Calendar) presetting them, build() and show().
 * The dialog shows one android.widget.NumberPicker per chosen column between a "取消" and a
 * "确定" button; "确定" hands onTimeSelect the preset date with the chosen columns replaced.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    /** Columns in setType order: year, month, day, hour, minute, second. */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int DAY = 2;

    public interface OnTimeSelectListener {
        /**
         * @param v the view given to show, null here as show() takes none
         */
        void onTimeSelect(Date date, View v);
    }

    private final Dialog dialog;

    private TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type,
                           final Calendar date) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button submit = new Button(context);
        submit.setText("确定");
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, half);
        buttons.addView(submit, half);
        root.addView(buttons);

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) {
                continue;
            }
            // Calendar months count from 0, the month column from 1.
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            pickers[i] = new NumberPicker(context);
            pickers[i].setMinValue(MIN[i]);
            pickers[i].setMaxValue(MAX[i]);
            pickers[i].setValue(date.get(FIELDS[i]) + offset);
            columns.addView(pickers[i]);
            TextView label = new TextView(context);
            label.setText(LABELS[i]);
            columns.addView(label);
        }
        root.addView(columns);
        dialog.setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar selected = (Calendar) date.clone();
                // The day starts at 1 so a change of month cannot roll it over; the chosen day is
                // set last, kept within the chosen month.
                selected.set(Calendar.DAY_OF_MONTH, 1);
                for (int i = 0; i < FIELDS.length; i++) {
                    if (pickers[i] != null && i != DAY) {
                        int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                        selected.set(FIELDS[i], pickers[i].getValue() - offset);
                    }
                }
                int day = pickers[DAY] != null ? pickers[DAY].getValue() : date.get(Calendar.DAY_OF_MONTH);
                selected.set(Calendar.DAY_OF_MONTH,
                        Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
                dialog.dismiss();
                listener.onTimeSelect(selected.getTime(), null);
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(context, listener, type, date);
        }
    }
}
