package com.pellatra.momoqueuehd.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pellatra.momoqueuehd.R;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.model.LicensePlate_Table;
import com.pellatra.momoqueuehd.model.Voice_Setting;
import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.util.MySyntherizer;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Calling a number from the queue rows (pad and phone) speaks the call text through MySyntherizer. */
@RunWith(RobolectricTestRunner.class)
public class CallVoiceTest {

    private Activity activity;
    private MySyntherizer syntherizer;

    @Before
    public void setUp() {
        CmmUtil.isWifi = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        syntherizer = new MySyntherizer(activity);
    }

    @After
    public void tearDown() {
        syntherizer.release();
    }

    /** Hosts the adapter as the screens do and returns the first row. */
    private RecyclerView.ViewHolder firstRow(BaseAdapters<LicensePlate> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(0);
    }

    /** The speech runs on its own thread; waits (at most 5 s) until the engine was asked to speak. */
    private List<String> spoken() throws InterruptedException {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        for (int i = 0; i < 250 && shadowOf(tts).getSpokenTextList().isEmpty(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(tts).getSpokenTextList();
    }

    private static List<LicensePlate> waiting(String uid, String deskTypeName, int number) {
        LicensePlate plate = new LicensePlate(uid, "DT-1001-S", deskTypeName, "13800000001", number, "2", -1,
                "2026-12-17 11:00:00", "2026-12-17 11:00:00", 1001, 1, "admin", "admin");
        plate.save();
        return new ArrayList<>(Collections.singletonList(plate));
    }

    @Test
    public void padRowCallSpeaksConfiguredTextConfiguredTimes() throws Exception {
        Voice_Setting setting = new Voice_Setting();
        setting.setCallContent("请#到前台");
        setting.setCallNumber(3);
        setting.save(activity);
        Main_Rlv_queuInfo_Adapters adapter = new Main_Rlv_queuInfo_Adapters(activity, R.layout.main_rlv_queue_item,
                waiting("u5", "小桌", 5), false, new Handler(Looper.getMainLooper()), syntherizer);

        RecyclerView.ViewHolder row = firstRow(adapter);
        row.itemView.findViewById(R.id.iv_callUp).performClick();

        assertEquals(Collections.singletonList("请小桌5号到前台。请小桌5号到前台。请小桌5号到前台。"), spoken());
        assertCalledOnce(row, "u5");
    }

    @Test
    public void phoneRowCallSpeaksDefaultTextTwiceWithoutSettings() throws Exception {
        Rlv_Queu_List_Adapters adapter = new Rlv_Queu_List_Adapters(activity, R.layout.rlv_queue_list_item,
                waiting("u12", "中桌", 12), syntherizer, new Handler(Looper.getMainLooper()));

        RecyclerView.ViewHolder row = firstRow(adapter);
        row.itemView.findViewById(R.id.rl_call_number).performClick();

        assertEquals(Collections.singletonList("请中桌12号,就餐。请中桌12号,就餐。"), spoken());
        assertCalledOnce(row, "u12");
    }

    /** The row's badge shows the call and the count is saved. */
    private static void assertCalledOnce(RecyclerView.ViewHolder row, String uid) {
        TextView badge = row.itemView.findViewById(R.id.tv_call_txt);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        assertEquals(1, new Select().from(LicensePlate.class).where(LicensePlate_Table.UID.eq(uid)).querySingle().getCallNum());
    }
}
