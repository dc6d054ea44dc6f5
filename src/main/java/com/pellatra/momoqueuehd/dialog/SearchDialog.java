/*
 * A full-screen dialog lets the user type a phone number, finds stored LicensePlate rows whose
 * phone contains that text, and lists them in a RecyclerView. The constructor inflates the layout,
 * binds the views and then calls initData. initData attaches an adapter over licensePlateList and
 * installs the search listener. The search runs in an async DBFlow transaction that fills flist;
 * on success the matches are copied into licensePlateList and the adapter is refreshed. The
 * handler is handed to Search_Adapters, and messages carrying PrinterUtil result codes become
 * toasts. Callers open the dialog through showDialog, which sets the content view.
 */
package com.pellatra.momoqueuehd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.data.AppDatabase;
import com.pellatra.momoqueuehd.data.Search_Adapters;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.model.LicensePlate_Table;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.PrinterUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;

public class SearchDialog extends Dialog {

    ImageView iv_back;
    TextView iv_cancel;
    ImageView iv_close;
    RecyclerView rv;
    EditText iv_edit;

    private View view;
    private Activity context;
    private Search_Adapters adapters;
    /**
     * The list object passed to the adapter; searches change its contents in place rather than
     * replacing it.
     */
    private List<LicensePlate> licensePlateList = new ArrayList<>();
    /**
     * Buffer the transaction's query result is stored in before it is copied to licensePlateList.
     */
    private List<LicensePlate> flist = new ArrayList<>();

    public SearchDialog(Context context) {

        super(context, R.style.DialogStyle);
        // Precondition: the context must be an Activity, otherwise this cast throws
        // ClassCastException.
        this.context = (Activity) context;
        // Inflated with no parent; it becomes the window content only in showDialog.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_search, null);
        // Must run before initData, because rv and iv_edit are null until ButterKnife assigns
        // them.
        ButterKnife.bind(this, view);
        initData();
    }

    private void initData() {
        rv.setLayoutManager(new LinearLayoutManager(context));
        // handler is already set here: field initializers run after super() and before the rest of
        // the constructor body.
        adapters = new Search_Adapters(context, licensePlateList,handler);
        rv.setAdapter(adapters);
        search();
    }

    /**
     * Back and cancel both close the dialog; close only clears the input and leaves the current
     * results listed.
     */
    @OnClick({R.id.iv_back, R.id.iv_cancel,R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.iv_cancel:
                dismiss();
                break;
            case R.id.iv_close:
                iv_edit.setText("");
                break;
        }
    }

    private void search() {
        iv_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The soft keyboard's search action arrives with a null keyEvent, so the null
                // check must come before the Enter key test.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Trimmed, so input of only spaces counts as empty and takes the "enter phone
                    // number" branch.
                    final String phone = iv_edit.getText().toString().trim();
                    if (phone != null && !TextUtils.isEmpty(phone)) {
                        hideKeyboard(iv_edit);

                        FlowManager.getDatabase(AppDatabase.class)
                            .beginTransactionAsync(new ITransaction() {
                              @Override
                              public void execute(DatabaseWrapper databaseWrapper) {
                                  flist.clear();
                                  // Wildcards on both sides give a substring match: input "138"
                                  // matches both "13800001111" and "01380000000".
                                  flist = new Select().from(LicensePlate.class)
                                      .where(LicensePlate_Table.phone.like("%"+phone+"%")).queryList();
                              }
                            }).success(new Transaction.Success() {
                            @Override
                            public void onSuccess(@NonNull Transaction transaction) {
                                 // With no matches the earlier results stay on screen and only a
                                 // toast is shown.
                                 if(flist.size() <= 0){
                                     CmmUtil.showToast(context,"未搜索到相关信息");
                                 }else {
                                     // Cleared and refilled instead of reassigned, so the object
                                     // given to the adapter stays the one that holds the results.
                                     licensePlateList.clear();
                                     licensePlateList.addAll(flist);
                                     rv.getAdapter().notifyDataSetChanged();
                                     flist.clear();
                                 }
                            }
                        }).error(new Transaction.Error() {
                            @Override
                            public void onError(Transaction transaction, Throwable error) {
                                CmmUtil.showToast(context, "搜索失败");
                            }
                        }).build().execute();
                    } else {
                        CmmUtil.showToast(context, "请输入手机号");
                        // Returning false leaves the editor action to default handling; true below
                        // marks it consumed.
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 隐藏软件盘
     */
    public static void hideKeyboard(View v) {
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to be hidden.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * show() runs first so the window exists before its content and attributes are set; returns
     * this for chaining.
     */
    public SearchDialog showDialog() {
        show();
        Window window = getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.dimAmount = 0.5f;

        // Zero decor padding plus MATCH_PARENT width and height make the dialog fill the screen,
        // behind a 0.5 dim.
        window.getDecorView().setPadding(0, 0, 0, 0);

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
        return this;
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes other than the two print results are ignored.
            switch (msg.what) {
                case PrinterUtil.SUCCESS_PRINT://打印成功
                    CmmUtil.showToast(context, "打印成功");// 弹窗
                    break;
                case PrinterUtil.PRINT_FAIL://打印失败
                    CmmUtil.showToast(context, "打印失败，请检查连接是否正常");// 弹窗
                    break;
            }

        }
    };

}
