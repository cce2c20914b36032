/*
 * Shows a pull-to-refresh list of shops under a header that holds a picture carousel, two
 * swipeable pages of category tiles and sort/filter buttons. Cached pictures and shops from ACache
 * are shown at once on first inflate, then getData posts a ShopListOpearation, whose result
 * arrives in didSucceed or didFail. mPage, mCategoryId, mCityId and the coordinates are shared
 * state: taps on the sort button, the category chooser dialog, the location handler and the
 * EventBus city event change them, and each of these paths then reloads from page 1. Location
 * fixes from a Baidu LocationClient update the coordinates and the city label, and are cached
 * under "Address" so that later resumes can reuse them.
 */
package com.fenvizo.pay.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.baidu.location.LocationClient;
import com.example.my_library_baidumap.LocationUtil;
import com.example.my_library_baidumap.Locations;
import com.fenvizo.pay.activity.ShopBlackListActivity;
import com.fenvizo.pay.activity.ShopDetailActivity;
import com.fenvizo.pay.activity.ShopKeyListActivity;
import com.fenvizo.pay.activity.ShopListActivity;
import com.fenvizo.pay.activity.WebViewActivity;
import com.fenvizo.pay.adapter.ShopListAdapter;
import com.fenvizo.pay.enums.Type;
import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.ShopListOpearation;
import com.fenvizo.pservice.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.widget.pinnedheaderlistview.SelectCityActivity;

import common.Utils.JsonUtil;
import common.Utils.MyConstans;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import model.CityInfo;
import model.CityInfoResult;
import model.Pictures;
import model.Shop;
import model.User;

import tools.ACache;
import tools.SlideShowView;
import tools.SlideView;

@SuppressLint("HandlerLeak") 
public class ShopListFragment extends BaseFragment {
    /**
     * Pull list whose first rows are the pull header and mHeadView; shop rows follow them.
     */
    @ViewInject(R.id.lv_shop_comment_list)
    private AbPullListView mAbPullListView = null;
    private ShopListAdapter mShopListAdapter = null;

    @ViewInject(R.id.et_search_goods)
    private EditText mEtSearch;

    @ViewInject(R.id.tv_shop_list_city_name)
    private TextView mTvCityName;

    /**
     * Search text, read only when the search button is tapped and passed to ShopKeyListActivity.
     */
    private String mKeyword = "";

    /**
     * Total page count reported by the last successful response; 0 turns load-more off.
     */
    private int mCount;
    /**
     * Category filter sent with every list request; stays empty until the chooser dialog sets it
     * or the sort button clears it.
     */
    private String mCategoryId = "";
    /**
     * City filter sent with every list request and passed on to category screens; set by the city
     * event and cleared by the sort button.
     */
    private String mCityId = "";
    private final int REQUEST_CODE = 1;

    /**
     * Backing list of the adapter; page 1 replaces its contents and later pages append to it.
     */
    private ArrayList<Shop> mShopList;

    /**
     * Header inflated once in initView and added to the pull list, so its views live as long as
     * mRootView.
     */
    private View mHeadView;
    /** 轮播图以上的布局 */
    private TextView mTvType;
    private TextView mTvPicToast;
    private SlideShowView mSlideShowView;
    private SlideView mSlideView;
    /**
     * 1-based page index of the latest request; load-more raises it and didFail lowers it again.
     */
    private int mPage = 1;
    Locations location = null;
    private String mLon = "";
    private String mLat = "";
    /**
     * "lon,lat" text of the last fix, handed to ShopDetailActivity.
     */
    private String mLonLat = "";
    private String mCityName = "";
    private CityInfoResult mCityInfoResult;

    private User mLacUser;
    private LocationClient lc;
    private LocationUtil mlu = null;
    private ACache mACache = null;
    /**
     * True until the first successful shop response. While it is true, onResume reloads, and that
     * response is written to the cache.
     */
    private boolean isFirst = true;
    /** 用于判断切换页面加载图片，避免轮播图 */ 
    private boolean isLunBo = true;
    /**
     * Picture URLs taken from mPictures in the same order, so a carousel index also indexes
     * mPictures.
     */
    private ArrayList<String> mStrList;
    public ArrayList<Pictures> mPictures;
    /**
     * Views of the category tiles, used as the pages of mSlideView.
     */
    private ArrayList<View> mCategoryPages;

    @ViewInject(R.id.iv_shop_list_pic)
    private ImageView mIvShop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The root view is built once and reused whenever the fragment's view is recreated, so
        // injection, EventBus registration and the cache reads happen only on the first call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.shop_list, container, false);
            getActivity().setTheme(android.R.style.Theme_NoTitleBar);
            mlu = LocationUtil.getInstance(getActivity().getApplicationContext());
            lc = mlu.createLocationClient(new MyHandle(), null);
            ViewUtils.inject(this, mRootView);
            EventBus.getDefault().register(this);
            initView();
            mACache = ACache.get(getActivity());
            mPictures = (ArrayList<Pictures>) mACache.getAsObject("PicData");
            // Cached carousel pictures are shown before any network response.
            if (mPictures != null) {
                setPic();
            }
            mShopList = (ArrayList<Shop>) mACache.getAsObject("ShopListData");
            // Cached shops fill the list at once; without them a waiting dialog shows until
            // didSucceed or the dialog-hiding path runs.
            if (mShopList != null && mShopList.size() > 0) {
                mShopListAdapter = new ShopListAdapter(mShopList, getActivity());
                mAbPullListView.setAdapter(mShopListAdapter);
            } else {
                mShopList = new ArrayList<Shop>();
                showWaittingDialog();
            }
        }
        // A reused view may still belong to the previous container, and Android refuses to add a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until a shop response has succeeded, each resume restarts location and reloads. Cached
        // coordinates let that request carry a position before a fresh fix arrives.
        if (isFirst) {
            lc.stop();
            lc = mlu.createLocationClient(new MyHandle(), null);
            mLacUser = (User) mACache.getAsObject("Address");
            if (mLacUser != null && mLacUser.getLon() != null) {
                mLon = mLacUser.getLon();
                mLat = mLacUser.getLat();
                mTvCityName.setText(mLacUser.getCurrentCity());
            }
            getData();
        }
    }
    /**
     * 初始化轮播图
     */
    private void initAdv() {
        // Carousel messages, among them the click code 33, are delivered to handler.
        mSlideShowView.setIsOpenReset(true);
        // 设置图片是否自动播放
        mSlideShowView.setAutoPlay(true);
        // 设置轮播图是否有小圆点
        mSlideShowView.setIsDisplaySign(true);
        // 设置事件 响应
        mSlideShowView.setHandler(handler);

    }
    @OnClick(R.id.tx_sort_credit)
    public void credit(View v) {
        // Both buttons ignore taps that isFastDoubleClick reports as too fast.
        if (!isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), ShopBlackListActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_sort_back)
    public void back(View v) {
        if (!isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), SelectCityActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // Resets every filter and the page, sets the label back to the placeholder so the next fix
        // may overwrite it, and reloads. isFirst is set to true again, so the next success
        // refreshes the cache and resumes keep reloading until then.
        case R.id.llyt_sort_order:
            mTvCityName.setText("定位");
            lc.stop();
            lc = mlu.createLocationClient(new MyHandle(), null);
            mPage = 1;
            mKeyword = "";
            mCategoryId = "";
            mCityId = "";
            mEtSearch.setText("");
            mTvType.setText("分类");
            showWaittingDialog();
            getData();
            isFirst = true;
            break;
        case R.id.llyt_sort_type:
            // Position 0 asks for the category list, so the chosen item sets mCategoryId.
            getCityInfoList(0);
            break;
        case R.id.llyt_shop_jingqu:
            // Each tile opens ShopListActivity with its label and fixed id string, together with
            // the current mCityId.
            initCatyShop("景区", "16");
            break;
        case R.id.llyt_shop_food:
            initCatyShop("餐饮", "18");
            break;
        case R.id.llyt_shop_yule:
            initCatyShop("娱乐", "20");
            break;
        case R.id.llyt_shop_jiulei:
            initCatyShop("酒类", "23");
            break;
        case R.id.llyt_shop_car:
            initCatyShop("汽车", "26");
            break;
        case R.id.llyt_shop_hotel:
            initCatyShop("酒店", "17");
            break;
        case R.id.llyt_shop_baojian:
            initCatyShop("保健", "19");
            break;
        case R.id.llyt_shop_fuzhuang:
            initCatyShop("服装", "21");
            break;
        case R.id.llyt_shop_shipin:
            initCatyShop("食品", "25");
            break;
        case R.id.llyt_shop_fangchang:
            initCatyShop("房产", "27");
            break;
        case R.id.llyt_shop_baoxian:
            initCatyShop("保险", "28");
            break;
        case R.id.llyt_shop_zixun:
            initCatyShop("咨询", "31");
            break;
        case R.id.llyt_shop_yiliao:
            initCatyShop("医疗", "34");
            break;
        case R.id.llyt_shop_jiaoyu:
            initCatyShop("教育", "37");
            break;
        case R.id.llyt_shop_hear:
            initCatyShop("美容美发", "41");
            break;
        case R.id.llyt_shop_jinrong:
            initCatyShop("金融", "29");
            break;
        case R.id.llyt_shop_zhuangxiu:
            initCatyShop("装修", "33");
            break;
        case R.id.llyt_shop_jiazheng:
            initCatyShop("家政", "35");
            break;
        case R.id.llyt_shop_dianzi:
            initCatyShop("电子", "38");
            break;
        case R.id.llyt_shop_other:
            initCatyShop("其他", "42");
            break;
        }
    }

    /**
     *  “搜索”点击事件
     * @param v
     */
    @OnClick(R.id.llyt_shop_search)
    public void search(View v) {
        // An empty field only shows a toast; otherwise the keyword screen opens with an empty
        // cityId, and the keyboard is hidden and the field cleared.
        mKeyword = mEtSearch.getText().toString();
        if (TextUtils.isEmpty(mKeyword)) {
            showShortToast("请输入关键字");
        } else {
            Intent intent = new Intent(getActivity(), ShopKeyListActivity.class);
            intent.putExtra("key", mKeyword);
            intent.putExtra("cityId", "");
            startActivity(intent);
            hideKey();
            mEtSearch.setText("");
        }

    }

    /**
     * Turns the result into an array of names for the chooser. No dialog opens when
     * MyConstans.listNotNull rejects the list.
     */
    private void showDialog(final int position, CityInfoResult cityInfoResult) {

        final List<CityInfo> cityInfoList = cityInfoResult.getInfo();
        if (MyConstans.listNotNull(cityInfoList)) {
            String[] items = new String[cityInfoList.size()];
            int count = cityInfoList.size();
            for (int i = 0; i < count; i++) {
                items[i] = cityInfoList.get(i).getName();
            }
            dialogCityInfoChoice(position, items, cityInfoList);
        }

    }

    /**
     * Item 0 starts out checked, but only a tap calls the listener. On a tap, position 0 stores
     * the category id and shows its name, position 1 stores the city id, and either case closes
     * the dialog and reloads from page 1.
     */
    private void dialogCityInfoChoice(final int position, String[] items, final List<CityInfo> cityInfoList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
            // 点选触发事件
            public void onClick(DialogInterface dialog, int which) {
                switch (position) {
                case 0:
                    mCategoryId = cityInfoList.get(which).getId();
                    mTvType.setText(cityInfoList.get(which).getName());
                    break;
                case 1:
                    mCityId = cityInfoList.get(which).getId();
                    break;
                }
                dialog.dismiss();
                mPage = 1;
                showWaittingDialog();
                getData();
            }
        });

        builder.show();
    }

    /**
     * 消息处理
     * 
     */
    class MyHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // 定位返回
            case 1:
                location = (Locations) msg.obj;
                // A null result leaves the previous coordinates in place.
                if (location != null) {
                    mLon = location.getLon() + "";
                    mLat = location.getLat() + "";
                    mLonLat = location.getLon() + "," + location.getLat();
                    mCityName = location.getCityName();
                    // The city name is written only while the label still shows the placeholder,
                    // so a city set by the cache or by the city event stays on screen.
                    if (mTvCityName.getText().toString().equals("定位")) {
                        mTvCityName.setText(mCityName);
                    }
                    // The fix is cached as a User under "Address", which onResume reads back.
                    mLacUser = new User();
                    mLacUser.setLon(mLon);
                    mLacUser.setLat(mLat);
                    mLacUser.setCurrentCity(mCityName);
                    mACache.put("Address", mLacUser);
                }
                break;
            default:
                break;
            }
        }
    }

    private void getData() {
        // The category, city, page and coordinates are sent; the keyword field is passed empty.
        ShopListOpearation opearation = new ShopListOpearation("", mCategoryId, mCityId, String.valueOf(mPage), mLon, mLat);
        opearation.startPostRequest(this);
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // 设置进度条的样式
        mAbPullListView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAbPullListView.setPullRefreshEnable(true);
        // Load-more starts off; didSucceed turns it on only when more pages remain.
        mAbPullListView.setPullLoadEnable(false);

        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_list_head, null);

        mTvPicToast = (TextView) mHeadView.findViewById(R.id.tv_pic_toast);
        mSlideShowView = (SlideShowView) mHeadView.findViewById(R.id.show_view_main_pic);
        
        LinearLayout llytDefault = (LinearLayout) mHeadView.findViewById(R.id.llyt_sort_order);
        LinearLayout llytType = (LinearLayout) mHeadView.findViewById(R.id.llyt_sort_type);
        mTvType = (TextView) mHeadView.findViewById(R.id.tv_sort_type);
        llytDefault.setOnClickListener(this);
        llytType.setOnClickListener(this);
        
        mSlideView = (SlideView) mHeadView.findViewById(R.id.show_view_goods_detail);
        View mViewOne = LayoutInflater.from(getActivity()).inflate(R.layout.view_one, null);
        LinearLayout llytshop1 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_jingqu);
        llytshop1.setOnClickListener(this);
        LinearLayout llytshop2 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_hotel);
        llytshop2.setOnClickListener(this);
        LinearLayout llytshop3 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_food);
        llytshop3.setOnClickListener(this);
        LinearLayout llytshop4 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_baojian);
        llytshop4.setOnClickListener(this);
        LinearLayout llytshop5 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_yule);
        llytshop5.setOnClickListener(this);
        LinearLayout llytshop6 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_fuzhuang);
        llytshop6.setOnClickListener(this);
        LinearLayout llytshop7 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_jiulei);
        llytshop7.setOnClickListener(this);
        LinearLayout llytshop8 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_shipin);
        llytshop8.setOnClickListener(this);
        LinearLayout llytshop9 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_car);
        llytshop9.setOnClickListener(this);
        LinearLayout llytshop10 = (LinearLayout) mViewOne.findViewById(R.id.llyt_shop_fangchang);
        llytshop10.setOnClickListener(this);
        View mViewTwo = LayoutInflater.from(getActivity()).inflate(R.layout.view_two, null);
        LinearLayout llytshop11 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_baoxian);
        llytshop11.setOnClickListener(this);
        LinearLayout llytshop12 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_jinrong);
        llytshop12.setOnClickListener(this);
        LinearLayout llytshop13 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_zixun);
        llytshop13.setOnClickListener(this);
        LinearLayout llytshop14 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_zhuangxiu);
        llytshop14.setOnClickListener(this);
        LinearLayout llytshop15 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_yiliao);
        llytshop15.setOnClickListener(this);
        LinearLayout llytshop16 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_jiazheng);
        llytshop16.setOnClickListener(this);
        LinearLayout llytshop17 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_jiaoyu);
        llytshop17.setOnClickListener(this);
        LinearLayout llytshop18 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_dianzi);
        llytshop18.setOnClickListener(this);
        LinearLayout llytshop19 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_hear);
        llytshop19.setOnClickListener(this);
        LinearLayout llytshop20 = (LinearLayout) mViewTwo.findViewById(R.id.llyt_shop_other);
        llytshop20.setOnClickListener(this);
        initAdView();
        // The two category grids become the two pages of the slide view, so initAdView must run
        // first to create mCategoryPages.
        mCategoryPages.add(mViewOne);
        mCategoryPages.add(mViewTwo);
        mSlideView.setmListView(mCategoryPages);
        mSlideView.initData();
        // On older Android versions a ListView accepts headers only before an adapter is set, so
        // the header goes in first and the adapter stays null until data arrives.
        mAbPullListView.addHeaderView(mHeadView, null, false);
        mAbPullListView.setAdapter(null);
        mAbPullListView.setAbOnListViewListener(new AbOnListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh also restarts location, so the fix can change while the data is
                // reloaded from page 1.
                lc.stop();
                lc = mlu.createLocationClient(new MyHandle(), null);
                mPage = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // If this request fails, didFail lowers the page back to where it was.
                mPage++;
                getData();
            }
        });

        mAbPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                // Subtracting 2 skips the rows ahead of the shops. For example, the first shop at
                // list position 2 maps to mShopList index 0.
                intent.putExtra("shopId", mShopList.get(position - 2).getId());
                intent.putExtra("LonLat", mLonLat);
                startActivity(intent);
            }
        });
        initAdv();
    }

    
    /**
     * Opens the category screen with the tile's label and id string, and passes the city filter
     * through.
     */
    private void initCatyShop(String title,String id){
    	Intent intent = new Intent(getActivity(), ShopListActivity.class);
		intent.putExtra("categoryTitle", title);
		intent.putExtra("categoryId", id);
		intent.putExtra("cityId", mCityId);
		startActivity(intent);
    }
	private void initAdView() {
		// The list is made here, so this has to run before the category pages are added to it.
		mCategoryPages = new ArrayList<View>();
        mSlideView.setIsOpenReset(true);
        // 设置图片是否自动播放
        mSlideView.setAutoPlay(false);
        // 设置轮播图是否有小圆点
        mSlideView.setIsDisplaySign(true);
        // 设置事件 响应
        mSlideView.setHandler(handlerview);
    }

    @Override
    public void didSucceed(BaseOperation operation) {
        dismissDialog();
        hideKey();
        // Only shop list operations are handled; any other operation just closes the dialog and
        // the keyboard.
        if (operation.getClass().equals(ShopListOpearation.class)) {
            ShopListOpearation mShopListOpearation = (ShopListOpearation) operation;
            mCount = mShopListOpearation.mPageCount;
            // A page-1 response replaces the list: it clears the shared list and sets a new
            // adapter over it.
            if (mShopList != null && mPage == 1) {
                mShopList.clear();
                mShopListAdapter = new ShopListAdapter(mShopList, getActivity());
                mAbPullListView.setAdapter(mShopListAdapter);
            }
            // The carousel is refreshed only from page-1 responses that carry pictures, and those
            // pictures are cached for the next launch.
            if (mPage == 1 && mShopListOpearation.mPictures != null) {
                // 获取轮播图数据
                mPictures = new ArrayList<Pictures>();
                mPictures.clear();
                mPictures.addAll(mShopListOpearation.mPictures);
                mACache.put("PicData", mShopListOpearation.mPictures);
                setPic();
            }
            if (mShopListOpearation.mShops != null) {
                // Only the first successful response is cached as the startup list. If no
                // coordinates were known yet, location is restarted to get them.
                if (isFirst) {
                    mACache.put("ShopListData", mShopListOpearation.mShops);
                    isFirst = false;
                    if (mLon.equals("")) {
                        lc.stop();
                        lc = mlu.createLocationClient(new MyHandle(), null);
                    }
                }
                mShopList.addAll(mShopListOpearation.mShops);
                mShopListAdapter.notifyDataSetChanged();
            }
            // Load-more stays on while pages remain. For example, with mCount 3, pages 1 and 2
            // turn it on and page 3 turns it off; mCount 0 keeps it off.
            if (mPage != mCount && mCount != 0) {
                mAbPullListView.setPullLoadEnable(true);
            } else {
                mAbPullListView.setPullLoadEnable(false);
            }
            // The list is shown in either case, but the placeholder image is hidden only once
            // there are shops.
            if (mShopList == null || mShopList.size() == 0) {
                mAbPullListView.setVisibility(View.VISIBLE);
            } else {
                mIvShop.setVisibility(View.GONE);
                mAbPullListView.setVisibility(View.VISIBLE);
            }
            if (mAbPullListView != null) {
                // Any exception from stopping the indicators is swallowed.
                try {
                    mAbPullListView.stopRefresh();
                    mAbPullListView.stopLoadMore();
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void didFail(BaseOperation operation) {
        // A failed load-more gives its page back, and both indicators stop.
        if (mPage > 1) {
            mPage--;
        }
        mAbPullListView.stopRefresh();
        mAbPullListView.stopLoadMore();
    }

    /**
     * Rebuilds the URL list from mPictures and reloads the carousel.
     */
    private void setPic() {
        mStrList = new ArrayList<String>();
        for (int i = 0; i < mPictures.size(); i++) {
            mStrList.add(mPictures.get(i).getPicurl());
        }
        mSlideShowView.setImgStringPhoto(mStrList);

        // Only the first call turns autoplay on. For example, cached pictures at startup autoplay,
        // while the page-1 response that follows loads with autoplay off.
        if (isLunBo) {
            isLunBo = false;
            mSlideShowView.setAutoPlay(true);
        } else {
            mSlideShowView.setAutoPlay(false);
        }

        // Any exception from initData is ignored, and the carousel is made visible anyway.
        try {
            mSlideShowView.initData();
        } catch (Exception e) {
        }
        mTvPicToast.setVisibility(View.GONE);
        mSlideShowView.setVisibility(View.VISIBLE);
    }

    private void getCityInfoList(final int position) {
        // The cached result is reused under the one key "ShopType", whatever the position.
        mCityInfoResult = (CityInfoResult) mACache.getAsObject("ShopType");
        if (mCityInfoResult != null) {
            showDialog(position, mCityInfoResult);
        } else {
            showWaittingDialog();
            HttpUtils httpUtils = new HttpUtils();
            RequestParams requestParams = new RequestParams();
            // Position 0 asks for merchant categories; any other position asks for the area list.
            if (position == 0) {
                requestParams.addBodyParameter("act", "get_merchant_category");
            } else {
                requestParams.addBodyParameter("pid", "1");
                requestParams.addBodyParameter("act", "get_area");
                requestParams.addBodyParameter("type", "allcity");
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, BaseOperation.ROOT_URL, requestParams, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismissDialog();
                    showShortToast("网络异常，请稍后重试");
                }

                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    dismissDialog();
                    CityInfoResult cityInfoResult = JsonUtil.getObjectFromString(response.result, CityInfoResult.class);
                    if (MyConstans.objectNotNull(cityInfoResult)) {
                        // The parsed result is cached for 24 * 3600 seconds, that is one day.
                        mACache.put("ShopType", cityInfoResult, 24 * 3600);
                        showDialog(position, cityInfoResult);
                    } else {
                        showShortToast("获取数据失败");
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The location client is stopped here; each code path that replaces lc stops the one
        // before.
        if (lc != null) {
            lc.stop();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

	/** 轮播图响应点击事件 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 33:
				// The carousel's current index is looked up in mPictures, whose order matches the
				// URL list built in setPic.
				int num = mSlideShowView.getCurrentItem();
				// A web page opens only when the picture has a link that is not empty; its title
				// goes along with it.
				if (mPictures.get(num).getLinkurl() != null
						&& !mPictures.get(num).getLinkurl().equals("")) {
					Intent intent = new Intent(getActivity(),
							WebViewActivity.class);
					intent.putExtra("URL", mPictures.get(num).getLinkurl());
					intent.putExtra("Title", mPictures.get(num).getTitle());
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		};
	};
	/** 幻灯片响应点击事件 */
	private Handler handlerview = new Handler() {
		// Messages from the category slide view are received and ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		};
	};
	
	
	 /**
	  * Called by EventBus on the main thread for String events. Only the SHOPLIST value with a
	  * non-null city id on the current user changes anything: it sets the city filter, reloads
	  * from page 1 and shows that city's name.
	  */
	 public void onEventMainThread(String operType) {
	        if (operType.equals(Type.SHOPLIST.getValue())) {
	            if (User.getCurrentUser().getCityId() != null) {
	                mCityId = User.getCurrentUser().getCityId();
	                mPage = 1;
	                showWaittingDialog();
	                getData();
	                mTvCityName.setText(User.getCurrentUser().getCityName());
	            }
	        }
	    }



}
