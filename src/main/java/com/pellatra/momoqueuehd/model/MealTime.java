/*
 * Holds a list of DataBean records and serves as its own network callback. isdel keeps the given
 * time string on the instance, then sends MyApp.GroupID, MyApp.StoreID and that time through
 * HttpUtil.delTimeToNetQueuInfo, handing this object to MyObserver as the listener. When result
 * gets a reply that parses as true, local LicensePlate rows whose time is below the kept value are
 * deleted, so isdel must run before result and the time field is state shared by both.
 */
package com.pellatra.momoqueuehd.model;

import android.content.Context;

import com.pellatra.momoqueuehd.MyApp;
import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.pellatra.momoqueuehd.listeners.MyObserver;
import com.pellatra.momoqueuehd.util.HttpUtil;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MealTime implements NetRequestResult_Listener {

    /**
     * Null until setData runs; getData hands back the same list, not a copy.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One record per list entry; fields are unchecked, so unset ints stay 0, flags false and
     * strings null.
     */
    public static class DataBean {

        private String UID;
        private int SeqID;
        private int StoreID;
        private String CBName;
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

        public void setSeqID(int SeqID) {
            this.SeqID = SeqID;
        }

        public int getStoreID() {
            return StoreID;
        }

        public void setStoreID(int StoreID) {
            this.StoreID = StoreID;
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

        public void setStartTime(String StartTime) {
            this.StartTime = StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getAddUser() {
            return AddUser;
        }

        public void setAddUser(String AddUser) {
            this.AddUser = AddUser;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getUpdateUser() {
            return UpdateUser;
        }

        public void setUpdateUser(String UpdateUser) {
            this.UpdateUser = UpdateUser;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public String getMemo() {
            return Memo;
        }

        public void setMemo(String Memo) {
            this.Memo = Memo;
        }

        public boolean isIsEnable() {
            return IsEnable;
        }

        public void setIsEnable(boolean IsEnable) {
            this.IsEnable = IsEnable;
        }

        public boolean isCanPreordain() {
            return CanPreordain;
        }

        public void setCanPreordain(boolean CanPreordain) {
            this.CanPreordain = CanPreordain;
        }
    }

    /**
     * Boolean.parseBoolean returns true only for the text true in any letter case; null or any
     * other reply such as 1 leaves the table untouched.
     */
    @Override
    public void result(String result, String other) {
        if (Boolean.parseBoolean(result)) {
            // Compares against the time kept by isdel, so rows equal to it stay and only strictly
            // smaller ones are removed.
            SQLite.delete(LicensePlate.class).where(LicensePlate_Table.time.lessThan(time)).executeUpdateDelete();
        }
    }

    /**
     * Failures are swallowed: nothing is logged and no rows are deleted.
     */
    @Override
    public void error(Throwable e) {
    }

    /**
     * Each isdel call replaces this, so any later reply uses the most recently passed time.
     */
    private String time;
    public void isdel(Context context, String time) {
        this.time = time;
        new HttpUtil(null).delTimeToNetQueuInfo(MyApp.GroupID + "", MyApp.StoreID + "", time).subscribe(new MyObserver(context, this));
    }

    /**
     * Builds a new formatter per call and returns the current device date as year-month-day with
     * zero-padded fields, in the default time zone.
     */
    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
