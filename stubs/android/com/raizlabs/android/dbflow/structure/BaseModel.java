// Stand-in for DBFlow (com.raizlabs.android.dbflow): not served by any registry; a small working
// replacement on android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Base of the stored models. It has no fields of its own, so Gson serialises a subclass exactly
 * as its own fields; the adapter (class X_Table) is looked up on each call.
 */
public class BaseModel {

    /**
     * Insert, or replace the row with the same primary key.
     */
    public boolean save() {
        return adapter().save(this);
    }

    public boolean update() {
        return adapter().update(this);
    }

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }
}
