/*
 * Desk type selection data: a DBFlow BaseModel with package-private fields for identity, grouping,
 * display position, dining time, a WeChat marker, a description, audit strings and a set of memo
 * strings. Identity rests on UID alone, as hashCode and equals both use it, so sets and maps treat
 * two instances with the same UID as one entry whatever their other fields hold.
 */
package com.pellatra.momoqueuehd.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * 座位选择数据
 */

public class EnabledDeskType extends BaseModel {

    /**
     * hashCode dereferences this field, so it must be set before an instance goes into a hash set
     * or map.
     */
    String UID;

    String Name;

    /**
     * peopleNumber is separate from countPeople further down; each has its own getter and setter,
     * and neither is derived from the other here.
     */
    int peopleNumber;

    int StoreID;

    /**
     * StoreID and GroupID are plain ints with no checks; the four-argument constructor sets them.
     */
    int GroupID;

    /**
     * 位置,显示用
     */
    int DisplayLoc;
    /**
     * 用餐时间
     */

    int DeskTime;
    /**
     * 是否微信台位
     */
    int IsWeChat;
    /**
     * 特色描述
     */
    String StoreDescribe;

    /**
     * Audit fields and the memo strings below are plain carried values; the class only stores them
     * and prints them in toString.
     */
    String AddTime;
    String AddUser;
    String UpdateTime;
    String UpdateUser;
    String Memo;
    String MemoName;
    String Memo1;
    String Memo2;
    String Memo3;
    String Memo4;
    String Memo5;
    String Memo6;
    String Memo7;
    String Memo8;
    String Memo9;
    String Memo10;

    /**
     * 此款台位人数
     */
    int countPeople;

    /**
     * Backs countPeople; nothing here computes it, so callers set it.
     */
    public int getCountPeople() {
        return countPeople;
    }

    public void setCountPeople(int countPeople) {
        this.countPeople = countPeople;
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

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public String getMemoName() {
        return MemoName;
    }

    public void setMemoName(String memoName) {
        MemoName = memoName;
    }

    public String getMemo1() {
        return Memo1;
    }

    public void setMemo1(String memo1) {
        Memo1 = memo1;
    }

    public String getMemo2() {
        return Memo2;
    }

    public void setMemo2(String memo2) {
        Memo2 = memo2;
    }

    public String getMemo3() {
        return Memo3;
    }

    public void setMemo3(String memo3) {
        Memo3 = memo3;
    }

    public String getMemo4() {
        return Memo4;
    }

    public void setMemo4(String memo4) {
        Memo4 = memo4;
    }

    public String getMemo5() {
        return Memo5;
    }

    public void setMemo5(String memo5) {
        Memo5 = memo5;
    }

    public String getMemo6() {
        return Memo6;
    }

    public void setMemo6(String memo6) {
        Memo6 = memo6;
    }

    public String getMemo7() {
        return Memo7;
    }

    public void setMemo7(String memo7) {
        Memo7 = memo7;
    }

    public String getMemo8() {
        return Memo8;
    }

    public void setMemo8(String memo8) {
        Memo8 = memo8;
    }

    public String getMemo9() {
        return Memo9;
    }

    public void setMemo9(String memo9) {
        Memo9 = memo9;
    }

    public String getMemo10() {
        return Memo10;
    }

    public void setMemo10(String memo10) {
        Memo10 = memo10;
    }

    public int getDeskTime() {
        return DeskTime;
    }

    public void setDeskTime(int deskTime) {
        DeskTime = deskTime;
    }

    /**
     * Kept as an int, not a boolean, and returned as stored.
     */
    public int getIsWeChat() {
        return IsWeChat;
    }

    public void setIsWeChat(int isWeChat) {
        IsWeChat = isWeChat;
    }

    public String getStoreDescribe() {
        return StoreDescribe;
    }

    public void setStoreDescribe(String storeDescribe) {
        StoreDescribe = storeDescribe;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getDisplayLoc() {
        return DisplayLoc;
    }

    public void setDisplayLoc(int displayLoc) {
        DisplayLoc = displayLoc;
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

    /**
     * Sets only the key, name, store and group; numbers stay 0 and other strings null until set.
     */
    public EnabledDeskType(String UID, String name, int storeID, int groupID) {
        this.UID = UID;
        Name = name;
        StoreID = storeID;
        GroupID = groupID;
    }

    /**
     * Leaves every field at its default, UID included, so call setUID before hashing.
     */
    public EnabledDeskType() {
    }


    @Override
    public int hashCode() {
        // Hashes only UID, which keeps equal objects (same UID) in the same bucket; for example,
        // two instances with UID "A" but different names hash alike.
        return UID.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal.
        if (obj == null)
            return false;
        // A matching UID decides equality regardless of other fields: same UID, different Name and
        // peopleNumber still returns true.
        if (((EnabledDeskType) obj).getUID().equals(UID))
            return true;
        // Otherwise the superclass equals gives the answer.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including all memo strings.
        return "EnabledDeskType{" +
                "UID='" + UID + '\'' +
                ", Name='" + Name + '\'' +
                ", peopleNumber=" + peopleNumber +
                ", StoreID=" + StoreID +
                ", GroupID=" + GroupID +
                ", DisplayLoc=" + DisplayLoc +
                ", DeskTime=" + DeskTime +
                ", IsWeChat=" + IsWeChat +
                ", StoreDescribe='" + StoreDescribe + '\'' +
                ", AddTime='" + AddTime + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", Memo='" + Memo + '\'' +
                ", MemoName='" + MemoName + '\'' +
                ", Memo1='" + Memo1 + '\'' +
                ", Memo2='" + Memo2 + '\'' +
                ", Memo3='" + Memo3 + '\'' +
                ", Memo4='" + Memo4 + '\'' +
                ", Memo5='" + Memo5 + '\'' +
                ", Memo6='" + Memo6 + '\'' +
                ", Memo7='" + Memo7 + '\'' +
                ", Memo8='" + Memo8 + '\'' +
                ", Memo9='" + Memo9 + '\'' +
                ", Memo10='" + Memo10 + '\'' +
                ", countPeople=" + countPeople +
                '}';
    }
}
