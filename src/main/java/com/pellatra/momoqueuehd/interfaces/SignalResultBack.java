package com.pellatra.momoqueuehd.interfaces;

public interface SignalResultBack {

    /**
     * Passes the result text res together with an int code.
     */
    void resultBack(String res,int code);
}
