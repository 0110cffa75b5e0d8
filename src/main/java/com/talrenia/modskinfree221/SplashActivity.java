/*
 * Splash screen that starts the ad helper, waits five seconds, then opens the skin list when any
 * of three purchase flags is stored, or the award screen otherwise, finishing itself in both
 * cases.
 */
package com.talrenia.modskinfree221;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.talrenia.modskinfree221.ads.UnityHelp;
import com.talrenia.modskinfree221.inapp.MainAward;
import com.talrenia.modskinfree221.inapp.MySharedPre;

public class SplashActivity extends AppCompatActivity {
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UnityHelp.getInstance().init(this);
        // 5000 ms total with 1000 ms ticks; only onFinish does work.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                if(MySharedPre.getPurchaseItemValueFromPref(SplashActivity.this,"iap.robloxmodskin.1") ||
                        MySharedPre.getPurchaseItemValueFromPref(SplashActivity.this,"iap.robloxmodskin.2")||
                        MySharedPre.getPurchaseItemValueFromPref(SplashActivity.this,"iap.robloxmodskin.3")){
                    finish();
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                }else{
                    finish();
                    Intent i = new Intent(SplashActivity.this, MainAward.class);
                    startActivity(i);
                }
            }
        };
        countDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from starting the next screen after the splash has been
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Empty so the back key cannot leave before the timer routes onward.
     */
    @Override
    public void onBackPressed() {
    }
}
