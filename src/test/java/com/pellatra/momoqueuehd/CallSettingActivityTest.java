/*
 * Drives CallSettingActivity through its interval picker, count steppers, text fields and save,
 * then checks that a fresh instance reloads the values. It then binds a queue-list row with a
 * MySyntherizer subclass that records calls instead of speaking, showing that the saved call text
 * and count reach the row. find() collects views of one type from a dialog's tree, so the picker
 * columns and its confirm button can be reached without ids.
 */
package com.pellatra.momoqueuehd;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pellatra.momoqueuehd.data.BaseViewHolder;
import com.pellatra.momoqueuehd.data.Main_Rlv_queuInfo_Adapters;
import com.pellatra.momoqueuehd.model.LicensePlate;
import com.pellatra.momoqueuehd.util.MySyntherizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.pellatra.momoqueuehd.TestSupport.click;
import static org.robolectric.Shadows.shadowOf;

/** Voice settings: interval picker, counts with their floor of 1, contents, save; the queue rows call with them. */
@RunWith(RobolectricTestRunner.class)
public class CallSettingActivityTest {

    /**
     * Walks the tree depth-first, parents before children. The first NumberPicker found is the
     * first column in tree order, which the assertions below show holds minutes.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    @Test
    public void voiceSettingsSavedAndUsedByQueueCall() {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        CallSettingActivity activity = Robolectric.buildActivity(CallSettingActivity.class).setup().get();
        TextView space = activity.findViewById(R.id.tv_autoPlay_timeSpace);
        // Before anything is saved the interval reads one minute without zero padding. After the
        // picker it reads 02分05秒, padded to two digits.
        assertEquals("循环间隔时间:1分0秒", space.getText().toString());
        click(activity.findViewById(R.id.tv_update_autoPlay_timeSpace));
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        List<NumberPicker> columns = find(root, NumberPicker.class, new ArrayList<NumberPicker>());
        columns.get(0).setValue(2);
        columns.get(1).setValue(5);
        // Scans every button in the dialog and clicks only the one labelled 确定, which accepts the
        // chosen values.
        for (Button b : find(root, Button.class, new ArrayList<Button>())) {
            if ("确定".equals(b.getText().toString())) {
                click(b);
            }
        }
        assertEquals("循环间隔时间:02分05秒", space.getText().toString());

        // With auto-play switched on, saving while the play content is empty is refused with a
        // toast, and the screen stays open.
        click(activity.findViewById(R.id.sc_enable_autoPlay));
        click(activity.findViewById(R.id.btn_save));
        assertEquals("还未输入要播放的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_play_content)).setText("欢迎光临");
        ((EditText) activity.findViewById(R.id.et_call_content)).setText("请#用餐");
        // The loop count starts at 1 and cannot go below it, so minus only toasts and plus then
        // makes 2. The call count goes 1, 2, 3, then back to 2.
        click(activity.findViewById(R.id.iv_loop_sub));
        assertEquals("最少1次", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.iv_loop_add));
        click(activity.findViewById(R.id.iv_call_add));
        click(activity.findViewById(R.id.iv_call_add));
        click(activity.findViewById(R.id.iv_call_sub));
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_loop_number)).getText().toString());
        click(activity.findViewById(R.id.btn_save));
        assertTrue(activity.isFinishing());

        CallSettingActivity reopened = Robolectric.buildActivity(CallSettingActivity.class).setup().get();
        assertEquals("循环间隔时间:02分05秒", ((TextView) reopened.findViewById(R.id.tv_autoPlay_timeSpace)).getText().toString());
        assertEquals("2", ((TextView) reopened.findViewById(R.id.tv_call_number)).getText().toString());

        // A pad queue row calls with the saved text and count.
        final List<String> spoken = new ArrayList<>();
        // The override records the text and count instead of speaking, so the assertion sees
        // exactly what the row passed.
        MySyntherizer syntherizer = new MySyntherizer(reopened) {
            @Override
            public void startSynthesize(String text, int times) {
                spoken.add(text + "x" + times);
            }
        };
        // The row replaces # in the saved 请#用餐 with the desk name, the number and 号. 小桌(1-2人) and
        // 5 give 请小桌(1-2人)5号用餐, passed with the saved count of 2.
        LicensePlate ticket = new LicensePlate("T-1", "DT-1001-S", "小桌(1-2人)", "", 5, "2", -1,
                "", "", 1001, 1, "admin", "admin");
        Main_Rlv_queuInfo_Adapters adapter = new Main_Rlv_queuInfo_Adapters(reopened, R.layout.main_rlv_queue_item,
                Collections.singletonList(ticket), false, new Handler(Looper.getMainLooper()), syntherizer);
        // The row is created and bound by hand with a throwaway parent, because no RecyclerView
        // lays it out.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(reopened), 0);
        adapter.onBindViewHolder(row, 0);
        click(row.itemView.findViewById(R.id.iv_callUp));
        assertEquals(Collections.singletonList("请小桌(1-2人)5号用餐x2"), spoken);
    }
}
