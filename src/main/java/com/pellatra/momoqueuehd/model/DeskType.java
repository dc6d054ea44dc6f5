/*
 * Desk type record mapped to the DeskType table through DBFlow: it extends BaseModel, and
 * DeskType_Table reads and writes each private field through the getters and setters below, keyed
 * by UID. Beyond accessors it holds no logic.
 */
package com.pellatra.momoqueuehd.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 座位类型
 */

public class DeskType extends BaseModel {
    /**
     * uid
     */
    private String UID;
    /**
     * Name, StoreID and GroupID are stored as TEXT, INTEGER and INTEGER columns of the same names.
     */
    private String Name;
    private int StoreID;
    private int GroupID;
    /**
     * Add and update times are kept as strings; nothing here parses them.
     */
    private String AddTime;
    private String AddUser;
    private String UpdateTime;
    private String UpdateUser;
    /**
     * Written to the table as 1 or 0, and read back as false when the column is missing or null.
     */
    private boolean IfJiShi;
    private int JiShiMoShi;
    private int JiShiFeiYong;

    /**
     * UID is the table's primary key, used by the update, delete and exists lookups, so it must be
     * set before saving.
     */
    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String addUser) {
        AddUser = addUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String updateUser) {
        UpdateUser = updateUser;
    }

    public boolean isIfJiShi() {
        return IfJiShi;
    }

    public void setIfJiShi(boolean ifJiShi) {
        IfJiShi = ifJiShi;
    }

    public int getJiShiMoShi() {
        return JiShiMoShi;
    }

    public void setJiShiMoShi(int jiShiMoShi) {
        JiShiMoShi = jiShiMoShi;
    }

    public int getJiShiFeiYong() {
        return JiShiFeiYong;
    }

    public void setJiShiFeiYong(int jiShiFeiYong) {
        JiShiFeiYong = jiShiFeiYong;
    }
}
