package com.pellatra.momoqueuehd.print;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.pellatra.momoqueuehd.model.Printer;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

/**
 * bluetooth manager
 * 管理蓝牙连接
 *
 */
public class BluetoothManager {
    /**
     *  设备
     */
    public static BluetoothDevice device;

    /**
     *  socket
     */
    public static BluetoothSocket socket;

    //连接指定id
    private static final UUID PRINTER_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * 建立连接
     * @param pairedDevices 所有配对的设备
     */
    public static void set(Set<BluetoothDevice> pairedDevices, Printer printer) {

        //按打印机地址选择设备
        if (device == null || !device.getAddress().equals(printer.getAddress())){
            // Picked again when another printer is set up, whose link replaces the old one. Stays
            // null when no paired device has this address.
            device = getDevice(pairedDevices, printer.getAddress());
            socket = null;
        }

        //建立socket连接
        if (socket == null && device != null) {
            try {
                // Built only while socket is null. A failed connect stores nothing, so the next
                // call tries again.
                socket = getSocket(device);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 建立连接
     * @param device d
     */
    public static BluetoothSocket getSocket(BluetoothDevice device) throws IOException {
        BluetoothSocket result;
        // 00001101-0000-1000-8000-00805F9B34FB is the standard Bluetooth Serial Port Profile UUID.
        result = device.createRfcommSocketToServiceRecord(PRINTER_UUID);        //建立接口
        try {
            // A failed connect closes the socket and is thrown to the caller.
            result.connect();                                                   //连接
        }catch (IOException e){
            result.close();
            throw e;
        }
        return result;
    }

    /**
     * 获取 连接设备
     * @param pairedDevices pairedDevices
     * @param mac mac
     */
    public static BluetoothDevice getDevice(Set<BluetoothDevice> pairedDevices, String mac) {
        for (BluetoothDevice device:pairedDevices) {
            // Exact, case-sensitive match against the stored printer address.
            if (device.getAddress().equals(mac)) {
                Log.i("getDevice: ",device.getName());
                return device;
            }
        }
        return null;
    }

    public String toString() {
        return "Now connecting bluetooth device is : " + device.getName() + " ;mac is : " + device.getAddress();
    }
}
