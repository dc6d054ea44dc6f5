/*
 * Keypad adapter: each string becomes a button label, and a click reports that button's list
 * position to InputClickListener, which decides what the key means.
 */
package com.pellatra.momoqueuehd.data;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.pellatra.momoqueuehd.R;

import java.util.List;

public class MyInput_View_Adapters extends BaseAdapters<String> implements View.OnClickListener {

    InputClickListener inputClickListener;

    public MyInput_View_Adapters(Context context, int layoutId, List<String> datas, InputClickListener inputClickListener) {
        super(context, layoutId, datas);
        this.inputClickListener = inputClickListener;
    }


    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, String item) {
        BaseViewHolder baseViewHolder=(BaseViewHolder)holder;

        Button text= baseViewHolder.getView(R.id.btn_text);
        text.setText(item);

        // The "取号" key gets its own background and white text.
        if ("取号".equals(item)){
            text.setBackgroundResource(R.drawable.btn_input_quhao_bg);
            text.setTextColor(Color.WHITE);
        }

        // Below Lollipop, the row background is set to a color resource.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            baseViewHolder.itemView.setBackgroundResource(R.color.huise);
        }

        // The position travels in the button's tag, so the single shared listener can tell which
        // key was pressed.
        text.setTag(position);
        text.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int  clickPosition = (int) v.getTag();

        inputClickListener.itemClick(clickPosition);
    }

    public interface InputClickListener {

        void itemClick(int position);

    }
}
