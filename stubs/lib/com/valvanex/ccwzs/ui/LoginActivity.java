// Sign-in stand-in: the real sign-in service can't be had here. One account field and a button; a non-empty
// account becomes the signed-in user and the screen closes. Nothing else.
package com.valvanex.ccwzs.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.valvanex.ccwzs.R;
import com.valvanex.ccwzs.util.MyApplication;

public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText account = findViewById(R.id.account);
        findViewById(R.id.login).setOnClickListener(v -> {
            String name = account.getText().toString().trim();
            if (!name.isEmpty()) {
                MyApplication.isLogined = true;
                MyApplication.username = name;
                MyApplication.id = name;
                finish();
            }
        });
    }
}
