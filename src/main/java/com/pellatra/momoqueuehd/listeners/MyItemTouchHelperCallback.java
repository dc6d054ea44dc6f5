/*
 * Long-press drag reordering for a RecyclerView. onMove reorders the list passed to the
 * constructor and then tells the adapter, so the list should be the one the adapter displays. Grid
 * layouts can drag in four directions and other layouts only vertically. Swipe flags are 0, so
 * onSwiped is never reached.
 */
package com.pellatra.momoqueuehd.listeners;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

/**
 * 长按拖动排序：直接交换传入的列表（与适配器共用同一个列表），不支持侧滑。
 */
public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private List<?> list;
    private RecyclerView.Adapter adapter;

    public MyItemTouchHelperCallback(Context context, List<?> list, RecyclerView.Adapter adapter) {
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 网格（平板）可上下左右拖动
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // The second argument is the swipe flags; 0 turns swiping off.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // 逐个相邻交换，保证跨多格拖动时其它项的顺序不变
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
