/*
 * Base RecyclerView adapter that inflates one fixed layout per row into a BaseViewHolder and binds
 * each row by handing its position and list item to the subclass's convert. The list is held by
 * reference, so callers that change it must notify the adapter.
 */
package com.pellatra.momoqueuehd.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapters<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected int mLayoutId;
    protected List<T> mDatas;

    public BaseAdapters(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseViewHolder.get(mContext,parent,mLayoutId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder,int position) {
        convert(holder,position,mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Receives the holder typed as a plain ViewHolder, so subclasses cast it back to
     * BaseViewHolder.
     */
    public abstract void convert(RecyclerView.ViewHolder holder,int position,T item);


}
