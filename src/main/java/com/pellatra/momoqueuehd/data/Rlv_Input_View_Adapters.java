/*
 * Builds a keypad-style grid in which each item is a drawable resource id shown as an image. A tap
 * plays a short pulse on the tapped view and reports the item's position to the listener, except
 * the last item, which is reported as -1.
 */
package com.pellatra.momoqueuehd.data;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.interfaces.Rlv_itemClick_Listener;

import java.util.List;

public class Rlv_Input_View_Adapters extends BaseAdapters<Integer> implements View.OnClickListener {

    private Rlv_itemClick_Listener<Integer> rlv_itemClick_listener;


    public Rlv_Input_View_Adapters(Context mContext, int layoutId, List<Integer> mDatas, Rlv_itemClick_Listener<Integer> rlv_itemClick_listener) {
        super(mContext, layoutId, mDatas);
        this.rlv_itemClick_listener = rlv_itemClick_listener;
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position, Integer itemData) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        // A null item gets no image, tag or click listener, so it cannot be tapped.
        if (itemData != null) {
            holder.setImageViewRes(R.id.iv_number_ico, itemData);
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        final int position = (Integer) v.getTag();
        pulse(v);
        // With 12 items, position 11 is sent as -1 and positions 0 to 10 are sent as they are.
        rlv_itemClick_listener.itemClick(position==mDatas.size()-1?-1:position);

    }


    public void pulse(View v) {

        // Scales up to 120% and back to 100% on both axes, over the 500 ms set below.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.2f, 1.00f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.2f, 1.00f);
        ObjectAnimator.ofPropertyValuesHolder(v,scaleX, scaleY).setDuration(500).start();
    }



}
