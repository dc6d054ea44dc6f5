/*
 * Lets the user pick a printer connection (a network printer by IPv4 address, a paired Bluetooth
 * device or an attached USB printer) and stores the choice with Printer.savePrint. Construction
 * inflates and binds the layout, builds the AlertDialog, then loads the saved printer, fills the
 * Bluetooth spinner and checks the saved type's radio button. onCheckedChanged keeps printer_type
 * and the visible input in step with the radio group, and it scans USB devices when USB is picked.
 * Spinner listeners record the chosen name and address in fields that save checks for the current
 * type, persists, and then follows by hiding the dialog and notifying the listener.
 */
package com.pellatra.momoqueuehd.view;

import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.interfaces.OtherEvent_Listeners;
import com.pellatra.momoqueuehd.model.Printer;
import com.pellatra.momoqueuehd.tool.ToastUtil;
import com.pellatra.momoqueuehd.util.BluetoothUtil;
import com.pellatra.momoqueuehd.util.CmmUtil;

import java.util.Set;

public class Dialog_Select_Printer extends AlertDialog.Builder implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rb_net)
    RadioButton rbNet;
    @BindView(R.id.rb_blue)
    RadioButton rbBlue;
    @BindView(R.id.rb_usb)
    RadioButton rbUsb;
    @BindView(R.id.rg_select_printer_type)
    RadioGroup rgSelectPrinterType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_net_ip)
    EditText etNetIp;
    @BindView(R.id.acsp_select_printer)
    AppCompatSpinner acspSelectPrinter;
    @BindView(R.id.usb_select_printer)
    AppCompatSpinner usbSelectPrinter;
    @BindView(R.id.ll_printer)
    LinearLayout llPrinter;
    @BindView(R.id.btn_print_save)
    Button btnPrintSave;
    private AlertDialog alertDialog;
    private Printer save_printer;
    /**
     * Spinner position of the saved Bluetooth printer among the paired devices; it stays 0 when
     * nothing is saved or no address matches.
     */
    private int Blue_index = 0;
    /**
     * Ordinal of the chosen Printer.Type, which save branches on; it starts as Net, so with no
     * saved printer and no radio change save checks the IP field.
     */
    private int printer_type = Printer.Type.Net.ordinal();
    /**
     * Set by the Bluetooth spinner; address is also overwritten with the typed IP when a network
     * printer is saved.
     */
    private String name, address;
    private String[] printer_Name;
    private String[] printer_Address;
    private BluetoothAdapter bluetoothAdapter;
    private Unbinder unbinder;
    /**
     * Passed to the activity's startActivityForResult, so the answer to the enable-Bluetooth
     * prompt arrives in that activity's onActivityResult under this code, not in this dialog.
     */
    private final int requestCode = 233;//请求打开蓝牙返回code
    /**
     * Four fixed slots that the USB spinner shows as they are; requestPerission writes only slot
     * 0, so slots 1 to 3 keep their empty strings and show as blank rows.
     */
    private String[] usb_printer_Name = new String[]{"", "", "", ""};
    private String[] usb_printer_Address = new String[]{"", "", "", ""};
    private String usb_name, usb_address;
    /**
     * Action of the broadcast sent when the user answers the system USB permission prompt.
     */
    private static final String ACTION_USB_PERMISSION = "com.usb.printer.USB_PERMISSION";
    private PendingIntent mPermissionIntent;
    private UsbManager mUsbManager;

    /**
     * Views are bound before initData, which fills them from the saved printer, and create()
     * builds the dialog from the view just set.
     */
    public Dialog_Select_Printer(final Activity activity, OtherEvent_Listeners otherEvent_listeners) {
        super(activity);
        this.otherEvent_listeners = otherEvent_listeners;
        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_printer, null);
        setView(dialog_view);
        // Back presses and outside taps cannot close it, so it stays open until hide runs, as save
        // does after a successful save.
        setCancelable(false);
        unbinder = ButterKnife.bind(this, dialog_view);
        alertDialog = create();
        initData(activity);
    }


    private void initData(Activity activity) {
        //初始化数据
        save_printer = Printer.getPrint(getContext());
        getBlue_Printer(activity);//刷新蓝牙打印机列表

        // Registered before the saved type's button is checked, so setChecked runs
        // onCheckedChanged, which sets printer_type, the title and visibility, and for USB starts
        // the device scan.
        rgSelectPrinterType.setOnCheckedChangeListener(this);
        // The saved Bluetooth printer is preselected, else the first paired device.
        acspSelectPrinter.setSelection(Blue_index);
        // With nothing saved, no radio button is checked here and printer_type stays Net.
        if (save_printer != null) {//如果打印机配置不为空

            if (save_printer.getPrintType() == Printer.Type.Blue.ordinal()) {//设置选择的类型
                rbBlue.setChecked(true);
            } else if (save_printer.getPrintType() == Printer.Type.Net.ordinal()) {
                rbNet.setChecked(true);
                etNetIp.setText(save_printer.getAddress());
            } else {
                rbUsb.setChecked(true);
            }
        }
    }

    /**
     * 初始化并蓝牙打印机初始化Spinner
     */
    private void getBlue_Printer(Activity activity) {
        // The paired list is read only in the enabled branch; in the other two branches the
        // spinner gets no adapter and name and address stay null, so a Bluetooth save shows the
        // pairing toast.
        bluetoothAdapter = BluetoothUtil.getBTAdapter();
        if (bluetoothAdapter == null) {
            CmmUtil.showToast(getContext(), "该设备不支持蓝牙");
        } else if (!bluetoothAdapter.isEnabled()) //打开点亮蓝牙
        {
            //使用startActivityForResult()方法，返回的requestCode为请求码
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, this.requestCode);
        } else//蓝牙打开模式
        {
            Set<BluetoothDevice> pairedDevices = BluetoothUtil.getBluetoothDevices(bluetoothAdapter);
            if (pairedDevices.size() == 0) {
                CmmUtil.showToast(getContext(), "未找到配对的设备，若使用请先去配对");
            } else {
                // 初始化打印机信息数组
                printer_Name = new String[pairedDevices.size()];
                printer_Address = new String[pairedDevices.size()];
                int i = 0;
                // 存储打印机信息
                for (BluetoothDevice bluetoothDevice : pairedDevices) {
                    printer_Name[i] = bluetoothDevice.getName();
                    printer_Address[i] = bluetoothDevice.getAddress();
                    if (save_printer != null) {
                        if (bluetoothDevice.getAddress().equals(save_printer.getAddress())) {
                            Blue_index = i;
                        }
                    }
                    i++;
                }
                // The spinner shows names only, and a position maps back into printer_Address, so
                // both arrays must stay in the same order.
                acspSelectPrinter.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, printer_Name));
                acspSelectPrinter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    // The spinner also reports its initial selection, so the preselected device
                    // is picked without a tap.
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        name = printer_Name[position];
                        address = printer_Address[position];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }
    }

    /**
     *  获取USB列表
     *  */
    public void requestPerission(Context context) {
        // Scans attached USB devices, asks permission for each one whose first interface is of the
        // printer class, and fills the USB spinner from the result.
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
                ACTION_USB_PERMISSION), 0);

        for (UsbDevice dev: mUsbManager.getDeviceList().values()) {
            Log.w("UsbDevice:", "UsbDevice" + dev.getDeviceName());
            // Only interface 0 is checked, so a device whose printer interface sits at another
            // index is skipped.
            if (dev.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER ) {//设备类7，这里只处理打印机
                mUsbManager.requestPermission(dev, mPermissionIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Each match writes slot 0, so with two USB printers attached the one visited
                    // last is listed; getProductName needs API 21, and concatenation turns a null
                    // product name into the text "null".
                    usb_printer_Name[0] = dev.getProductName() + "";
                }else {
                    usb_printer_Name[0] = "USB" + 0;
                }
                // The device id, as text, is what is saved as the USB printer's address.
                usb_printer_Address[0] = dev.getDeviceId() + "";
            }
        }
        // An empty slot 0 means no printer-class device was found, and the spinner keeps whatever
        // adapter it had.
        if (usb_printer_Name[0].isEmpty()) {
            ToastUtil.showShort(getContext(), "未找到打印机");
        } else
        {
            usbSelectPrinter.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, usb_printer_Name));
            usbSelectPrinter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    usb_name = usb_printer_Name[position];
                    usb_address = usb_printer_Address[position];
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /**
     * 保存事件
     */
    @OnClick(R.id.btn_print_save)
    public void onViewClicked() {
        save();
    }

    /**
     * Builds a Printer for the current printer_type and returns early with a toast when its input
     * is missing or invalid, so the dialog stays open for another try.
     */
    private void save() {

        Printer printer = null;

        if (printer_type == Printer.Type.Blue.ordinal()) {
            Log.w("bule_info:", "adress:" + address + ",name:" + name);
            // Empty strings are rejected as well as null, which also covers a device that reports
            // an empty name.
            if (address == null || name == null || address.equals("") || name.equals("")) {
                Log.e("bule_info:", "adress:" + address + ",name:" + name);
                CmmUtil.showToast(getContext(), "获取蓝牙打印机信息失败，请先进行与打印机配对");
                return;
            } else {
                printer = new Printer(Printer.Type.Blue.ordinal(), address, name);
            }
        } else if (printer_type == Printer.Type.Net.ordinal()) {
            // Spaces around the typed text are trimmed before the empty and IPv4 checks, and the
            // result replaces the Bluetooth address field.
            address = etNetIp.getText().toString().trim();
            if (address.isEmpty()) {
                CmmUtil.showToast(getContext(), "请输入ip地址");
                return;
            } else if (!new CmmUtil().isIpv4(address)) {
                CmmUtil.showToast(getContext(), "ip地址输入有误");
                return;
            }
            // name is whatever the Bluetooth spinner last selected and may be null here.
            printer = new Printer(Printer.Type.Net.ordinal(), address, name);
        } else if (printer_type == Printer.Type.USB.ordinal()) {
            // Selecting one of the blank slots sets usb_name and usb_address to empty strings,
            // which ends here with the not-found toast.
            if (usb_address == null || usb_name == null | usb_address.equals("") || usb_name.equals("")) {
                CmmUtil.showToast(getContext(), "未找到打印机");
                return;
            } else {
                printer = new Printer(Printer.Type.USB.ordinal(), usb_address, usb_name);
            }
        }
        // Stored before hide, because hide nulls the view fields; the listener is told only after
        // the new printer is stored.
        Printer.savePrint(getContext(), printer);
        hide();
        otherEvent_listeners.OtherEventNotification();
    }

    private OtherEvent_Listeners otherEvent_listeners;

    /**
     * Guarded so that a call while the dialog is already showing does nothing.
     */
    public void dialog_show() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void hide() {
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            // Unbinding nulls every bound view field and removes the save click listener, so the
            // views must not be used after this; the isShowing guard keeps a second hide from
            // unbinding twice.
            unbinder.unbind();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each case makes exactly one of the Bluetooth spinner, the IP field and the USB spinner
        // visible.
        switch (checkedId) {
            case R.id.rb_blue:
                tvTitle.setText("选择打印机");
                acspSelectPrinter.setVisibility(View.VISIBLE);
                usbSelectPrinter.setVisibility(View.GONE);
                etNetIp.setVisibility(View.GONE);
                printer_type = Printer.Type.Blue.ordinal();
                break;
            case R.id.rb_net:
                tvTitle.setText("请输入IP");
                acspSelectPrinter.setVisibility(View.GONE);
                etNetIp.setVisibility(View.VISIBLE);
                usbSelectPrinter.setVisibility(View.GONE);
                printer_type = Printer.Type.Net.ordinal();
                break;
            case R.id.rb_usb:
                tvTitle.setText("USB");
                // The USB list is rebuilt on every switch to USB, which also repeats the
                // permission requests.
                requestPerission(getContext());
                acspSelectPrinter.setVisibility(View.GONE);
                usbSelectPrinter.setVisibility(View.VISIBLE);
                etNetIp.setVisibility(View.GONE);
                printer_type = Printer.Type.USB.ordinal();
                break;
        }
    }
}
