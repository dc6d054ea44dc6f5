/*
 * Each desk type is drawn as a switch that is checked when its UID is in the enabled list. Turning
 * a switch on appends a new EnabledDeskType built from that desk type, and turning it off removes
 * the matching entry. A switch that would go past the cap is turned back off and a toast shows the
 * limit.
 */
package com.pellatra.momoqueuehd.data;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.model.DeskType;
import com.pellatra.momoqueuehd.model.EnabledDeskType;
import com.pellatra.momoqueuehd.util.CmmUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Switches for all desk types. enabledDeskTypes is the caller's list, edited in place and capped
 * at MAX_ENABLED (4) entries.
 */
public class Rlv_deskType_Adapters extends BaseAdapters<DeskType> implements CompoundButton.OnCheckedChangeListener {
    private List<EnabledDeskType> enabledDeskTypes;
    private final int MAX_ENABLED = 4;


    public Rlv_deskType_Adapters(Context mContext, int layoutId, List<DeskType> mDatas, List<EnabledDeskType> enabledDeskTypes) {
        super(mContext, layoutId, mDatas);
        this.enabledDeskTypes = enabledDeskTypes;
    }

    @Override
    public void convert(RecyclerView.ViewHolder viewHolder, int position, final DeskType itemData) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        final SwitchCompat switchCompat = holder.getView(R.id.sc_deskType_name);
        switchCompat.setText(itemData.getName());
        // A recycled holder's listener and check state belong to the row it showed before.
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(false);
        // A linear scan by UID. Any match checks the switch, which is safe because its listener is
        // detached at this point.
        Observable.fromIterable(enabledDeskTypes).subscribe(new Consumer<EnabledDeskType>() {
            @Override
            public void accept(EnabledDeskType enabledDeskType) throws Exception {
                if (enabledDeskType.getUID().equals(itemData.getUID())) {
                    switchCompat.setChecked(true);
                }
            }
        });
        // onCheckedChanged reads the desk type's position back from this tag.
        switchCompat.setTag(position);
        // The listener is attached only after the switch state is restored, so binding a row never
        // edits the list.
        switchCompat.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        final DeskType deskType = mDatas.get(position);
        // A fresh entry is built from the desk type for both the add and the remove branch.
        EnabledDeskType enabledDeskType = new EnabledDeskType(deskType.getUID(), deskType.getName(), deskType.getStoreID(), deskType.getGroupID());

        if (isChecked) {

            // With 4 already enabled, a fifth is refused. The revert calls this listener again
            // with isChecked false, which leads to the remove branch.
            if (enabledDeskTypes.size() >= MAX_ENABLED) {
                buttonView.setChecked(false);
                CmmUtil.showToast(mContext, "最多可开启" + MAX_ENABLED + "个");
                return;
            }

            enabledDeskTypes.add(enabledDeskType);
        } else {
            // remove(Object) looks up the entry with EnabledDeskType.equals, against this newly
            // built instance rather than the stored one.
            enabledDeskTypes.remove(enabledDeskType);
        }

    }


    /**
     * Returns the same list instance that was passed in, with all toggles applied to it.
     */
    public List<EnabledDeskType> getEnabledDeskTypes() {
        return enabledDeskTypes;
    }

}
