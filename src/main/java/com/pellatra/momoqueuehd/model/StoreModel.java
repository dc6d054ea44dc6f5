/*
 * Holds one store's descriptive record, with ids, name, location text, contact, bank fields, brand
 * and CaiPu references, type values and a display flag, as a plain bean with a getter and setter
 * per field and no other behavior. Nothing validates input, so setters accept null strings and any
 * int. Unset ints read 0 and unset booleans false, which cannot be told apart from stored zeros or
 * false.
 */
package com.pellatra.momoqueuehd.model;

public class StoreModel {

    /**
     * UID is an int here, while Store.UID is a String, so copying between the two types needs an
     * explicit conversion.
     */
    private int UID;
    /**
     * GroupID and StoreType are ints but RegionID and PostCode are Strings, so leading zeros
     * survive only in the String fields.
     */
    private int GroupID;
    private String StoreName;
    private String Province;
    private String City;
    private String RegionID;
    private String Address;
    private String PostCode;
    private String ContactName;
    private String Telephone;
    /**
     * BankType is numeric while BankAccount and BankAccountName are Strings; nothing here ties the
     * type to the account values.
     */
    private int BankType;
    private String BankAccountName;
    private String BankAccount;
    /**
     * isIsSingleStore keeps the whole field name after the is prefix, so JavaBeans introspection
     * derives the property isSingleStore from it.
     */
    private boolean IsSingleStore;
    private String WeiXinID;
    private String AddTime;
    private String AddUser;
    private String UpdateTime;
    private String UpdateUser;
    private String CaiPuUID;
    private String CaiPuName;
    private String BrandUID;
    private String BrandName;
    private int StoreType;
    private int DistributionCenterID;
    /**
     * JingDu, WeiDu and ImgUrl are typed Object, so they accept any value and a caller must check
     * the runtime type before casting; a wrong cast throws ClassCastException.
     */
    private Object JingDu;
    private Object WeiDu;
    private Object ImgUrl;
    private boolean IfShowInWeixin;

    public int getUID() {
        return UID;
    }

    /**
     * No range check: zero or negative ids are stored as given.
     */
    public void setUID(int UID) {
        this.UID = UID;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int GroupID) {
        this.GroupID = GroupID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String RegionID) {
        this.RegionID = RegionID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String PostCode) {
        this.PostCode = PostCode;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public int getBankType() {
        return BankType;
    }

    public void setBankType(int BankType) {
        this.BankType = BankType;
    }

    public String getBankAccountName() {
        return BankAccountName;
    }

    public void setBankAccountName(String BankAccountName) {
        this.BankAccountName = BankAccountName;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String BankAccount) {
        this.BankAccount = BankAccount;
    }

    public boolean isIsSingleStore() {
        return IsSingleStore;
    }

    public void setIsSingleStore(boolean IsSingleStore) {
        this.IsSingleStore = IsSingleStore;
    }

    public String getWeiXinID() {
        return WeiXinID;
    }

    public void setWeiXinID(String WeiXinID) {
        this.WeiXinID = WeiXinID;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getAddUser() {
        return AddUser;
    }

    public void setAddUser(String AddUser) {
        this.AddUser = AddUser;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String UpdateUser) {
        this.UpdateUser = UpdateUser;
    }

    public String getCaiPuUID() {
        return CaiPuUID;
    }

    public void setCaiPuUID(String CaiPuUID) {
        this.CaiPuUID = CaiPuUID;
    }

    public String getCaiPuName() {
        return CaiPuName;
    }

    public void setCaiPuName(String CaiPuName) {
        this.CaiPuName = CaiPuName;
    }

    public String getBrandUID() {
        return BrandUID;
    }

    public void setBrandUID(String BrandUID) {
        this.BrandUID = BrandUID;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public int getStoreType() {
        return StoreType;
    }

    public void setStoreType(int StoreType) {
        this.StoreType = StoreType;
    }

    public int getDistributionCenterID() {
        return DistributionCenterID;
    }

    public void setDistributionCenterID(int DistributionCenterID) {
        this.DistributionCenterID = DistributionCenterID;
    }

    public Object getJingDu() {
        return JingDu;
    }

    /**
     * Stores the reference itself, so a mutable object passed in stays shared with the caller.
     */
    public void setJingDu(Object JingDu) {
        this.JingDu = JingDu;
    }

    public Object getWeiDu() {
        return WeiDu;
    }

    public void setWeiDu(Object WeiDu) {
        this.WeiDu = WeiDu;
    }

    /**
     * Returns whatever object was set, possibly null, with no conversion to a String.
     */
    public Object getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(Object ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public boolean isIfShowInWeixin() {
        return IfShowInWeixin;
    }

    public void setIfShowInWeixin(boolean IfShowInWeixin) {
        this.IfShowInWeixin = IfShowInWeixin;
    }
}
