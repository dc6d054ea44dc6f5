/*
 * Shows the enabled desk types as a list in which one row is marked as the current choice. Each
 * row has the type's name and its people count on two lines. The row at selectedIndex is drawn
 * selected at full opacity and every other row is dimmed. A tap is only reported to the listener
 * by position, and the highlight moves only when the caller passes that position back through
 * setIndex.
 */
package com.pellatra.momoqueuehd.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.model.EnabledDeskType;

import java.util.List;

public class MySelect_DeskType_Adapters extends BaseAdapters<EnabledDeskType> implements View.OnClickListener {
    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    private int selectedIndex=0;
    private Rlv_ItemClick_Listener rlv_itemClick_listener;


    public MySelect_DeskType_Adapters(Context mContext, int layoutId, List<EnabledDeskType> mDatas, Rlv_ItemClick_Listener rlv_itemClick_listener) {
        super(mContext, layoutId, mDatas);
        this.rlv_itemClick_listener = rlv_itemClick_listener;
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position, EnabledDeskType itemData) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        TextView textView = holder.getView(R.id.tv_desk_name);
        if ("0".equals(itemData.getUID())) {
            textView.setText(itemData.getName()+"\n"+itemData.getCountPeople());
        } else {
            textView.setText(itemData.getName()+"\n"+itemData.getCountPeople());
        }
        // Each bind resets both states, so a recycled row does not keep the highlight from the row
        // it showed before.
        if (selectedIndex==position){
            textView.setSelected(true);
            textView.setAlpha(1);
        }else{
            textView.setSelected(false);
            textView.setAlpha(0.6f);
        }
        // The position saved at bind time is what onClick reads back.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(this);
    }

    public void setIndex(int selectIndex){
        this.selectedIndex  =   selectIndex;
        // Only the row at the new index is rebound here.
        notifyItemChanged(selectIndex);
    }


    @Override
    public void onClick(View view) {
        // Reads the position tagged in convert and passes it on unchanged.
        int position = (Integer) view.getTag();
        rlv_itemClick_listener.deskType_itemClick(position);
    }


    public interface  Rlv_ItemClick_Listener{
        /***
         * pos   selected text
         */
        void deskType_itemClick(int pos);
    }



}
