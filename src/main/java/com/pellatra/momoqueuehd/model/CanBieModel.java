/*
 * Plain data holder for one meal period row, with identifiers, a name, start and end time strings,
 * audit fields and two flags. Instances order themselves by SeqID through compareTo, so sorting a
 * list puts lower SeqID values first.
 */
package com.pellatra.momoqueuehd.model;

/**
 * 餐别
 */

public class CanBieModel implements Comparable<CanBieModel>{

    private String UID;
    /**
     * SeqID is the only field compareTo reads; changing it changes where this item sorts.
     */
    private int SeqID;
    private int StoreID;
    private String CBName;
    /**
     * Start and end times are kept as plain strings; nothing here parses or checks them.
     */
    private String StartTime;
    private String EndTime;
    private String AddUser;
    private String AddTime;
    private String UpdateUser;
    private String UpdateTime;
    private String Memo;
    private boolean IsEnable;
    private boolean CanPreordain;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getSeqID() {
        return SeqID;
    }

    public void setSeqID(int seqID) {
        SeqID = seqID;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public String getCBName() {
        return CBName;
    }

    public void setCBName(String CBName) {
        this.CBName = CBName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String addUser) {
        AddUser = addUser;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String updateUser) {
        UpdateUser = updateUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    /**
     * Named isIsEnable, built from the field name IsEnable, while the setter is setIsEnable.
     */
    public boolean isIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(boolean isEnable) {
        IsEnable = isEnable;
    }

    public boolean isCanPreordain() {
        return CanPreordain;
    }

    public void setCanPreordain(boolean canPreordain) {
        CanPreordain = canPreordain;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with string fields wrapped in single quotes;
        // null strings print as null.
        return "CanBieModel{" +
                "UID='" + UID + '\'' +
                ", SeqID=" + SeqID +
                ", StoreID=" + StoreID +
                ", CBName='" + CBName + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", Memo='" + Memo + '\'' +
                ", IsEnable=" + IsEnable +
                ", CanPreordain=" + CanPreordain +
                '}';
    }

    @Override
    public int compareTo(CanBieModel o) {
        // The difference of the two SeqIDs gives the order: SeqID 3 against 7 returns -4, so the
        // first sorts earlier; equal SeqIDs return 0 with no tie-break, so no other field affects
        // the order.
        return this.getSeqID() - o.getSeqID();
    }
}
