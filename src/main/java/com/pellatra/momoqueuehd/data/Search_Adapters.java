/*
 * Binds queue tickets (LicensePlate rows) into search-result rows and reprints a ticket when its
 * print icon is tapped. For a ticket still waiting, convert asks the database how many waiting
 * tickets of the same desk type have a lower queue number and shows that count. Any other ticket
 * gets the expired label instead. onClick maps the tapped icon back to its ticket through the
 * position stored as the icon's tag. It then hands the ticket to PrinterUtil, either after Glide
 * fetches its QR code image or at once without one.
 */
package com.pellatra.momoqueuehd.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.model.LicensePlate_Table;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.PrinterUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

public class Search_Adapters extends BaseAdapters<LicensePlate> implements View.OnClickListener {
    private Handler handler;
    /**
     * This is the same list given to the superclass. onClick indexes it by the bound position, so
     * it must stay in step with what the adapter shows.
     */
    private List<LicensePlate> datas;

    private static final String STORE_NAME = "store_name";

    private int pageIndex = 0;

    public Search_Adapters(Context mContext, List<LicensePlate> datas, Handler mHandler) {
        super(mContext, R.layout.item_search_result, datas);
        this.datas = datas;
        this.handler = mHandler;

    }

    /**
     * Reset on every bind, so it holds only the last bound row's count; onClick computes its own.
     */
    private int waitCount = 0;

    @Override
    public void convert(RecyclerView.ViewHolder holder, int position, LicensePlate licensePlate) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        Log.w("lxl", "licensePlate" + licensePlate.toString());

        TextView tv_number = baseViewHolder.getView(R.id.number);
        ImageView iv_print = baseViewHolder.getView(R.id.iv_print);
        ImageView img_wait = baseViewHolder.getView(R.id.img_wait);
        TextView tv_head_tips = baseViewHolder.getView(R.id.iv_tips);
        waitCount = 0;
        // -1: still waiting in the queue
        if (licensePlate.getStates() != -1) {
            tv_head_tips.setText("已过期");
            img_wait.setVisibility(View.GONE);
        } else {
            // Counts rows without loading them: same deskTypeUID, state -1 and a smaller queue
            // number. Example: waiting numbers 3, 5 and 8 at one desk type give ticket 8 a count
            // of 2 and ticket 3 a count of 0.
            waitCount = (int) new Select()
                    .from(LicensePlate.class)
                    .where(LicensePlate_Table.deskTypeUID.eq(licensePlate.getDeskTypeUID()))
                    .and(LicensePlate_Table.states.eq(-1))
                    .and(LicensePlate_Table.queu_number.lessThan(licensePlate.getQueu_number()))
                    .count();
            tv_head_tips.setText("前面还有" + waitCount + "桌等待");
            img_wait.setVisibility(View.VISIBLE);
        }
        tv_number.setText(licensePlate.getPhone()+"(" + licensePlate.getDeskTypeName() + licensePlate.getQueu_number() + "号)");
        // The tag carries the bind-time position, which onClick reads back to find the ticket, so
        // one listener serves every row.
        iv_print.setTag(position);
        iv_print.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag();
        final LicensePlate plate = datas.get(position);
        if (view.getId() == R.id.iv_print) {
            final String storeName = CmmUtil.getToSharedPreferences(mContext, STORE_NAME);
            int waitCount = 0;
            // Same query as in convert, run again at tap time so the printed count reflects the
            // database now rather than when the row was bound.
            waitCount = (int) new Select()
                    .from(LicensePlate.class)
                    .where(LicensePlate_Table.deskTypeUID.eq(plate.getDeskTypeUID()))
                    .and(LicensePlate_Table.states.eq(-1))
                    .and(LicensePlate_Table.queu_number.lessThan(plate.getQueu_number()))
                    .count();
            // With a QR code URL the ticket prints with a wait count of -1 and the image. Without
            // one it prints the computed count and a null image.
            if (plate.getQRCodeUrl() != null && !TextUtils.isEmpty(plate.getQRCodeUrl())) {
                //打印二维码
                RequestOptions options
                        = new RequestOptions()
                        .override(200, 200);
                // The image is loaded scaled to 200 by 200 pixels. Printing happens in the
                // callback, so it waits for the image and runs when Glide delivers it on the main
                // thread.
                Glide.with(mContext)
                        .load(plate.getQRCodeUrl())
                        .apply(options)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // The cast assumes Glide returns a BitmapDrawable for this URL.
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                //拿到bitmap，然后做处理
                                PrinterUtil.getInstance().printText(mContext, storeName, plate.getPeopleNumber(), plate.getDeskTypeName(), plate.getQueu_number(),
                                        plate.getTime(), -1, bitmap, handler);
                            }
                        });
            } else {
                //不打印二维码
                PrinterUtil.getInstance().printText(mContext, storeName, plate.getPeopleNumber(), plate.getDeskTypeName(), plate.getQueu_number(),
                        plate.getTime(), waitCount, null, handler);
            }
        }
    }
}
