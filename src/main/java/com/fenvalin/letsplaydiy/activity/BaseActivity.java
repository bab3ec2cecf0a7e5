package com.fenvalin.letsplaydiy.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * The activity that the app's screens extend.
 */
public class BaseActivity extends AppCompatActivity {
}
