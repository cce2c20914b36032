/*
 * Lists the shops of one category in a city, paging through ShopListOpearation replies in a pull
 * list whose rows open ShopDetailActivity. The category id, its title for the header and the city
 * id come from the intent. Each location message with a non-null fix stores lon, lat and their
 * joined form, resets mPage to 1 and asks again, so the rows are replaced with results for the new
 * position. mPage is shared by refresh, load-more, didFail and the location handler, and
 * didSucceed checks it against the server's page count to choose between replacing and appending
 * rows.
 */
package com.fenvizo.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.baidu.location.LocationClient;
import com.example.my_library_baidumap.LocationUtil;
import com.example.my_library_baidumap.Locations;
import com.fenvizo.pay.adapter.ShopListAdapter;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.ShopListOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import model.Shop;

/**
 * 商铺列表
 */
public class ShopListActivity extends BaseActivity {

    /**
     * The list has a header row at position 0, so item positions are one ahead of mShopList
     * indexes.
     */
    @ViewInject(R.id.lv_comment_list) private AbPullListView mAbPullListView = null;
    private ShopListAdapter mShopListAdapter = null;
    private ArrayList<Shop> mShopList = new ArrayList<Shop>();
    private String mKeyword = "";
    private String mCategoryId = "";
    private String mCityId = "";
    /**
     * One-based page number sent as a string; every location fix and every refresh set it back to
     * 1.
     */
    private int mPage = 1;
    /**
     * Page total from the last reply; zero keeps load-more off.
     */
    private int mCount;
    @ViewInject(R.id.iv_shop_list_pic) private ImageView mIvShop;//空页面

    private LocationClient lc; //定位相关
    Locations location = null; //定位相关
    private String mLonLat = "";//经纬度组合
    private String mLon = "";// 经
    private String mLat = "";// 纬
    private String mCategoryTitle = "";


    /**
     * The location client is created before the first request, yet that request uses mLon and mLat
     * as they stand then, empty until a fix arrives; the fix then reloads page 1 with them.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationUtil lu = LocationUtil.getInstance(getApplicationContext());
        lc = lu.createLocationClient(new MyHandle(), null);

        setContentView(R.layout.shop_comment_list);
        ViewUtils.inject(this);
        initView();
        if (getIntent() != null) {
            mCategoryTitle = getIntent().getStringExtra("categoryTitle");
            mCategoryId = getIntent().getStringExtra("categoryId");
            mCityId = getIntent().getStringExtra("cityId");
        }
        mTvTitle.setText(mCategoryTitle);
        showWaitingDialog();
        getData();
    }

    //百度定位
    class MyHandle extends Handler {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    location = (Locations) msg.obj;
                    if (location != null) {
                        // Longitude comes first in the joined value, which is passed on as LonLat
                        // to the detail screen.
                        mLonLat = location.getLon() + "," + location.getLat();
                        mLon = location.getLon()+"";
                        mLat = location.getLat()+"";
                        mPage = 1;
                        getData();
                    }
                    break;
            }
        }
    }

    private void getData() {
        // Category search: the keyword is sent empty, and the coordinates are whatever the last
        // fix left, or empty strings.
        ShopListOpearation opearation = new ShopListOpearation("",mCategoryId,mCityId,String.valueOf(mPage),
                mLon, mLat);
        opearation.startPostRequest(this);
    }

    private void initView() {
        initBaseView();
        mAbPullListView.setPullRefreshEnable(true);
        mAbPullListView.setPullLoadEnable(false);
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {
            @Override public void onRefresh() {
                // Going back to page 1 makes didSucceed rebuild the adapter and drop the old rows.
                mPage = 1;
                getData();
            }

            @Override public void onLoadMore() {
                mPage++;
                getData();
            }
        });
        mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ShopListActivity.this, ShopDetailActivity.class);
                // position - 1 skips the pull list's header row at position 0.
                intent.putExtra("shopId", mShopList.get(position - 1).getId());
                intent.putExtra("LonLat", mLonLat);
                startActivity(intent);
            }
        });
    }

    @Override public void didSucceed(BaseOperation operation) {
        dismissDialog();
        if (operation.getClass().equals(ShopListOpearation.class)) {
            ShopListOpearation mShopListOpearation = (ShopListOpearation) operation;
            mCount = mShopListOpearation.mPageCount;
            // Page 1 clears the list and attaches a fresh adapter; later pages append to the
            // current one.
            if (mShopList != null && mPage == 1) {
                mShopList.clear();
                mShopListAdapter = new ShopListAdapter(mShopList, this);
                mAbPullListView.setAdapter(mShopListAdapter);
            }
            if (mShopListOpearation.mShops != null) {
                mShopList.addAll(mShopListOpearation.mShops);
                mShopListAdapter.notifyDataSetChanged();
            }
            // Load-more stays on until the last page; for example, with a total of 4, pages 1 to 3
            // enable it and page 4 turns it off.
            if (mPage != mCount && mCount != 0) {
                mAbPullListView.setPullLoadEnable(true);
            } else {
                mAbPullListView.setPullLoadEnable(false);
            }

            //如果没有数据就显示缺省图
            if (mShopList != null && mShopList.size()  != 0) {
                mIvShop.setVisibility(View.GONE);
                mAbPullListView.setVisibility(View.VISIBLE);
            } else {
                mIvShop.setVisibility(View.VISIBLE);
                mAbPullListView.setVisibility(View.GONE);
            }
            if (mAbPullListView != null) {
                try {
                    // Both indicators are stopped whichever one was running, and any exception
                    // from the view is ignored.
                    mAbPullListView.stopRefresh();
                    mAbPullListView.stopLoadMore();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override public void onDestroy() {
        // Stops the client so no further fixes arrive, because each fix would otherwise start
        // another request.
        if (lc != null) {
            lc.stop();
        }
        super.onDestroy();
    }

    @Override public void didFail(BaseOperation operation) {
        // A failed load-more gives its page back, and both indicators stop.
        if (mPage > 1) {
            mPage--;
        }
        mAbPullListView.stopRefresh();
        mAbPullListView.stopLoadMore();
    }
}
