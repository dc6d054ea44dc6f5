/*
 * Holds a record with group and store ids, user id, password and token fields, contact fields,
 * flags and numeric settings as a Gson-mapped bean. save stores a caller-supplied JSON string
 * as-is under save_store_key in shared preferences, and getStore parses that string back into a
 * Store, returning null when nothing is stored. Because save takes raw JSON rather than a Store,
 * whatever shape the caller writes is what getStore later maps; keys that match no field are
 * ignored by Gson and missing ones leave defaults.
 */
package com.pellatra.momoqueuehd.model;

import android.content.Context;

import com.pellatra.momoqueuehd.util.CmmUtil;
import com.google.gson.Gson;

public class Store {
    /**
     * The one preferences key shared by save and getStore; changing it orphans any JSON already
     * saved.
     */
    private static final String SAVE_KEY = "save_store_key";
    /**
     * Field names are the JSON keys Gson matches, case included, so UID must stay UID to be filled
     * from saved text.
     */
    private String UID;
    /**
     * Ints and booleans default to 0 and false when a key is absent from the saved JSON, so a
     * missing GroupID reads as 0.
     */
    private int GroupID;
    private int StoreID;
    private String UserID;
    private String TrueName;
    private String Password;
    private String CurrentToken;
    private boolean AllStore;
    /**
     * Kept as one String value, not a collection.
     */
    private String StoreList;
    private String MACBind;
    private String Telephone;
    private String QQ;
    private String WXID;
    private String ShouQuanCode;
    private int CheckCode;
    private String LastCheckTime;
    private boolean IsManager;
    private boolean IsEnable;
    private double YouMian;
    private String PasswordBak;
    private String AddTime;
    private String AddUser;
    private String UpdateTime;
    private String UpdateUser;
    private String OtherAccountType;
    private String OtherUserName;
    private String OtherPassWord;
    private boolean IsGuestManager;
    private int YouMianBiLi;
    private int ZheKouBiLi;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getCurrentToken() {
        return CurrentToken;
    }

    public void setCurrentToken(String currentToken) {
        CurrentToken = currentToken;
    }

    public boolean isAllStore() {
        return AllStore;
    }

    public void setAllStore(boolean allStore) {
        AllStore = allStore;
    }

    public String getStoreList() {
        return StoreList;
    }

    public void setStoreList(String storeList) {
        StoreList = storeList;
    }

    public String getMACBind() {
        return MACBind;
    }

    public void setMACBind(String MACBind) {
        this.MACBind = MACBind;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWXID() {
        return WXID;
    }

    public void setWXID(String WXID) {
        this.WXID = WXID;
    }

    public String getShouQuanCode() {
        return ShouQuanCode;
    }

    public void setShouQuanCode(String shouQuanCode) {
        ShouQuanCode = shouQuanCode;
    }

    public int getCheckCode() {
        return CheckCode;
    }

    public void setCheckCode(int checkCode) {
        CheckCode = checkCode;
    }

    public String getLastCheckTime() {
        return LastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        LastCheckTime = lastCheckTime;
    }

    /**
     * The doubled is prefix comes from the field name IsManager; Gson reads fields, not getters,
     * so renaming this method does not affect parsing.
     */
    public boolean isIsManager() {
        return IsManager;
    }

    public void setIsManager(boolean isManager) {
        IsManager = isManager;
    }

    public boolean isIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(boolean isEnable) {
        IsEnable = isEnable;
    }

    public double getYouMian() {
        return YouMian;
    }

    public void setYouMian(double youMian) {
        YouMian = youMian;
    }

    public String getPasswordBak() {
        return PasswordBak;
    }

    public void setPasswordBak(String PasswordBak) {
        this.PasswordBak = PasswordBak;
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

    public String getOtherAccountType() {
        return OtherAccountType;
    }

    public void setOtherAccountType(String OtherAccountType) {
        this.OtherAccountType = OtherAccountType;
    }

    public String getOtherUserName() {
        return OtherUserName;
    }

    public void setOtherUserName(String OtherUserName) {
        this.OtherUserName = OtherUserName;
    }

    public String getOtherPassWord() {
        return OtherPassWord;
    }

    public void setOtherPassWord(String OtherPassWord) {
        this.OtherPassWord = OtherPassWord;
    }

    public boolean isIsGuestManager() {
        return IsGuestManager;
    }

    public void setIsGuestManager(boolean isGuestManager) {
        IsGuestManager = isGuestManager;
    }

    public int getYouMianBiLi() {
        return YouMianBiLi;
    }

    public void setYouMianBiLi(int YouMianBiLi) {
        this.YouMianBiLi = YouMianBiLi;
    }

    public int getZheKouBiLi() {
        return ZheKouBiLi;
    }

    public void setZheKouBiLi(int ZheKouBiLi) {
        this.ZheKouBiLi = ZheKouBiLi;
    }

    /**
     * Reads the string stored under SAVE_KEY and maps it with a new Gson instance; an empty string
     * yields null, while malformed JSON makes fromJson throw rather than return null.
     */
    public static Store getStore(Context context) {
        String json = CmmUtil.getToSharedPreferences(context, SAVE_KEY);
        // isEmpty is called directly, so this requires getToSharedPreferences to return a non-null
        // string when nothing was saved.
        if (json.isEmpty()) {
            return null;
        }

        return new Gson().fromJson(json, Store.class);
    }

    /**
     * Stores the text without parsing it, so invalid JSON is accepted here and only fails later in
     * getStore.
     */
    public static void save(Context context, String storeJson) {
        CmmUtil.saveToSharedPreferences(context, SAVE_KEY, storeJson);
    }
}
