package com.pellatra.momoqueuehd;

import android.os.Bundle;

// Placeholder until its issue is done
public class Login_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
