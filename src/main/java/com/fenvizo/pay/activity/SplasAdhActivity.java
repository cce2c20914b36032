/*
 * Shows a one-image server ad before the main screen, then hands off to the main activity.
 * onCreate fades the root layout from 0.3 to full opacity over 3 seconds. When the device is
 * offline it goes straight to openActivity; otherwise getData posts an AdFirstOperation carrying
 * the app's version code. didSucceed shows the picture only when the reply's show flag is "1" and
 * a picture came back, and every other outcome, including didFail, moves on to the main screen.
 * The slide view then drives the exit through the handler, and the skip button leaves without
 * passing the ad link.
 */
package com.fenvizo.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvizo.pay.operation.AdFirstOperation;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import model.Pictures;

import tools.ACache;
import tools.OftenUseTools;
import tools.SlideShowView;

/**
 * @ClassName: SplasAdhActivity
 * @Description: 广告
 */
public class SplasAdhActivity extends BaseActivity {
    private AdFirstOperation mAdFirstOperation;
    @ViewInject(R.id.show_view)
    private SlideShowView mSlideShowView;
    private ArrayList<String> mUrlStr;
    private ACache mAcache;
    @ViewInject(R.id.splash_root_ad)
    private RelativeLayout mRltyView;
    @ViewInject(R.id.iv_skip)
    private ImageView mIvSkip;
    private String mUrl, mType;
    private String mShareImgUrl = BaseOperation.URL + "/mapi/image/logo.png";
    /**
     * Set only from a successful ad reply. It stays null offline or on failure, which keeps
     * openActivity from attaching link extras.
     */
    private Pictures mPictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_view);
        ViewUtils.inject(this);
        mSlideShowView.setIsOpenReset(true);
        mSlideShowView.setAutoPlay(false);
        mSlideShowView.setIsDisplaySign(true);
        // The slide view reports back through this handler; message 3 and 33 both lead to
        // openActivity.
        mSlideShowView.setHandler(handler);
        mUrlStr = new ArrayList<String>();
        mAcache = ACache.get(this);
        AlphaAnimation baseAlphaAnimation = new AlphaAnimation(
                0.3f, 1.0f);
        baseAlphaAnimation.setDuration(3000);
        mRltyView.startAnimation(baseAlphaAnimation);

        try {
            if (!OftenUseTools.isOnline(SplasAdhActivity.this)) {
                openActivity();
            }else {
                getData();
            }
        } catch (Exception e) {
        }
    }

    private void openActivity() {
        Intent intent = new Intent(this, com.hyphenate.chatuidemo.ui.MainActivity.class);
        // Link extras are added only for an ad picture with a non-empty link, so the main screen
        // gets a url and the fixed title just when the ad points somewhere.
        if (mPictures != null && !mPictures.getLinkurl().equals("")) {
            intent.putExtra("url", mPictures.getLinkurl());
            intent.putExtra("title", "你我公益");
        }
        startActivity(intent);
        // finish removes this screen from the back stack, so Back from the main screen does not
        // return to the ad.
        finish();
    }

    private void getData() {
        // The version code goes to the server as a string; getVersionCode yields 0 if the package
        // lookup fails.
        mAdFirstOperation = new AdFirstOperation(String.valueOf(getVersionCode(this)));
        mAdFirstOperation.startPostRequest(this);
    }

    @OnClick({R.id.iv_skip})
    public void skip(View view) {
        Intent intent = new Intent(this, com.hyphenate.chatuidemo.ui.MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        AdFirstOperation adFirstOperation = (AdFirstOperation) operation;
        // Any flag other than "1" skips the ad and opens the main screen without link extras.
        if (adFirstOperation.mIsShow.equals("1")) {
            mPictures = adFirstOperation.mPictures;
            // A "1" with no picture opens the main screen at once.
            if (mPictures != null) {
                // The skip button appears only once an ad image is about to be shown. The list is
                // cleared first so it holds exactly this one URL.
                mIvSkip.setVisibility(View.VISIBLE);
                mUrlStr.clear();
                mUrlStr.add(mPictures.getPicurl());
                mSlideShowView.setImgStringPhoto(mUrlStr);
                mSlideShowView.initData();
            } else {
                openActivity();
            }
        } else {
            Intent intent = new Intent(this, com.hyphenate.chatuidemo.ui.MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void didFail(BaseOperation operation) {
        openActivity();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    openActivity();
                    break;
                case 33: {
                    // Case 33 leaves only from the last item: with the single ad URL,
                    // getCurrentItem() 0 gives num 1, equal to size 1, so openActivity runs.
                    int num = mSlideShowView.getCurrentItem() + 1;
                    if (mUrlStr.size() == num) {
                        openActivity();
                    }
                }
                break;
            }
        }
    };

    /**
     * @param context
     * @return
     * @Description: 获取版本号
     */
    public static int getVersionCode(Context context) {
        int versioncode = 0;
        try {
            // Flag 0 asks for no extra package data; only versionCode is read.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versioncode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versioncode;
    }
}
