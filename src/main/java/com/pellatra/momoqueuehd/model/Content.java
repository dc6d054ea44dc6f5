/*
 * Describes one call to make: an int invoke type, a method name and an optional list of string
 * parameters, passed around as a simple value object.
 */
package com.pellatra.momoqueuehd.model;

import java.util.List;

public class Content {
    /**
     * 调用方法的类型
     */
    private int invokeType;
    /**
     * 调用的方法名
     */
    private String methodName;
    private List<String> sendParams;

    /**
     * With this constructor sendParams stays null until setSendParams is called.
     */
    public Content(int invokeType, String methodName) {
        this.invokeType = invokeType;
        this.methodName = methodName;
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through getSendParams.
     */
    public Content(int invokeType, String methodName, List<String> sendParams) {
        this.invokeType = invokeType;
        this.methodName = methodName;
        this.sendParams = sendParams;
    }

    public int getInvokeType() {
        return invokeType;
    }

    public void setInvokeType(int invokeType) {
        this.invokeType = invokeType;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<String> getSendParams() {
        return sendParams;
    }

    public void setSendParams(List<String> sendParams) {
        this.sendParams = sendParams;
    }

}
