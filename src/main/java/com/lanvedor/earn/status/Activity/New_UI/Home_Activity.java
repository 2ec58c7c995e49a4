/*
 * Hosts the home screen by inflating activity_home and adding the home fragment to the container.
 * It exposes its context, tab strip, language icon, title and points views through static fields
 * so other classes can reach them; each onCreate overwrites these fields with the newest
 * instance's views.
 */
package com.lanvedor.earn.status.Activity.New_UI;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvedor.earn.status.Fragments.New_UI.Fragment_HomeScreen;
import com.lanvedor.earn.status.R;

public class Home_Activity extends AppCompatActivity {

    public static View tabs;
    public static ImageView iv_lang;
    public static TextView txtname, txt_points;
    public static Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContext = this;
        tabs = findViewById(R.id.tabs);
        iv_lang = findViewById(R.id.iv_lang);
        txtname = findViewById(R.id.txtname);
        txt_points = findViewById(R.id.txt_points);
        // On re-creation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new Fragment_HomeScreen()).commit();
        }
    }
}
