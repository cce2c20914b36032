/*
 * Shows the current user's statistics: two water-wave counters, three per-star price rows and a
 * ring gauge whose animation recolours the content background. Data comes from running
 * LoginOperation again with the stored name and password. didSucceed makes the returned user
 * current and calls setUserInfo, and onResume calls setUserInfo with the cached user. setUserInfo
 * turns the total consumption into a power-of-ten scale and tick lists for RingView. start then
 * places the value on that scale to pick a colour and an animation length. EventBus registration
 * in onCreateView is undone, and the SoundPool released, in onDestroy.
 */
package com.fenvizo.pay.fragment;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvizo.pay.operation.BaseOperation;
import com.fenvizo.pay.operation.LoginOperation;
import com.fenvizo.pservice.R;
import com.fenvizo.pservice.statistics.RingView;
import com.fenvizo.pservice.statistics.WaterWaveView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import model.User;

/**
 * 数据统计界面
 * 
 */
@SuppressLint("NewApi")
public class StatisticsFragment extends BaseFragment {

	@ViewInject(R.id.tv_star_price)
	private TextView mTvStarPrice;
	@ViewInject(R.id.tv_star_date)
	private TextView mTvStarDate;
	@ViewInject(R.id.tv_star_ten_price)
	private TextView mTvStarTenPrice;
	@ViewInject(R.id.tv_star_ten_date)
	private TextView mTvStarTenDate;
	@ViewInject(R.id.tv_star_ten_five_price)
	private TextView mTvStarTenFivePrice;
	@ViewInject(R.id.tv_star_ten_five_date)
	private TextView mTvStarTenFiveDate;

	private WaterWaveView mWaterWave, mWaterWaveT, mWaterWaveTT, mWaterWaveTTT;

	private SoundPool sp;// 声明一个SoundPool
	private int music; // 定义一个整型用load（）；来设置suondID

	/**
	 * Holds the parts of the total consumption split at the decimal point.
	 */
	private String mMoneyArrray[];

	RelativeLayout ly_content;

	ArgbEvaluator evaluator;
	RingView rv_view;

	/**
	 * All three colours are equal, so every blend below yields this same red whatever the
	 * fraction.
	 */
	private int startColor = 0xffef0028;
	private int centerColor = 0xffef0028;
	private int endColor = 0xffef0028;

	/**
	 * Set in start from where the money falls on the scale. The progress callback blends toward
	 * it.
	 */
	private int endUseColor = 0;
	/**
	 * Scaled by the fraction in start; a value halfway up the scale animates for 1250.
	 */
	private int animDuration = 2500;

	/**
	 * valueList holds the six tick values from 0 to the maximum. valueNameList holds the five odd
	 * midpoints between them.
	 */
	List<String> valueList = new ArrayList<String>();
	List<String> valueNameList = new ArrayList<String>();

	private String mUnit = "";
	private String mDate = "";
	private String mYMoney = "";

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Registration runs once with the inflation, matching the single unregister in onDestroy.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.statistics_fragment,
					container, false);
			ViewUtils.inject(this, mRootView);
			EventBus.getDefault().register(this);
			initView();

			getUserInfo();
		}

		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Shows the cached user at once on each resume, before any network reply, provided a user
		// name is known.
		if (User.getCurrentUser() != null
				&& User.getCurrentUser().getUser_name() != null) {
			setUserInfo(User.getCurrentUser());
		}
	}

	@SuppressLint({ "DefaultLocale", "NewApi" })
	private void setUserInfo(User user) {

		// 全联盟商家，用户人数。显示动画
		mWaterWaveTT.setWaterView("全联盟商家", user.getMerchants(), 60);
		mWaterWaveTTT.setWaterView("全联盟用户", user.getUsers(), 70);

		// 显示签到数据

		mTvStarPrice.setText(user.getStarinfo().getMonneyperstar());
		mTvStarDate.setText(user.getStarinfo().getDate());

		// The "ten" row reads monneyperstar3 and the "ten five" row monneyperstar2. All three rows
		// share one date.
		mTvStarTenPrice.setText(user.getStarinfo().getMonneyperstar3());
		mTvStarTenDate.setText(user.getStarinfo().getDate());

		mTvStarTenFivePrice.setText(user.getStarinfo().getMonneyperstar2());
		mTvStarTenFiveDate.setText(user.getStarinfo().getDate());

		if (user.getConsumeinfo() != null) {
			String money = "";
			// Only the integer digits size the scale: "1234.56" gives "1234", and a value with no
			// dot is used whole.
			if (user.getConsumeinfo().getTotalconsume().contains(".")) {
				mMoneyArrray = user.getConsumeinfo().getTotalconsume()
						.split("\\.");
				money = mMoneyArrray[0];
			} else {
				money = user.getConsumeinfo().getTotalconsume();
			}

			mYMoney = user.getConsumeinfo().getTotalconsume();
			mDate = user.getConsumeinfo().getDate();
			mUnit = user.getConsumeinfo().getUnit();

			// The scale maximum is 10 raised to the number of integer digits: "1234" has 4 digits,
			// giving 10000. An empty string, or more than 7 digits, keeps the default 10.
			double maxValue = 10;
			// 判断最大值和最小值
			if (money.length() == 1) {
				maxValue = 10;
			} else if (money.length() == 2) {
				maxValue = 10 * 10;
			} else if (money.length() == 3) {
				maxValue = 10 * 10 * 10;
			} else if (money.length() == 4) {
				maxValue = 10 * 10 * 10 * 10;
			} else if (money.length() == 5) {
				maxValue = 10 * 10 * 10 * 10 * 10;
			} else if (money.length() == 6) {
				maxValue = 10 * 10 * 10 * 10 * 10 * 10;
			} else if (money.length() == 7) {
				maxValue = 10 * 10 * 10 * 10 * 10 * 10 * 10;
			}

			// A tenth of the maximum (1000 for a 10000 scale) is the step for the tick lists.
			final double minValue = maxValue / 10;

			// Tapping the content shows the wait dialog and fetches the user again, and that reply
			// calls this method once more.
			ly_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showWaittingDialog();
					getUserInfo();
				}
			});

			// Cleared first, because this method runs on every resume and every reply and would
			// otherwise append duplicate ticks.
			valueList.clear();
			valueNameList.clear();

			evaluator = new ArgbEvaluator();

			// For minValue 1000 the ticks are 0, 2000, 4000, 6000, 8000 and 10000. reduceLength
			// strips the ".0" that double-to-string adds.
			valueList.add("0");
			valueList.add(reduceLength((2 * minValue) + ""));
			valueList.add(reduceLength((4 * minValue) + ""));
			valueList.add(reduceLength((6 * minValue) + ""));
			valueList.add(reduceLength((8 * minValue) + ""));
			valueList.add(reduceLength((10 * minValue) + ""));
			rv_view.setValueList(valueList);

			// Midpoint labels; for minValue 1000 they are 1000, 3000, 5000, 7000 and 9000.
			valueNameList.add(reduceLength(minValue + ""));
			valueNameList.add(reduceLength((3 * minValue) + ""));
			valueNameList.add(reduceLength((5 * minValue) + ""));
			valueNameList.add(reduceLength((7 * minValue) + ""));
			valueNameList.add(reduceLength((9 * minValue) + ""));

			rv_view.setValueNameList(valueNameList);
			rv_view.setPointer(false);

			// Pairs the 10% title with getConsume3, the 15% title with getConsume2 and the 20%
			// title with getConsume.
			start(mYMoney, mDate, mUnit,
					"10%昨日促成:" + user.getConsume3(), "15%昨日促成:"
							+ user.getConsume2(), "20%昨日促成:"
							+ user.getConsume());
		}

	}

	/**
	 * Gives the plain integer text of a double joined to a string, e.g. "2000.0" becomes "2000"
	 * and "1.0E7" becomes "10000000".
	 */
	private String reduceLength(String str) {
		return String.valueOf((long) Double.parseDouble(str));
	}

	/**
	 * 通过网络接口获取用户信息列表
	 */
	private void getUserInfo() {
		// Sends nothing when there is no current user. It relies on the password kept on the user
		// by didSucceed.
		if (User.getCurrentUser() != null) {
			//获取用户信息
			LoginOperation mOperation = new LoginOperation(User
					.getCurrentUser().getUser_name(), User.getCurrentUser()
					.getPwd());
			mOperation.startGetRequest(this);
		}

	}

	protected void initView() {

		ly_content = (RelativeLayout) mRootView.findViewById(R.id.rl_content);
		mWaterWave = (WaterWaveView) mRootView
				.findViewById(R.id.waterWaveView);
		mWaterWaveT = (WaterWaveView) mRootView
				.findViewById(R.id.waterWaveView_t);
		mWaterWaveTT = (WaterWaveView) mRootView
				.findViewById(R.id.waterWaveView_tt);
		mWaterWaveTTT = (WaterWaveView) mRootView
				.findViewById(R.id.waterWaveView_ttt);

		rv_view = (RingView) mRootView.findViewById(R.id.rv_view);

		// Up to 10 simultaneous streams on the system audio stream. music keeps the id returned by
		// load.
		sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		music = sp.load(getActivity(), R.raw.jiashu, 1);
	}

	private void start(String money, String date, String unit, String ysTilte,
			String tenFiveTitle, String valueTitle) {

		// Places the money between the first and last tick; "1234.56" on a 0 to 10000 scale gives
		// 0.123456. The animation then runs for (int)(2500 × 0.123456) = 308.
		double fraction = Double.valueOf(money);
		fraction = 1.0
				* (fraction - Double.valueOf(valueList.get(0)))
				/ (Double.valueOf(valueList.get(valueList.size() - 1)) - Double
						.valueOf(valueList.get(0)));

		// The lower half blends start to center and the upper half center to end. Both use the
		// unremapped fraction.
		if (fraction <= 0.5) {
			endUseColor = (Integer) evaluator.evaluate((float) fraction,
					startColor, centerColor);
		} else {
			endUseColor = (Integer) evaluator.evaluate((float) fraction,
					centerColor, endColor);
		}

		rv_view.setValue(money, date, unit, ysTilte, tenFiveTitle, valueTitle,
				new RingView.OnProgerssChange() {

					@Override
					public void OnProgerssChange(float interpolatedTime) {
						// Called as the ring animates. Each step blends toward endUseColor and
						// paints the content background.
						int color = 0;
						if (interpolatedTime <= 0.5f) {
							color = (Integer) evaluator.evaluate(
									interpolatedTime, startColor, endUseColor);
						} else {
							color = (Integer) evaluator.evaluate(
									interpolatedTime, centerColor, endUseColor);
						}
						// 实时变颜色
						ly_content.setBackgroundColor(color);
					}
				}, (int) (animDuration * fraction));
	}

	@Override
	public void didSucceed(BaseOperation operation) {
		dismissDialog();

		// Exact class match, as for other replies.
		if (operation.getClass().equals(LoginOperation.class)) {// 获取用户信息
			LoginOperation mOperation = (LoginOperation) operation;

			User mUser = mOperation.mUser;

			// The password from the operation is set on the returned user so that later
			// getUserInfo calls can send it again.
			mUser.setPwd(mOperation.mPwd);

			User.setCurrentUser(mUser);

			setUserInfo(User.getCurrentUser());

		}
	}

	@Override
	public void didFail(BaseOperation operation) {

	}

	@SuppressLint("NewApi")
	public void onEventMainThread(String operType) {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register in onCreateView so the bus drops its reference to this fragment.
		EventBus.getDefault().unregister(this);
		// Frees the sound loaded in initView.
		sp.release();
	}
}
