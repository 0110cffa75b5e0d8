/*
 * Shows the same offer layout as a full activity. Tapping the continue text finishes it, and back
 * presses are ignored, so continue is the way to leave the screen.
 */
package com.talrenia.modskinfree221.inapp;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrenia.modskinfree221.R;

public class InAppScreen2 extends AppCompatActivity implements View.OnClickListener {
    TextView txt_continue;
    Button btn_1, btn_2, btn_3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_inapp_2);
        txt_continue = findViewById(R.id.txt_continue);
        txt_continue.setOnClickListener(this);
        btn_1 = findViewById(R.id.btn_1);
        btn_1.setOnClickListener(this);
        btn_2 = findViewById(R.id.btn_2);
        btn_2.setOnClickListener(this);
        btn_3 = findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        // OR-ing the underline flag keeps the paint flags the view already has.
        txt_continue.setPaintFlags(txt_continue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_continue:
                // finish closes this activity and returns to the activity beneath it in the task.
                finish();
                break;
        }
    }

    /**
     * This empty override means the back key does not leave the screen.
     */
    @Override
    public void onBackPressed() {

    }
}
