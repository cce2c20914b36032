// Stand-in for the BeeCloud SDK (cn.beecloud): a bill as the billing service keeps it.
package cn.beecloud.entity;

import java.util.Map;

public class BCBillOrder {

	private final String mId;
	private final String mBillNum;
	private final Integer mTotalFee;
	private final String mChannel;
	private final Boolean mPayResult;
	private final String mTradeNum;
	private final Long mCreatedTime;
	private final Map<String, String> mOptional;
	private final String mMessageDetail;

	public BCBillOrder(String id, String billNum, Integer totalFee, String channel, Boolean payResult,
			String tradeNum, Long createdTime, Map<String, String> optional, String messageDetail) {
		mId = id;
		mBillNum = billNum;
		mTotalFee = totalFee;
		mChannel = channel;
		mPayResult = payResult;
		mTradeNum = tradeNum;
		mCreatedTime = createdTime;
		mOptional = optional;
		mMessageDetail = messageDetail;
	}

	public String getId() {
		return mId;
	}

	public String getBillNum() {
		return mBillNum;
	}

	/** In fen. */
	public Integer getTotalFee() {
		return mTotalFee;
	}

	/** "WX_APP", "ALI_APP" or "UN_APP". */
	public String getChannel() {
		return mChannel;
	}

	/** The app channels have no finer kind, so this is the channel again. */
	public String getSubChannel() {
		return mChannel;
	}

	public Boolean getPayResult() {
		return mPayResult;
	}

	/** The channel's trade number; null while unpaid. */
	public String getTradeNum() {
		return mTradeNum;
	}

	/** Only offline products can be revoked; an app bill never is. */
	public Boolean getRevertResult() {
		return Boolean.FALSE;
	}

	/** Epoch milliseconds. */
	public Long getCreatedTime() {
		return mCreatedTime;
	}

	public Map<String, String> getOptional() {
		return mOptional;
	}

	/** Nothing can refund a bill in this stand-in. */
	public Boolean getRefundResult() {
		return Boolean.FALSE;
	}

	public String getMessageDetail() {
		return mMessageDetail;
	}
}
