/*
 * Tab-strip adapter for desk types: each row shows a desk type name and its people count, and one
 * row is marked as selected. A click restyles the old and new rows, then reports the clicked
 * position as a string to the listener. Only the red or grey styling depends on the selection,
 * which lives in selectedPosition.
 */
package com.pellatra.momoqueuehd.data;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.interfaces.Rlv_itemClick_Listener;
import com.pellatra.momoqueuehd.model.EnabledDeskType;

import java.util.List;

public class Main_Rlv_enableDeskType_Apapters extends BaseAdapters<EnabledDeskType> implements View.OnClickListener {

    /**
     * Starts at 0, so the first row is highlighted before any click.
     */
    private int selectedPosition;
    private Rlv_itemClick_Listener<String> rlv_itemClick_listener;

    public Main_Rlv_enableDeskType_Apapters(Context context, int layoutId, List<EnabledDeskType> datas,
                                            Rlv_itemClick_Listener<String> listener) {
        super(context, layoutId, datas);
        this.rlv_itemClick_listener=listener;

    }


    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, EnabledDeskType item) {

        BaseViewHolder baseViewHolder=(BaseViewHolder) holder;

        TextView tv_enabledDeskName= baseViewHolder.getView(R.id.tv_mian_enable_deskType_name);
        TextView tv_enabledDeskTypeNum = baseViewHolder.getView(R.id.tv_mian_enable_num);

        int countPeople = item.getCountPeople();
        // For example, a count of 150 shows "99+", and 99 shows "99".
        String stringCount = countPeople>99 ?"99+" : ""+countPeople;

        tv_enabledDeskName.setText(item.getName());
        tv_enabledDeskTypeNum.setText(stringCount);
        // The tag holds the bound position, which onClick reads back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

        if (position==selectedPosition){
            tv_enabledDeskName.setTextColor(Color.parseColor("#D73047"));
            tv_enabledDeskName.setBackgroundResource(R.drawable.main_tv_border_bottom_line);
            tv_enabledDeskTypeNum.setBackgroundResource(R.drawable.square_radius_red);
        }else {
            tv_enabledDeskName.setTextColor(Color.parseColor("#615F60"));
            tv_enabledDeskName.setBackgroundResource(R.drawable.main_rlv_desktype_bg);
            tv_enabledDeskTypeNum.setBackgroundResource(R.drawable.square_radius_gray);

        }

    }

    @Override
    public void onClick(View v) {
        int clickPosition = (int) v.getTag();
        // Redraws the previously selected row before the index moves, so it loses its highlight;
        // setPosition then redraws the new one.
        notifyItemChanged(selectedPosition);
        setPosition(clickPosition);
        rlv_itemClick_listener.itemClick(String.valueOf(clickPosition));
    }

    public void setPosition(int position) {
        this.selectedPosition = position;
        notifyItemChanged(position);
    }
}
