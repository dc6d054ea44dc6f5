package com.pellatra.momoqueuehd;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

// Placeholder until its issue is done
public class QueuePhoneActivity extends BaseActivity {

    RecyclerView rlvInputView;
    AppCompatEditText etPhone;
    AppCompatEditText etPeopleNumber;
    ImageView ivInputViewOut;
    ImageView ivInputViewUp;
    RelativeLayout rlvInputOut;
    ImageView wx_connect;
    TextView wx_connect_txt;
    LinearLayout rlvUpControlView;
    RecyclerView rlvDeskView;
    RecyclerView rlvQueueList;
    ImageView ivEmpty;
    RelativeLayout rl_up;
    RelativeLayout rl_del;
    RelativeLayout rl_search;
    RelativeLayout rl_wx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewClicked(View view) {
    }
}
