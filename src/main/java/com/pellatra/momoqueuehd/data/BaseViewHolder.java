/*
 * Row holder that inflates a layout and caches child views by id, so repeated binds of a recycled
 * row skip findViewById; the setters fill text or an image into those cached views.
 */
package com.pellatra.momoqueuehd.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    private Context mContext;
    private View mConvertView;

    public BaseViewHolder(Context context,View itemView,ViewGroup parent) {
        super(itemView);
        this.mContext = context;
        this.mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    public static BaseViewHolder get(Context context,ViewGroup parent,int layoutId) {
        // Inflates against parent for its layout params but with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId,parent,false);
        return new BaseViewHolder(context,itemView,parent);
    }

    /**
     * The generic return is an unchecked cast: asking for a TextView when the id points at another
     * view type fails with ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (null == view) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId,view);
        }
        return (T) view;
    }

    public void setTextView(int viewId,String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setButton(int viewId,String text) {
        Button button = getView(viewId);
        button.setText(text);
    }

    public void setImageViewRes(int viewId,int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
    }

}
