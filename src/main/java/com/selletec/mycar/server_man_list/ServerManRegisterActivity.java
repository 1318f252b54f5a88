/*
 * Inflates its layout in onCreate and does nothing else; BaseActivity supplies the rest, and no
 * view of the layout is wired to code here.
 */
package com.selletec.mycar.server_man_list;

import android.os.Bundle;

import com.selletec.mycar.R;
import com.selletec.mycar.global.BaseActivity;

/**
 * The screen a service shop ("server man") opens from the drawer to register with the online
 * service. Only its place in the app is known (MainActivity opens it); it shows its title.
 */
public class ServerManRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_man_register);
    }
}
