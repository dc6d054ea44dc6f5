package com.pellatra.momoqueuehd;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

// Placeholder until its issue is done
public class QueueHDActivity extends BaseActivity {

    TabLayout tabLayout;
    RecyclerView rlvPeople;
    LinearLayout llRefresh;
    LinearLayout llClear;
    LinearLayout llTwo;
    LinearLayout llOne;
    ImageView ivRefreshIco;
    TextView tvRefreshText;
    TextView tvPrinterError;
    RecyclerView rlvInputView;
    Button btnTakeNumber;
    NestedScrollView nsvInputView;
    TextView tvPhone;
    LinearLayout llPhoneView;
    TextView tvPersonNumber;
    LinearLayout llPersonNumberView;
    RecyclerView rlvDeskType;
    RecyclerView rlvQueuing;
    TextView tvStoreName;
    ImageView ivAutoPlayStatus;
    ImageView wx_connect;
    TextView wx_connects_text;
    ImageView wifi_connect;
    TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewClicked(View view) {
    }

    public void onViewClicked() {
    }
}
