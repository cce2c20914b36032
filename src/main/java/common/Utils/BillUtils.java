/*
 * Builds time-based bill numbers and looks up a bill asynchronously through the BeeCloud query
 * client, writing the response and, for a bill that exists, its details to the Android log.
 * Neither method hands bill data back to the caller; the lookup only logs.
 */
package common.Utils;

import android.util.Log;

import cn.beecloud.BCQuery;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCQueryBillResult;
import cn.beecloud.entity.BCReqParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BillUtils {

    private final static String TAG = "BillUtils";

    /**
     * The pattern yields 17 digits: four for the year, two each for month, day, 24-hour hour,
     * minute and second, then three for milliseconds.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmssSSS", Locale.CHINA);

    /**
     * 生成订单号
     */
    public static String genBillNum() {
        // The number is just the current time formatted, so two calls in the same millisecond
        // return the same string.
        return simpleDateFormat.format(new Date());
    }

    public static void getBillInfoByID(String billID) {
        // Returns at once; the callback runs later with the outcome, so a caller cannot get the
        // bill from this method.
        BCQuery.getInstance().queryBillByIDAsync(billID, new BCCallback() {
            @Override
            public void done(BCResult bcResult) {
                // The cast assumes the async query always delivers a BCQueryBillResult.
                final BCQueryBillResult result = (BCQueryBillResult) bcResult;
                Log.d(TAG, "------ response info ------");
                Log.d(TAG, "------getResultCode------" + result.getResultCode());
                Log.d(TAG, "------getResultMsg------" + result.getResultMsg());
                Log.d(TAG, "------getErrDetail------" + result.getErrDetail());


                //结果码为0时订单存在（并不代表订单已支付成功，支付状态见下面日志）
                if (result.getResultCode() == 0) {

                    Log.d(TAG, "------- bill info ------");
                    BCBillOrder bill = result.getBill();

                    Log.d(TAG, "订单唯一标识符：" + bill.getId());
                    Log.d(TAG, "订单号:" + bill.getBillNum());

                    Log.d(TAG, "订单金额, 单位为分:" + bill.getTotalFee());

                    Log.d(TAG, "渠道类型:"
							+ BCReqParams.BCChannelTypes
									.getTranslatedChannelName(bill
											.getChannel()));

                    Log.d(TAG,
                            "子渠道类型:"
                                    + BCReqParams.BCChannelTypes
											.getTranslatedChannelName(bill
													.getSubChannel()));

                    Log.d(TAG, "订单是否成功:" + bill.getPayResult());
                    // A trade number is logged only for a paid bill; an unpaid one logs the revert
                    // flag instead.
                    if (bill.getPayResult()) {
                        Log.d(TAG, "渠道返回的交易号，未支付成功时，是不含该参数的:"
                                + bill.getTradeNum());
                    }
                    else {
                        Log.d(TAG, "订单是否被撤销，该参数仅在线下产品（例如二维码和扫码支付）有效:"
                                + bill.getRevertResult());
                    }

                    // The created time goes to the Date constructor, so it is read as milliseconds
                    // since the epoch.
                    Log.d(TAG, "订单创建时间:" + new Date(bill.getCreatedTime()));
                    Log.d(TAG, "扩展参数:" + bill.getOptional());
                    Log.w(TAG, "订单是否已经退款成功(用于后期查询): " + bill.getRefundResult());
                    Log.w(TAG, "渠道返回的详细信息，按需处理: " + bill.getMessageDetail());
                }
            }
        });
    }
}
