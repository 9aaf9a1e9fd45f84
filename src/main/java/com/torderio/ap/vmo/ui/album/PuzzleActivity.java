/*
 * Activity that loads the activity_puzzle layout whenever a view is passed to setContentView.
 */
package com.torderio.ap.vmo.ui.album;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torderio.ap.vmo.R;

public class PuzzleActivity extends AppCompatActivity {

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setContentView(R.layout.activity_puzzle);
    }


}
