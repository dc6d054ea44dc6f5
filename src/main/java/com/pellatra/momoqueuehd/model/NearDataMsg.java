/*
 * Bundles the figures for one desk type, namely its uid and name, a call number, a take number and
 * a wait count, into one mutable value that the constructor fills in full and setters can change.
 * No checks are made, so null strings or a negative count pass through unchanged.
 */
package com.pellatra.momoqueuehd.model;

public class NearDataMsg {

    private String deskTypeUid;
    private String deskTypeName;
    private String callNumber;
    private String takeNumber;
    /**
     * A primitive int, so unlike the number strings it can never be null.
     */
    private int waitPerson;


    public NearDataMsg(String deskTypeUid, String deskTypeName, String callNumber, String takeNumber, int waitPerson) {
        this.deskTypeUid = deskTypeUid;
        this.deskTypeName = deskTypeName;
        this.callNumber = callNumber;
        this.takeNumber = takeNumber;
        this.waitPerson = waitPerson;
    }

    public String getDeskTypeUid() {
        return deskTypeUid;
    }

    public void setDeskTypeUid(String deskTypeUid) {
        this.deskTypeUid = deskTypeUid;
    }

    public String getDeskTypeName() {
        return deskTypeName;
    }

    public void setDeskTypeName(String deskTypeName) {
        this.deskTypeName = deskTypeName;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getTakeNumber() {
        return takeNumber;
    }

    public void setTakeNumber(String takeNumber) {
        this.takeNumber = takeNumber;
    }

    public int getWaitPerson() {
        return waitPerson;
    }

    public void setWaitPerson(int waitPerson) {
        this.waitPerson = waitPerson;
    }
}
