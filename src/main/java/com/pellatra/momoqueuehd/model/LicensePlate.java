/*
 * Holds a record of identifiers, desk type, phone, queue number, party size, state, store and
 * group, member details, memos and audit fields as plain fields with getters and setters,
 * extending DBFlow's BaseModel. Two constructors fill overlapping subsets, and the longer one adds
 * member, source and memo values to the shorter one's set. Fields neither constructor touches,
 * namely ID, callNum, QRCodeUrl, Url, UpdateTime, MemoName and Memo1 to Memo10, are set only
 * through setters or direct access. toString prints every field except callNum.
 */
package com.pellatra.momoqueuehd.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class LicensePlate extends BaseModel {

    /**
     * Fields are package-private, so code in the same package can read and write them directly
     * without the setters. Neither constructor sets this int, so it stays 0 unless setID is
     * called.
     */
    int ID;         // 流水号
    /**
     * Starts as an empty string rather than null, unlike the other string fields, so getAddTime on
     * a no-argument instance returns "" until it is set.
     */
    String AddTime = "";
    /**
     * No constructor sets this field and toString leaves it out, so it is visible only through
     * getCallNum.
     */
    int callNum;

    public int getCallNum() {
        return callNum;
    }

    public void setCallNum(int callNum) {
        this.callNum = callNum;
    }

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Neither constructor assigns QRCodeUrl or Url; they are filled only through their setters.
     */
    String QRCodeUrl;
    String Url;

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String openID) {
        OpenID = openID;
    }

    public String getMemberUID() {
        return MemberUID;
    }

    public void setMemberUID(String memberUID) {
        MemberUID = memberUID;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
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

    /**
     * OpenID, MemberUID, MemberName and Source are assigned only by the longer constructor or by
     * their setters, so the shorter constructor leaves them null and 0.
     */
    String OpenID;
    String MemberUID;
    String MemberName;
    int Source;
    /**
     * Neither constructor assigns UpdateTime, though both assign UpdateUser, so a newly
     * constructed record can carry an update user with a null update time.
     */
    String UpdateTime;
    String AddUser;
    String UpdateUser;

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

    /**
     * Memo is set by the longer constructor, while MemoName and Memo1 to Memo10 are set only
     * through setters.
     */
    String Memo;
    String MemoName;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Kept apart from AddTime: both constructors take each as its own parameter and store them
     * independently.
     */
    String time;

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    int StoreID;

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    int GroupID;

    String deskTypeName;

    public String getDeskTypeName() {
        return deskTypeName;
    }

    public void setDeskTypeName(String deskTypeName) {
        this.deskTypeName = deskTypeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getQueu_number() {
        return queu_number;
    }

    public void setQueu_number(int queu_number) {
        this.queu_number = queu_number;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getDeskTypeUID() {
        return deskTypeUID;
    }

    public void setDeskTypeUID(String deskTypeUID) {
        this.deskTypeUID = deskTypeUID;
    }

    /**
     * Party size is held as a String here, so callers that compare or add it must parse it first.
     */
    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    /**
     * 流水号
     */
    String UID;

    /**
     * 桌台类型ID
     */
    String deskTypeUID;
    String phone;
    /**
     * 排队号码
     */
    int queu_number;

    /**
     * 人数
     */
    String peopleNumber;
    /**
     * Stored as given, with no range check in setStates or the constructors.
     */
    int states;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }


    /**
     * Leaves every field at its Java default except AddTime, which starts as an empty string.
     */
    public LicensePlate() {

    }

    /**
     * The String parameters time and addTime sit side by side, and the longer constructor orders
     * them differently, so swapped arguments compile without any error.
     */
    public LicensePlate(String UID, String deskTypeUID, String deskTypeName, String phone,
                        int queu_number, String peopleNumber, int states, String time,
                        String addTime, int storeID, int groupID,
                        String addUser, String updateUser) {
        this.UID = UID;
        this.deskTypeUID = deskTypeUID;
        this.deskTypeName = deskTypeName;
        this.phone = phone;
        this.queu_number = queu_number;
        this.peopleNumber = peopleNumber;
        this.states = states;
        this.time = time;
        this.AddTime = addTime;
        this.StoreID = storeID;
        this.GroupID = groupID;
        this.AddUser = addUser;
        this.UpdateUser = updateUser;
    }

    /**
     * Parameter order differs from the shorter constructor: storeID and groupID come before the
     * member fields, and addTime comes before memo and time.
     */
    public LicensePlate(String UID, String deskTypeUID, String deskTypeName, String phone,
                        int queu_number, String peopleNumber, int states, int storeID,
                        int groupID, String openID, String memberUID,
                        String memberName, int source, String addTime,
                        String memo, String time, String addUser, String updateUser) {
        this.UID = UID;
        this.deskTypeUID = deskTypeUID;
        this.deskTypeName = deskTypeName;
        this.phone = phone;
        this.queu_number = queu_number;
        this.peopleNumber = peopleNumber;
        this.states = states;
        this.StoreID = storeID;
        this.GroupID = groupID;
        this.OpenID = openID;
        this.MemberUID = memberUID;
        this.MemberName = memberName;
        this.Source = source;
        this.AddTime = addTime;
        this.time = time;
        this.Memo = memo;
        this.AddUser = addUser;
        this.UpdateUser = updateUser;
    }

    /**
     * String fields are wrapped in single quotes and a null prints as the word null. For example,
     * a null phone gives phone='null'.
     */
    @Override
    public String toString() {
        return "LicensePlate{" +
                "ID=" + ID +
                ", UID='" + UID + '\'' +
                ", deskTypeUID='" + deskTypeUID + '\'' +
                ", deskTypeName='" + deskTypeName + '\'' +
                ", phone='" + phone + '\'' +
                ", queu_number=" + queu_number +
                ", peopleNumber='" + peopleNumber + '\'' +
                ", states=" + states +
                ", time='" + time + '\'' +
                ", StoreID=" + StoreID +
                ", GroupID=" + GroupID +
                ", OpenID='" + OpenID + '\'' +
                ", MemberUID='" + MemberUID + '\'' +
                ", MemberName='" + MemberName + '\'' +
                ", Source=" + Source +
                ", AddTime='" + AddTime + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", UpdateTime='" + UpdateTime + '\'' +
                ", UpdateUser='" + UpdateUser + '\'' +
                ", Memo1='" + Memo1 + '\'' +
                ", QRCodeUrl='" + QRCodeUrl + '\'' +
                ", Memo='" + Memo + '\'' +
                ", MemoName='" + MemoName + '\'' +
                ", Memo2='" + Memo2 + '\'' +
                ", Memo3='" + Memo3 + '\'' +
                ", Memo4='" + Memo4 + '\'' +
                ", Memo5='" + Memo5 + '\'' +
                ", Memo6='" + Memo6 + '\'' +
                ", Memo7='" + Memo7 + '\'' +
                ", Memo8='" + Memo8 + '\'' +
                ", Memo9='" + Memo9 + '\'' +
                ", Memo10='" + Memo10 + '\'' +
                ", Url='" + Url + '\'' +
                '}';
    }
}
