/*
 * Shows one shop's details and offers pay, chat, like, map and call actions on it; the shop id
 * comes from the intent and is sent in a ShopDetailOperation request. The reply arrives in
 * didSucceed, which stores mShop and calls setData to fill the views, make the actions clickable
 * and load the shop's image into the slide show; until then mShop is null. Likes go through
 * ShopLikeOperation, whose reply either raises the local count or is shown in a dialog and latches
 * isZan. When the LonLat extra is empty, a Baidu location client is started whose handler fills
 * mLonLat, and onDestroy stops it.
 */
package com.fenvizo.pay.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.example.my_library_baidumap.LocationUtil;
import com.example.my_library_baidumap.Locations;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.ShopDetailOperation;
import com.fenvizo.pay.operation.ShopLikeOperation;
import com.fenvizo.pay.uimagedemo.ImagePagerActivity;
import com.fenvizo.pservice.R;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.ArrayList;

import model.Result;
import model.Shop;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tools.JsonUtils;
import tools.SlideShowView;

@SuppressWarnings("HandlerLeak") public class ShopDetailActivity extends BaseActivity {

    /**
     * Sent with both the detail request and every like request, so it must be set before initView
     * runs.
     */
    private String mShopId = "";//商铺Id
    private Shop mShop;
    @ViewInject(R.id.show_view_pic) private SlideShowView mSlideShowView;// 轮播图
    /**
     * Built in setData and shared by the slide show and the image pager, so it is null until the
     * detail reply arrives.
     */
    private ArrayList<String> mStrList;//banner集合
    @ViewInject(R.id.btn_sure_relation) private Button mBtnChat;
    @ViewInject(R.id.btn_sure_pay) private Button mBtnPay;
    @ViewInject(R.id.tv_shop_detail_name) private TextView mTvName;
    @ViewInject(R.id.tv_shop_detail_phone) private TextView mTvPhone;
    @ViewInject(R.id.tv_shop_detail_address) private TextView mTvAddress;
    @ViewInject(R.id.tv_shop_detail_zan) private TextView mTvZan;
    @ViewInject(R.id.tv_shop_detail_content) private TextView mTvContent;
    @ViewInject(R.id.llyt_shop_detail_navigation) private LinearLayout mLlytNavigation;//导航
    @ViewInject(R.id.llyt_shop_detail_zan) private LinearLayout mLlytZan;//赞
    @ViewInject(R.id.llyt_shop_detail_phone) private LinearLayout mLlytPhone;//电话

    /**
     * Seeded from the shop's likes string in setData, then raised by one for each completed like
     * reply without asking the server again.
     */
    private int mLikesNum = 0;
    /**
     * Latched true by the first like reply that is not a completion message; from then on zan()
     * only shows the saved message and sends no request.
     */
    private boolean isZan = false;
    /**
     * Holds the text of that latched like reply, which showToastDialog displays.
     */
    private String mZanToast = "";
    private Dialog mDialog;
    /**
     * Copied from the shop's mobile number in setData; the call dialog both shows and dials this
     * value.
     */
    private String mPhone = "";

    private LocationClient lc; //定位相关
    Locations location = null; //定位相关
    /**
     * Longitude first, then latitude, joined by a comma; it comes from the caller's LonLat extra
     * or, when that is empty, from the location handler.
     */
    private String mLonLat = "";//经纬度组合

    /**
     * Filled by the geoconv reply in order; initWebAddress takes entry 0 as the start point and
     * entry 1 as the shop.
     */
    private ArrayList<Result> mResults = new ArrayList<Result>();//保放转换过的经纬度

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_detail);
        ViewUtils.inject(this);
        initBaseView();

        // Every action starts unclickable so nothing can touch mShop before it loads. setData
        // later re-enables them all.
        mBtnChat.setClickable(false);
        mBtnPay.setClickable(false);
        mLlytZan.setClickable(false);
        mLlytNavigation.setClickable(false);
        mLlytPhone.setClickable(false);

        showWaitingDialog();
        if (getIntent() != null) {
            mShopId = getIntent().getStringExtra("shopId");
            mLonLat = getIntent().getStringExtra("LonLat");
            // The screen starts its own location client only when the caller passed an empty
            // LonLat; the client is kept in lc so onDestroy can stop it.
            if (mLonLat.equals("")) {
                LocationUtil lu = LocationUtil.getInstance(getApplicationContext());
                lc = lu.createLocationClient(new MyHandle(), null);
            }
        }
        // initView sends the detail request, so the waiting dialog shown above stays up until
        // didSucceed dismisses it.
        initView();
    }

    //百度定位
    class MyHandle extends Handler {
        /**
         * Message code 1 carries a Locations fix in obj; a null fix leaves mLonLat as it was, and
         * other codes are ignored.
         */
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    location = (Locations) msg.obj;
                    if (location != null) {
                        mLonLat = location.getLon() + "," + location.getLat();
                    }
                    break;
            }
        }
    }

    private void initView() {
        mTvTitle.setText(R.string.shop_detail);
        //初始化轮播图
        initAdv();
        getData();
    }

    private void getData() {//请求数据
        // The reply comes back through didSucceed, which tells it apart from like replies by its
        // exact class.
        ShopDetailOperation operation = new ShopDetailOperation(mShopId);
        operation.startPostRequest(this);
    }

    @SuppressWarnings("unused") @OnClick(R.id.btn_sure_pay) public void pay(View v) {//支付
        // Does nothing when isFastDoubleClick reports true or the shop has not loaded yet.
        if (!isFastDoubleClick() && mShop != null) {
            Intent intent = new Intent(this, PayShopDetailActivity.class);
            // The pay screen gets the shop's username under the key "result", its name, and an
            // empty amount for the user to fill in.
            intent.putExtra("result", mShop.getUsername());
            intent.putExtra("shopname", mShop.getMerchant_name());
            intent.putExtra("money", "");
            startActivity(intent);
        }
    }

    @SuppressWarnings("unused") @OnClick(R.id.btn_sure_relation) public void relation(View v) {//聊天
        if (!isFastDoubleClick() && mShop != null) {
            // The chat partner is identified by the shop's username.
            startActivity(
                    new Intent(this, ChatActivity.class).putExtra("userId", mShop.getUsername()));
        }
    }

    @SuppressWarnings("unused") @OnClick(R.id.llyt_shop_detail_navigation)
    public void navigation(View v) {//导航
        // The marker coordinate is written latitude first, then longitude, followed by the shop
        // name and address; ACTION_VIEW hands the page to whatever app handles the URL.
        String url = "https://3gimg.qq.com/lightmap/v1/marker/index.html?type=0&marker=coord:"
                + mShop.getLatitude()
                + ","
                + mShop.getLongitude()
                + ";"
                + "title:"
                + mShop.getMerchant_name()
                + ";addr:"
                + mShop.getAddress();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @SuppressWarnings("unused") @OnClick(R.id.llyt_shop_detail_zan) public void zan(View v) {//赞
        // After a latched reply the saved message is shown again with no request; otherwise a like
        // request is sent and its reply lands in didSucceed.
        if (isZan) {
            //点赞弹出
            showToastDialog();
        } else {
            //去点赞
            showWaitingDialog();
            ShopLikeOperation operation = new ShopLikeOperation(mShopId);
            operation.startPostRequest(this);
        }
    }

    //百度地图经纬度转换
    @SuppressWarnings("unused") private void getAddressLon(final String address1, final String address2) {
        // Converts two coordinate strings in one GET to the Baidu geoconv service and then opens
        // the route page; a network failure only shows a toast.
        showWaitingDialog();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        // Both points go into one coords parameter separated by a semicolon, so the reply lists
        // them in the same order.
        String url = "http://api.map.baidu.com/geoconv/v1/?coords=" + address1 + ";" + address2 + ""
                + "&from=5&to=6&ak=YOUR_BAIDU_AK";
        httpUtils.send(HttpRequest.HttpMethod.GET,url,requestParams,new RequestCallBack<String>() {
            @Override public void onFailure(HttpException arg0, String arg1) {
                dismissDialog();
                showShortToast("网络异常，请稍后重试");
            }

            @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                JSONArray jsonarry = JsonUtils.jsonArray(JsonUtils.jsonObject(responseInfo.result), "result");
                // The pattern keeps at least one integer digit and exactly seven decimals, so 0.5
                // becomes "0.5000000".
                DecimalFormat decfmt = new DecimalFormat("##0.0000000");//保留7位小数
                for (int i = 0; i < jsonarry.length(); i++) {
                    try {
                        JSONObject josnObj = (JSONObject) jsonarry.get(i);
                        String x = decfmt.format(josnObj.getDouble("x"));
                        String y = decfmt.format(josnObj.getDouble("y"));
                        Result result = new Result();
                        result.setX(x);
                        result.setY(y);
                        mResults.add(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (mResults != null) {
                    initWebAddress();
                }
            }
        });
    }

    //百度地图
    private void initWebAddress() {
        // Builds a Baidu mobile web route from point 0, labelled 我的位置, to point 1, labelled with
        // the shop name, and opens it in WebViewActivity with the URL and Title extras.
        String url =
                "http://map.baidu.com/mobile/webapp/search/search/qt=nav&sn=1$$$$"
                        + mResults.get(0).getX()
                        + ","
                        + mResults.get(0).getY()
                        + "$$我的位置$$$$$$&en=1$$$$"
                        + mResults.get(1).getX()
                        + ","
                        + mResults.get(1).getY()
                        + "$$"
                        + mShop.getMerchant_name()
                        + "$$$$$$&sc=1&ec=1/vt=map/?third_party=uri_api";
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("Title", "商铺位置");
        startActivity(intent);
    }

    @SuppressWarnings("unused") @OnClick(R.id.llyt_shop_detail_phone) public void phone(View v){//电话
        // Only the positive button dials; ACTION_CALL places the call directly instead of opening
        // the dialer and needs the CALL_PHONE permission.
        AlertDialog.Builder dialog = new AlertDialog.Builder(ShopDetailActivity.this);
        dialog.setTitle("拨打电话：");
        dialog.setMessage(mPhone);
        dialog.setPositiveButton("拨打",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone));
                startActivity(phoneIntent);
            }
        });

        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Dispatch compares exact classes, so a subclass of either operation matches neither branch. A
     * detail reply with a null shop leaves every action unclickable.
     */
    @Override public void didSucceed(BaseOperation operation) {
        dismissDialog();
        if (operation.getClass().equals(ShopDetailOperation.class)) {
            ShopDetailOperation mShopDetailOperation = (ShopDetailOperation) operation;
            if (mShopDetailOperation.mShop != null) {
                mShop = mShopDetailOperation.mShop;
                setData();
            }
        } else if (operation.getClass().equals(ShopLikeOperation.class)) {
            ShopLikeOperation mShopLikeOperation = (ShopLikeOperation) operation;
            if (mShopLikeOperation.mMsg != null && !mShopLikeOperation.mMsg.equals("")) {
                // Only the exact text "点赞完成" counts as a new like; for example a seed of 5 then
                // shows "赞6". Any other non-empty message is latched and shown in the dialog.
                if (mShopLikeOperation.mMsg.equals("点赞完成")) {
                    mLikesNum++;
                    mTvZan.setText("赞" + mLikesNum);
                } else {
                    isZan = true;
                    mZanToast = mShopLikeOperation.mMsg;
                    showToastDialog();
                }
            }
        }
    }

    /**
     * Runs for each detail reply: it makes the actions clickable, shows the right title plus the
     * navigation and phone rows, then fills the slide show and the texts.
     */
    private void setData() {
        mBtnChat.setClickable(true);
        mBtnPay.setClickable(true);
        mLlytZan.setClickable(true);
        mLlytNavigation.setClickable(true);
        mLlytPhone.setClickable(true);
        mTvRigthTitle.setVisibility(View.VISIBLE);
        mLlytNavigation.setVisibility(View.VISIBLE);
        mLlytPhone.setVisibility(View.VISIBLE);

        //设置轮播图
        mStrList = new ArrayList<String>();
        // The slide show gets a single image, the shop's server path from getFacebook with
        // BaseOperation.URL in front of it.
        mStrList.add(BaseOperation.URL + mShop.getFacebook());
        mSlideShowView.setImgStringPhoto(mStrList);
        mSlideShowView.initData();//重新加入viewpage之后要告知焦点数量发生了改变

        mTvName.setText(mShop.getMerchant_name());
        mPhone = mShop.getMobile();
        mTvPhone.setText(mPhone);
        mTvAddress.setText(mShop.getAddress());

        // A null description leaves the content view with its layout text.
        if (mShop.getTrader_desc() != null) {
            mTvContent.setText(mShop.getTrader_desc());
        }

        if (mShop.getLikes() != null) {
            // The likes string is parsed as a base-10 int, so "12" shows "赞 12" and later likes
            // count up from 12.
            mLikesNum = Integer.valueOf(mShop.getLikes());
            mTvZan.setText("赞 " + mLikesNum);
        } else {
            mTvZan.setText("赞 " + 0);
        }
    }

    /**
     * 初始化轮播图
     */
    private void initAdv() {
        mSlideShowView.setIsOpenReset(true);//加入是否开启从新布局功能
        mSlideShowView.setAutoPlay(true);//加入是否自动轮播的属性
        mSlideShowView.setIsDisplaySign(true);//加入是否显示焦点属性
        // Click messages from the slide show arrive in the handler below, which opens the image
        // pager.
        mSlideShowView.setHandler(handler); //该行代码必须加
    }

    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {//滚动图片点击
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 33://滚动图片点击
                    // Message 33 opens the pager at the slide show's current item, but only when
                    // the shop has a non-empty image path.
                    if (mShop.getFacebook() != null && !mShop.getFacebook().equals("")) {
                        int num = mSlideShowView.getCurrentItem();
                        imageBrower(num, mStrList);
                    }
                    break;
            }
        }
    };

    protected void imageBrower(int position, ArrayList<String> urls) {//滚动图片跳转
        Intent intent = new Intent(this, ImagePagerActivity.class);
        // 图片url
        intent.putExtra("image_urls", urls);
        // The pager reads the URL list under "image_urls" and the start position under
        // "image_index".
        intent.putExtra("image_index", position);
        startActivity(intent);
    }

    private void showToastDialog() {
        // Each call makes a new dialog and keeps it in mDialog, so the click listener on the title
        // dismisses the latest one.
        mDialog = new Dialog(this, R.style.dialog_toast);
        mDialog.setContentView(R.layout.auth_shop_dialog);
        mDialog.show();
        TextView title = (TextView) mDialog.findViewById(R.id.tv_auth_shop);
        TextView content = (TextView) mDialog.findViewById(R.id.tv_auth_shop_content);
        content.setText(mZanToast);
        title.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View arg0) {
                mDialog.dismiss();
            }
        });
    }

    @Override public void onDestroy() {
        // lc is set only when onCreate started a client, which happens only when the LonLat extra
        // was empty.
        if (lc != null) {
            lc.stop();
        }
        super.onDestroy();
    }
}
