/*
 * Shows a fixed user guide: a toolbar whose back icon closes the screen, and under it one inflated
 * row per string in the steps array, each row numbered.
 */
package com.ui.user_guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gifmaker.videobanner.animated.R;

/**
 * User guide: the numbered steps of R.array.screens_user_guide_steps, one card per step.
 */
public class UserGuideActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_user_guide);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.screens_user_guide_title);
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout list = findViewById(R.id.layGuideSteps);
        String[] steps = getResources().getStringArray(R.array.screens_user_guide_steps);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Numbers start at one: the third string (i = 2) shows "3". An empty array leaves the list
        // empty.
        for (int i = 0; i < steps.length; i++) {
            // Inflated against the list so the row gets its layout params, but it is attached only
            // by the addView below.
            View row = inflater.inflate(R.layout.screens_item_user_guide, list, false);
            ((TextView) row.findViewById(R.id.txtStepNumber)).setText(String.valueOf(i + 1));
            ((TextView) row.findViewById(R.id.txtStepText)).setText(steps[i]);
            list.addView(row);
        }
    }
}
