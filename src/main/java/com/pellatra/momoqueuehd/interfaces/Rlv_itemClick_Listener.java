/*
 * A generic callback that receives the object of the clicked RecyclerView item.
 */
package com.pellatra.momoqueuehd.interfaces;

/**
 * Description : RecyclerView 列表的item点击监听
 */

public interface Rlv_itemClick_Listener<T> {

    void itemClick(T object);

}
