/*
 * Holds a server reply with the fields of SendContent plus clientConnectionID. Its getters and
 * setters only read and write those private fields, so a Gson-style mapper can fill them by name.
 */
package com.pellatra.momoqueuehd.signalr;

public class SendResult {
    /**
     * clientConnectionID : string
     * tradeCode : string
     * storeID : 0
     * type : string
     * content : string
     */

    private String clientConnectionID;
    private String tradeCode;
    /**
     * An int, so it reads as 0 when no value has been set.
     */
    private int storeID;
    private String type;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStoreID() {
        return storeID;
    }

    public void setStoreID(int storeID) {
        this.storeID = storeID;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClientConnectionID() {
        return clientConnectionID;
    }

    public void setClientConnectionID(String clientConnectionID) {
        this.clientConnectionID = clientConnectionID;
    }
}
