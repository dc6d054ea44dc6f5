/*
 * Holds one queue ticket as a BaseModel: desk type, customer phone, queue number, party size,
 * status, times, store and group, member details, a source code, and eleven free memo fields. Two
 * constructors fill different subsets of these fields; anything left unset stays null or 0 until a
 * setter writes it. The getters and setters read and write single fields with no checks. toString
 * renders every field for logging.
 */
package com.pellatra.momoqueuehd.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class LicensePrintPlate extends BaseModel {

    /**
     * ID and every other int field default to 0, and every String field defaults to null; neither
     * constructor assigns ID.
     */
    int ID;
    String UID;
    String deskTypeUID;                //桌型UID
    String deskTypeName;               //桌位类型名称
    String phone;               //客户手机号
    int   queu_number;                //排号号码
    String peopleNumber;               //就餐人数
    int  states;                //排队状态
    String time;                //排号时间
    int  StoreID;
    int GroupID;                //集团key
    String AddTime;             //新建时间
    String AddUser;             //新增用户
    String UpdateTime;          //最后修改时间
    String UpdateUser;          //修改用户

    String OpenID;
    String MemberUID;           //会员UID
    String MemberName;          //会员姓名
    int Source;                 //排号来源
    /**
     * Memo is assigned by the longer constructor or its setter, while MemoName is written only
     * through setMemoName.
     */
    String Memo;                //备注
    String MemoName;            //备注名称

    /**
     * Memo1 to Memo10 are written only through their setters; neither constructor touches them.
     */
    String Memo1;               //自定义1
    String Memo2;               //自定义2
    String Memo3;               //自定义3
    String Memo4;               //自定义4
    String Memo5;               //自定义5
    String Memo6;               //自定义6
    String Memo7;               //自定义7
    String Memo8;               //自定义8
    String Memo9;               //自定义9
    String Memo10;              //自定义10

    /**
     * Leaves every field at its Java default, so the caller fills the record through setters.
     */
    public LicensePrintPlate() {
    }

    /**
     * Builds a basic ticket. AddTime, UpdateTime, OpenID, the member fields, Source and all memo
     * fields stay unset.
     */
    public LicensePrintPlate(String UID, String deskTypeUID, String deskTypeName, String phone, int queu_number, String peopleNumber, int states, String time, int storeID, int groupID, String addUser, String updateUser) {
        this.UID = UID;
        this.deskTypeUID = deskTypeUID;
        this.deskTypeName = deskTypeName;
        this.phone = phone;
        this.queu_number = queu_number;
        this.peopleNumber = peopleNumber;
        this.states = states;
        this.time = time;
        // The parameters are lower camel case, so the capitalised fields can be assigned without
        // this.
        StoreID = storeID;
        GroupID = groupID;
        AddUser = addUser;
        UpdateUser = updateUser;
    }


    /**
     * Builds a ticket that also carries member details and its source. Unlike the shorter
     * constructor it sets OpenID, MemberUID, MemberName, Source, AddTime and Memo, but UpdateTime,
     * MemoName and Memo1 to Memo10 stay unset. Mind the parameter order: time follows addTime, not
     * states.
     */
    public LicensePrintPlate(String UID, String deskTypeUID, String deskTypeName, String phone, int queu_number, String peopleNumber, int states,
                             int storeID, int groupID, String openID, String memberUID, String memberName, int source, String addTime, String time, String memo, String addUser, String updateUser) {
        this.UID = UID;
        this.deskTypeUID = deskTypeUID;
        this.deskTypeName = deskTypeName;
        this.phone = phone;
        this.queu_number = queu_number;
        this.peopleNumber = peopleNumber;
        this.states = states;
        StoreID = storeID;
        GroupID = groupID;
        OpenID = openID;
        MemberUID = memberUID;
        MemberName = memberName;
        Source = source;
        AddTime = addTime;
        this.time = time;
        Memo = memo;
        AddUser = addUser;
        UpdateUser = updateUser;
    }

    /**
     * The accessors below only read or write the matching field, so null strings and any int value
     * pass through unchanged.
     */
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    /**
     * The accessor names keep the field spelling queu_number.
     */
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

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    /**
     * Lists every field and wraps String values in single quotes, so a null field prints as
     * phone='null'.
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
                '}';
    }
}
