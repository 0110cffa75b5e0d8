/*
 * Shows the offer layout activity_inapp_2 as a dialog and forwards taps on its continue text and
 * three buttons to a Listener, one method per control. The dialog never dismisses itself and
 * ignores back presses, so the listener has to dismiss it.
 */
package com.talrenia.modskinfree221.inapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrenia.modskinfree221.R;

public class DialogInAppSkins extends Dialog implements View.OnClickListener {
    TextView txt_continue;
    Button btn_1, btn_2, btn_3;
    Listener listener;
    private Context mContext;
public  DialogInAppSkins(Context context){
        super(context);
        mContext = context;
        setContentView( R.layout.activity_inapp_2);
        txt_continue = findViewById(R.id.txt_continue);
        txt_continue.setOnClickListener(this);
        btn_1 = findViewById(R.id.btn_1);
        btn_1.setOnClickListener(this);
        btn_2 = findViewById(R.id.btn_2);
        btn_2.setOnClickListener(this);
        btn_3 = findViewById(R.id.btn_3);
        btn_3.setOnClickListener(this);
        // OR-ing UNDERLINE_TEXT_FLAG into the current flags underlines the text and keeps the
        // flags already set.
        txt_continue.setPaintFlags(txt_continue.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
}

    public interface Listener {
        void buy1();
        void buy2();
        void buy3();
        void close();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each control maps to one listener method. With no listener set, every tap is ignored.
        switch (v.getId()) {
            case R.id.txt_continue:
                if(listener != null) {
                    listener.close();
                }
                break;
            case R.id.btn_1:
                if(listener != null) {
                    listener.buy1();
                }
                break;
            case R.id.btn_2:
                if(listener != null) {
                    listener.buy2();
                }
                break;
            case R.id.btn_3:
                if(listener != null) {
                    listener.buy3();
                }
                break;
        }
    }
    /**
     * This empty override keeps the back key from cancelling the dialog.
     */
    @Override
    public void onBackPressed() {

    }

}
