/*
 * Fades the splash layout in from 0.2 to full opacity over 2 seconds, then routes the user on and
 * closes itself. onCreate reads a stored loading flag, then initView builds the view and hooks the
 * animation's end to redirectto. redirectto picks the gesture lock screen when a password is set
 * and the main screen otherwise.
 */
package com.fenvizo.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;
import com.fenvizo.pservice.app.MyApplication;
import com.lc.lock.widget.GestureVerifyActivity;

public class SplashActivity extends BaseActivity {
    private Context context;
    private boolean mFlag = false;
    private View mStartView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mFlag = getSharedPreferences("loading", MODE_PRIVATE).getBoolean(
                "loading_flag", false);
        initView();
    }

    private void initView() {
        mStartView = View.inflate(this, R.layout.splash, null);
        setContentView(mStartView);
        AlphaAnimation aa = new AlphaAnimation(0.2f, 1.0f);//透明度设置,透明度从0.2f变化到1.0f。  
        aa.setDuration(2000);//渐变事件持续时间  
        // setAnimation only attaches the fade, which begins when the view is drawn, so the
        // listener added next is in place before it ends.
        mStartView.setAnimation(aa);//给根组件添加动画 
     // 添加监听器
        aa.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                redirectto();
            }
        });
    }

    private void redirectto() {
        // A false isPasswordEmpty means a gesture password exists, so the verify screen opens with
        // type "start".
        if (!MyApplication.isPasswordEmpty(this)) {
            Intent intent = new Intent(this, GestureVerifyActivity.class);
            intent.putExtra("type", "start");
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, com.hyphenate.chatuidemo.ui.MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void didSucceed(BaseOperation operation) {
    }
}
