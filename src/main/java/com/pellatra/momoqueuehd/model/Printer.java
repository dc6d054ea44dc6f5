/*
 * Describes one printer by an int type, an address and a name, and saves or loads a single such
 * printer as Gson JSON in shared preferences under the PRINT_SET_TEXT key. savePrint logs and
 * writes the JSON; getPrint reads it back and returns null when the stored text is empty, so
 * callers must handle a missing printer.
 */
package com.pellatra.momoqueuehd.model;

import android.content.Context;
import android.util.Log;

import com.pellatra.momoqueuehd.util.CmmUtil;
import com.google.gson.Gson;

public class Printer {
    private static final String PRINT_SET = "PRINT_SET";
    private static final String PRINT_SET_TEXT = "PRINT_SET_TEXT";


    public enum Type {
        Blue, Net, USB
    }

    /**
     * Gson writes these fields under their exact names, so renaming one stops previously saved
     * JSON from filling it.
     */
    private int PrintType;
    private String Address;
    private String name;

    public Printer() {
    }

    public Printer(int printType, String address, String name) {
        PrintType = printType;
        Address = address;
        this.name = name;
    }

    public int getPrintType() {
        return PrintType;
    }

    public void setPrintType(int printType) {
        PrintType = printType;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static Printer getPrint(Context context) {
        String json = CmmUtil.getToSharedPreferences(context, PRINT_SET_TEXT);
        if (!"".equals(json)) {
            return new Gson().fromJson(json, Printer.class);
        }
        return null;
    }

    public static void savePrint(Context context, Printer printer) {
        String string = new Gson().toJson(printer);
        Log.i("savePrint: ", string);
        CmmUtil.saveToSharedPreferences(context, PRINT_SET_TEXT, string);
    }

}
