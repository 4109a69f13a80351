package com.taltedex.mmm.Project.Main.minePage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taltedex.mmm.R;

/**
 * Screen that only shows activity_logout_layout.
 */
public class LogoutActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_layout);
    }
}
