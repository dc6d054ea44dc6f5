/*
 * Lists the enabled desk types, each with a text field for its people number. Every change to a
 * field's text is parsed and written to that row's EnabledDeskType and saved with update(). The
 * watcher is stored on the field under its own id, so a later bind can detach it before loading
 * new text. The interface method is another path: it takes the row index from the view's plain tag
 * and stores the typed number while the field has focus, or 0 when it does not.
 */
package com.pellatra.momoqueuehd.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.interfaces.Et_TextChanged;
import com.pellatra.momoqueuehd.model.EnabledDeskType;

import java.util.List;

public class Rlv_enabledDeskType_Adapters extends BaseAdapters<EnabledDeskType> implements Et_TextChanged {



    public Rlv_enabledDeskType_Adapters(Context mContext, int layoutId, List<EnabledDeskType> mDatas) {
        super(mContext, layoutId, mDatas);
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position, final EnabledDeskType itemData) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;

        // The label reads as the name followed by /人, for example A/人.
        holder.setTextView(R.id.tv_enableDeskType, itemData.getName() + "/人");
        EditText et_personNumber = holder.getView(R.id.et_personNumber);
        // A recycled holder still carries the watcher of the row it showed before: it goes first,
        // so setText does not store this row's number into that row.
        et_personNumber.removeTextChangedListener((TextWatcher) et_personNumber.getTag(R.id.et_personNumber));
        // This setText runs with no watcher attached, so loading the stored number triggers no
        // save.
        et_personNumber.setText(itemData.getPeopleNumber() + "");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence data, int i, int i1, int i2) {
                // Empty text counts as 0. For example, "" saves 0 and "12" saves 12.
                int number = 0;
                if (data.toString() == null || TextUtils.isEmpty(data.toString()) || "".equals(data.toString())) {
                    number = 0;
                } else {
                    number = Integer.valueOf(data.toString());
                }
                itemData.setPeopleNumber(number);
                // Every keystroke writes to the database, not only the finished value.
                itemData.update();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        et_personNumber.addTextChangedListener(watcher);
        // Stored under the field's id so the next bind of this holder can detach it.
        et_personNumber.setTag(R.id.et_personNumber, watcher);

    }

    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2, boolean hasFocus, View view) {

        // The row index comes from the view's plain tag, not from the id-keyed tag used for the
        // watcher.
        int index = (int) view.getTag();
        EnabledDeskType enabledDeskType = mDatas.get(index);
        // Without focus the number is stored as 0 whatever the text holds.
        enabledDeskType.setPeopleNumber(Integer.parseInt(hasFocus ? s.toString() : "0"));
        enabledDeskType.update();
    }


}
