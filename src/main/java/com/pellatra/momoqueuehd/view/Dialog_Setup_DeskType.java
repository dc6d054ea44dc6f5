/*
 * Shows desk types in a three-column grid with their enabled state and stores the user's choice of
 * enabled types. When the Wi-Fi flag is on, the list comes from the server through HttpUtil, and
 * MyObserver hands the reply to result or error on this object; otherwise both lists are read from
 * the local DBFlow tables. result parses the reply on a background thread, then on the main thread
 * stores the desk types and builds the adapter from them and the stored enabled types. save
 * replaces every EnabledDeskType row with the adapter's current selection, closes the dialog and
 * notifies the listener.
 */
package com.pellatra.momoqueuehd.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pellatra.momoqueuehd.MyApp;
import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.data.AppDatabase;
import com.pellatra.momoqueuehd.data.Rlv_deskType_Adapters;
import com.pellatra.momoqueuehd.interfaces.NetRequestResult_Listener;
import com.pellatra.momoqueuehd.interfaces.OtherEvent_Listeners;
import com.pellatra.momoqueuehd.listeners.MyObserver;
import com.pellatra.momoqueuehd.model.DeskType;
import com.pellatra.momoqueuehd.model.EnabledDeskType;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.HttpUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.List;

public class Dialog_Setup_DeskType extends AlertDialog.Builder implements NetRequestResult_Listener {
    @BindView(R.id.rlv_deskType)
    RecyclerView rlvDeskType;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_save)
    Button btnSave;
    private Rlv_deskType_Adapters rlv_deskType_adapters;
    private AlertDialog alertDialog;
    private Context context;
    private OtherEvent_Listeners otherEvent_listeners;

    /**
     * Saves each enabled desk type inside one database transaction; save feeds it the adapter's
     * selection.
     */
    ProcessModelTransaction.Builder<EnabledDeskType> processModelTransaction = new ProcessModelTransaction.Builder<>(
            new ProcessModelTransaction.ProcessModel<EnabledDeskType>() {
                @Override
                public void processModel(EnabledDeskType model, DatabaseWrapper wrapper) {
                    model.save();
                }
            });

    /**
     * Does the same for desk types received from the server, so the rows of one reply are written
     * together.
     */
    ProcessModelTransaction.Builder<DeskType> processModelTransaction_deskType = new ProcessModelTransaction.Builder<>(
            new ProcessModelTransaction.ProcessModel<DeskType>() {
                @Override
                public void processModel(DeskType model, DatabaseWrapper wrapper) {
                    model.save();
                }
            });


    /**
     * Views are bound before initView, which sets up the grid and loads its data.
     */
    public Dialog_Setup_DeskType(Context context) {
        super(context);
        this.context = context;
        View dialog_view = LayoutInflater.from(context).inflate(R.layout.dialog_setup_desktype, null);
        setView(dialog_view);
        alertDialog = create();
        unbinder = ButterKnife.bind(this, dialog_view);
        initView();
    }

    private void initView() {
        rlvDeskType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // In this branch the adapter exists only after result has run, so until then save does
        // nothing.
        if (CmmUtil.isWifi) {
            new HttpUtil(null).getDekType("" + MyApp.GroupID, "" + MyApp.StoreID).subscribe(new
                    MyObserver(getContext(), this));
        } else {
            // Offline, both lists come straight from the local tables, so the grid shows what the
            // last online load and the last save stored.
            List<EnabledDeskType> enabledDeskTypes = SQLite.select().from(EnabledDeskType.class).queryList();
            List<DeskType> deskTypes = SQLite.select().from(DeskType.class).queryList();

            rlv_deskType_adapters = new Rlv_deskType_Adapters(getContext(), R.layout
                    .dialog_setup_desktype_item, deskTypes, enabledDeskTypes);
            rlvDeskType.setAdapter(rlv_deskType_adapters);
        }

    }

    /**
     * Assigned in the constructor after the dialog is built; hide uses it to release the views.
     */
    private final Unbinder unbinder;


    @OnClick({R.id.btn_cancel, R.id.btn_save})
    public void onViewClicked(View view) {
        // Cancel closes the dialog without writing anything.
        switch (view.getId()) {
            case R.id.btn_cancel:
                this.hide();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    /**
     * Must be called before a save, since save calls the listener without a check; it returns this
     * so it chains with dialogShow.
     */
    public Dialog_Setup_DeskType setOtherEvent_Listeners(OtherEvent_Listeners otherEvent_listeners) {
        this.otherEvent_listeners = otherEvent_listeners;
        return this;
    }

    private void save() {
        // Does nothing while no adapter exists, and the dialog stays open.
        if (rlv_deskType_adapters != null) {

            // Every old row is deleted first, so after the transaction the table holds only the
            // adapter's current list.
            new Delete().from(EnabledDeskType.class).executeUpdateDelete();
            FlowManager.getDatabase(AppDatabase.class).executeTransaction(processModelTransaction.addAll(rlv_deskType_adapters.getEnabledDeskTypes()).build());
            hide();
            otherEvent_listeners.OtherEventNotification();
        }
    }

    /**
     * Returns this so that calls can chain.
     */
    public Dialog_Setup_DeskType dialogShow() {
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        return this;
    }

    public void hide() {
        // Unbinding runs only when the dialog was showing, so repeated hides do not reach a second
        // unbind, which would throw.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            unbinder.unbind();
        }
    }

    @Override
    public void result(String result, String other) {
        // Parsing runs on a new thread; the database write, the query and the adapter swap run on
        // the main thread after observeOn.
        Observable.just(result).subscribeOn(Schedulers.newThread()).map(new Function<String, List<DeskType>>() {

            @Override
            public List<DeskType> apply(String s) throws Exception {

                return CmmUtil.ConverList(s, DeskType.class);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DeskType>>() {

            @Override
            public void accept(List<DeskType> deskTypes) throws Exception {
                // Exceptions while storing or building the adapter are printed and swallowed, so
                // the grid keeps its previous state.
                try {
                    if (deskTypes != null) {
                        FlowManager.getDatabase(AppDatabase.class).executeTransaction(processModelTransaction_deskType.addAll(deskTypes).build());
                    }
                    // Enabled types come from the local table, so the selection shown is the one
                    // stored by earlier saves.
                    List<EnabledDeskType> enabledDeskTypes = SQLite.select().from(EnabledDeskType.class).queryList();
                    rlv_deskType_adapters = new Rlv_deskType_Adapters(getContext(), R.layout.dialog_setup_desktype_item,
                            deskTypes, enabledDeskTypes);
                    rlvDeskType.setAdapter(rlv_deskType_adapters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {
                // A body that does not parse into desk types ends here, as other failures do.
                error(throwable);
            }
        });

    }

    @Override
    public void error(Throwable error) {
        // An unknown host fails quietly, while any other failure shows its message as a toast.
        if (error instanceof UnknownHostException) {
            return;
        }
        CmmUtil.showToast(context, error.getMessage());
    }
}
