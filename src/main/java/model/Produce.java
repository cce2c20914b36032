/*
 * Mutable, serializable bean holding one record's loan, transfer, investment and collateral
 * figures plus display fields. Every field is a String, and each has a plain getter and setter
 * that stores or returns the value as is, with no parsing, defaults or checks between fields.
 * Values stay null until a setter or a deserializer fills them, so callers must convert amounts,
 * rates, counts, flags and times themselves and cope with null, empty or non-numeric text. No
 * equals, hashCode or toString is defined, so instances compare by identity.
 */
package model;

import java.io.Serializable;

/**
 * 标的详情实体
 * 
 */
public class Produce implements Serializable {

	/**
	 * Java serialization checks this value against stored forms; with it fixed, adding or removing
	 * fields still lets older forms load, with absent fields left null, while changing a field's
	 * type makes reading fail.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text like every field here, so a count or amount must be parsed before arithmetic;
	 * new BigDecimal("") or Integer.parseInt(null) throws NumberFormatException.
	 */
	private String total;
	private String id;// id
	private String transfer_price;// 转让底价
	private String uid;// uid
	/**
	 * The class keeps no relation among transfer_out, transfer_back and transfer_total; any sum or
	 * remainder, such as a total of 10 less 4 and 2, must be computed by the caller after parsing.
	 */
	private String transfer_out;// 已转出
	private String transfer_back;// 已撤回
	private String debt_id;// 债权id
	private String money;
	private String money_collect; // 待收金额
	private String per_transfer;// 每份转让金额
	private String transfer_total;// 全部转让总份数
	/**
	 * Day counts arrive as text and nothing here derives them from repaytime or now, so they can
	 * disagree with those fields when set separately.
	 */
	private String collect_day;// 距离天数
	private String status;// 状态
	private String repayment_money;// 待还本金
	private String repayment_interest;// 待还利息
	private String repaytime;// 到期时间

	private String account;
	private String user_name;
	private String customer_name;
	private String period;
	/**
	 * Times are plain strings; comparing them as strings matches time order only when both use the
	 * same fixed-width format, otherwise parse first.
	 */
	private String first_verify_time;
	private String second_verify_time;
	private String add_time;// 标的发布时间

	private String invest_id;// 投资记录id
	private String investor_uid;
	private String min_month;
	private String full_time;
	private String leftdays;// 剩余天数
	private String lefttime;
	private String publishtime;
	private String add_ip;
	private String valid;
	private String borrow_name;
	private String status_text;// 状态说明
	private String borrow_use_text;// 借款用途
	private String password;
	private String paypass;
	/**
	 * Flags are text too, so test them by calling equals on a constant with the field as argument,
	 * which gives false instead of throwing when the field is null.
	 */
	private String haspaypass;// 是否存在支付密码
	private String invest_url;// 去投资
	private String borrow_use;
	private String is_huinong;
	/**
	 * No range is enforced on this value; it is stored exactly as given.
	 */
	private String progress;// 进度
	private String need;

	private String borrow_uid;
	private String borrow_type;
	private String reward_type;
	private String repayment_type;// 还款方式
	private String borrow_times;
	private String borrow_status;
	private String borrow_money; // 借款金额
	private String borrow_min;
	private String borrow_max;
	/**
	 * This rate and lilv, increase_rate and reward_rate are separate strings with no link between
	 * them; any combined figure must be built by the caller.
	 */
	private String borrow_interest_rate;// 借款利率
	private String borrow_duration; // 借款期限
	private String total_period;
	private String province;
	private String area;
	private String city;
	private String location;
	private String credits;
	private String has_vouch;
	private String has_borrow;
	private String has_pay;
	private String reward_num;
	private String danbao; // 担保机构
	private String vouch_member;
	private String borrow_info;
	private String risk_control; // 风控
	private String reward_rate;
	private String vouch_money;
	private String vouch_progress;
	private String reward_money;
	private String reward_vouch_money;
	private String reward_vouch_rate;
	private String can_auto;
	private String now; // 当前时间
	/**
	 * Neither interest nor fee is computed from borrow_money and the rate; both hold whatever was
	 * set.
	 */
	private String borrow_interest; // 借款利息
	private String borrow_fee; // 借款管理费
	private String expired_money; // 逾期金额
	private String left_money;
	private String increase_rate;
	private String is_tuijian;
	private String deadline;
	private String b_img;
	private String is_show;
	private String updata;

	private String substitute_money;

	private String type_img;
	private String title;//标题
	private String aid;//编号
	private String zongshu;
	private String buyaddress;//存放地点
	private String rjsgje;//认购金额
	private String kyyue;//可用余额
	private String lilv;
	private String rzjine;//融资金额
	private String krgje;//可认股金额
	private String biao;//标的名称
	private String renshu;
	private String collect_time;
	private String zxlzdw;//最小质押单位
	private String zdlzfs;//最大质押份数
	private String zxrgfs;//最小认购份数
	private String zlzfs;//质押总份数
	private String borrow_status_text;//标的状态文字
	private String burl;
	private String borrow_breif;

	/**
	 * By the JavaBeans convention this getter and its setter form the property named borrow_breif,
	 * spelled like the field; renaming either side changes the name bean-based tools see.
	 */
	public String getBorrow_breif() {
		return borrow_breif;
	}

	public void setBorrow_breif(String borrow_breif) {
		this.borrow_breif = borrow_breif;
	}

	/**
	 * Returns the stored text unchanged; nothing checks that it is well formed.
	 */
	public String getInvest_url() {
		return invest_url;
	}

	public void setInvest_url(String invest_url) {
		this.invest_url = invest_url;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getStatus_text() {
		return status_text;
	}

	public void setStatus_text(String status_text) {
		this.status_text = status_text;
	}

	public String getBorrow_use_text() {
		return borrow_use_text;
	}

	public void setBorrow_use_text(String borrow_use_text) {
		this.borrow_use_text = borrow_use_text;
	}

	public String getKyyue() {
		return kyyue;
	}

	public void setKyyue(String kyyue) {
		this.kyyue = kyyue;
	}

	public String getLilv() {
		return lilv;
	}

	public void setLilv(String lilv) {
		this.lilv = lilv;
	}

	public String getRzjine() {
		return rzjine;
	}

	public void setRzjine(String rzjine) {
		this.rzjine = rzjine;
	}

	public String getZlzfs() {
		return zlzfs;
	}

	public void setZlzfs(String zlzfs) {
		this.zlzfs = zlzfs;
	}

	public String getKrgje() {
		return krgje;
	}

	public void setKrgje(String krgje) {
		this.krgje = krgje;
	}

	public String getZxlzdw() {
		return zxlzdw;
	}

	public void setZxlzdw(String zxlzdw) {
		this.zxlzdw = zxlzdw;
	}

	public String getZdlzfs() {
		return zdlzfs;
	}

	public void setZdlzfs(String zdlzfs) {
		this.zdlzfs = zdlzfs;
	}

	public String getHaspaypass() {
		return haspaypass;
	}

	public void setHaspaypass(String haspaypass) {
		this.haspaypass = haspaypass;
	}

	public String getZxrgfs() {
		return zxrgfs;
	}

	public void setZxrgfs(String zxrgfs) {
		this.zxrgfs = zxrgfs;
	}

	/**
	 * Amounts like this one are returned as text, so summing them needs parsing, for example new
	 * BigDecimal("100.50").add(new BigDecimal("20")) gives 120.50.
	 */
	public String getLeft_money() {
		return left_money;
	}

	public void setLeft_money(String left_money) {
		this.left_money = left_money;
	}

	public String getPaypass() {
		return paypass;
	}

	public void setPaypass(String paypass) {
		this.paypass = paypass;
	}

	public String getBorrow_uid() {
		return borrow_uid;
	}

	public void setBorrow_uid(String borrow_uid) {
		this.borrow_uid = borrow_uid;
	}

	public String getBorrow_interest() {
		return borrow_interest;
	}

	public void setBorrow_interest(String borrow_interest) {
		this.borrow_interest = borrow_interest;
	}

	public String getBorrow_fee() {
		return borrow_fee;
	}

	public void setBorrow_fee(String borrow_fee) {
		this.borrow_fee = borrow_fee;
	}

	public String getRepayment_money() {
		return repayment_money;
	}

	public void setRepayment_money(String repayment_money) {
		this.repayment_money = repayment_money;
	}

	public String getRepayment_interest() {
		return repayment_interest;
	}

	public void setRepayment_interest(String repayment_interest) {
		this.repayment_interest = repayment_interest;
	}

	public String getExpired_money() {
		return expired_money;
	}

	public void setExpired_money(String expired_money) {
		this.expired_money = expired_money;
	}

	public String getFull_time() {
		return full_time;
	}

	public void setFull_time(String full_time) {
		this.full_time = full_time;
	}

	public String getFirst_verify_time() {
		return first_verify_time;
	}

	public void setFirst_verify_time(String first_verify_time) {
		this.first_verify_time = first_verify_time;
	}

	public String getSecond_verify_time() {
		return second_verify_time;
	}

	public void setSecond_verify_time(String second_verify_time) {
		this.second_verify_time = second_verify_time;
	}

	public String getAdd_ip() {
		return add_ip;
	}

	public void setAdd_ip(String add_ip) {
		this.add_ip = add_ip;
	}

	/**
	 * Returns null when the field was never set, not zero or an empty string.
	 */
	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getHas_pay() {
		return has_pay;
	}

	public void setHas_pay(String has_pay) {
		this.has_pay = has_pay;
	}

	public String getSubstitute_money() {
		return substitute_money;
	}

	public void setSubstitute_money(String substitute_money) {
		this.substitute_money = substitute_money;
	}

	public String getReward_vouch_rate() {
		return reward_vouch_rate;
	}

	public void setReward_vouch_rate(String reward_vouch_rate) {
		this.reward_vouch_rate = reward_vouch_rate;
	}

	public String getReward_vouch_money() {
		return reward_vouch_money;
	}

	public void setReward_vouch_money(String reward_vouch_money) {
		this.reward_vouch_money = reward_vouch_money;
	}

	public String getReward_money() {
		return reward_money;
	}

	public void setReward_money(String reward_money) {
		this.reward_money = reward_money;
	}

	public String getBorrow_min() {
		return borrow_min;
	}

	public void setBorrow_min(String borrow_min) {
		this.borrow_min = borrow_min;
	}

	public String getBorrow_max() {
		return borrow_max;
	}

	public void setBorrow_max(String borrow_max) {
		this.borrow_max = borrow_max;
	}

	public String getVouch_member() {
		return vouch_member;
	}

	public void setVouch_member(String vouch_member) {
		this.vouch_member = vouch_member;
	}

	public String getCan_auto() {
		return can_auto;
	}

	public void setCan_auto(String can_auto) {
		this.can_auto = can_auto;
	}

	public String getIs_huinong() {
		return is_huinong;
	}

	public void setIs_huinong(String is_huinong) {
		this.is_huinong = is_huinong;
	}

	public String getUpdata() {
		return updata;
	}

	public void setUpdata(String updata) {
		this.updata = updata;
	}

	public String getVouch_money() {
		return vouch_money;
	}

	public void setVouch_money(String vouch_money) {
		this.vouch_money = vouch_money;
	}

	public String getMoney_collect() {
		return money_collect;
	}

	public void setMoney_collect(String money_collect) {
		this.money_collect = money_collect;
	}

	public String getType_img() {
		return type_img;
	}

	public void setType_img(String type_img) {
		this.type_img = type_img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returned as stored; the class never fills it from any other field.
	 */
	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getBorrow_status_text() {
		return borrow_status_text;
	}

	public void setBorrow_status_text(String borrow_status_text) {
		this.borrow_status_text = borrow_status_text;
	}

	public String getBuyaddress() {
		return buyaddress;
	}

	public void setBuyaddress(String buyaddress) {
		this.buyaddress = buyaddress;
	}

	public String getRjsgje() {
		return rjsgje;
	}

	public void setRjsgje(String rjsgje) {
		this.rjsgje = rjsgje;
	}

	public String getTransfer_price() {
		return transfer_price;
	}

	public void setTransfer_price(String transfer_price) {
		this.transfer_price = transfer_price;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * status and status_text are set independently, so changing one leaves the other as it was.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTotal_period() {
		return total_period;
	}

	public void setTotal_period(String total_period) {
		this.total_period = total_period;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	/**
	 * Identifiers are strings, so leading zeros are kept and comparison must use equals rather
	 * than ==.
	 */
	public String getDebt_id() {
		return debt_id;
	}

	public void setDebt_id(String debt_id) {
		this.debt_id = debt_id;
	}

	public String getInvest_id() {
		return invest_id;
	}

	public void setInvest_id(String invest_id) {
		this.invest_id = invest_id;
	}

	public String getInvestor_uid() {
		return investor_uid;
	}

	public void setInvestor_uid(String investor_uid) {
		this.investor_uid = investor_uid;
	}

	public String getMin_month() {
		return min_month;
	}

	public void setMin_month(String min_month) {
		this.min_month = min_month;
	}

	public String getTransfer_out() {
		return transfer_out;
	}

	public void setTransfer_out(String transfer_out) {
		this.transfer_out = transfer_out;
	}

	public String getTransfer_back() {
		return transfer_back;
	}

	public void setTransfer_back(String transfer_back) {
		this.transfer_back = transfer_back;
	}

	public String getTransfer_total() {
		return transfer_total;
	}

	public void setTransfer_total(String transfer_total) {
		this.transfer_total = transfer_total;
	}

	public String getPer_transfer() {
		return per_transfer;
	}

	public void setPer_transfer(String per_transfer) {
		this.per_transfer = per_transfer;
	}

	public String getIncrease_rate() {
		return increase_rate;
	}

	public void setIncrease_rate(String increase_rate) {
		this.increase_rate = increase_rate;
	}

	public String getReward_rate() {
		return reward_rate;
	}

	public void setReward_rate(String reward_rate) {
		this.reward_rate = reward_rate;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public String getB_img() {
		return b_img;
	}

	public void setB_img(String b_img) {
		this.b_img = b_img;
	}

	public String getCollect_day() {
		return collect_day;
	}

	public void setCollect_day(String collect_day) {
		this.collect_day = collect_day;
	}

	public String getNow() {
		return now;
	}

	public void setNow(String now) {
		this.now = now;
	}

	/**
	 * Because equals and hashCode are not overridden, two instances carrying the same id still
	 * count as different keys in a HashSet or HashMap.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBorrow_name() {
		return borrow_name;
	}

	public void setBorrow_name(String borrow_name) {
		this.borrow_name = borrow_name;
	}

	public String getBorrow_type() {
		return borrow_type;
	}

	public void setBorrow_type(String borrow_type) {
		this.borrow_type = borrow_type;
	}

	public String getReward_type() {
		return reward_type;
	}

	public void setReward_type(String reward_type) {
		this.reward_type = reward_type;
	}

	public String getBorrow_times() {
		return borrow_times;
	}

	public void setBorrow_times(String borrow_times) {
		this.borrow_times = borrow_times;
	}

	public String getBorrow_status() {
		return borrow_status;
	}

	/**
	 * borrow_status and borrow_status_text are not kept in step; a caller updating one must set
	 * the other too.
	 */
	public void setBorrow_status(String borrow_status) {
		this.borrow_status = borrow_status;
	}

	public String getBorrow_money() {
		return borrow_money;
	}

	public void setBorrow_money(String borrow_money) {
		this.borrow_money = borrow_money;
	}

	public String getBorrow_use() {
		return borrow_use;
	}

	public void setBorrow_use(String borrow_use) {
		this.borrow_use = borrow_use;
	}

	public String getRepayment_type() {
		return repayment_type;
	}

	public void setRepayment_type(String repayment_type) {
		this.repayment_type = repayment_type;
	}

	public String getBorrow_interest_rate() {
		return borrow_interest_rate;
	}

	public void setBorrow_interest_rate(String borrow_interest_rate) {
		this.borrow_interest_rate = borrow_interest_rate;
	}

	public String getBorrow_duration() {
		return borrow_duration;
	}

	public void setBorrow_duration(String borrow_duration) {
		this.borrow_duration = borrow_duration;
	}

	public String getCollect_time() {
		return collect_time;
	}

	public void setCollect_time(String collect_time) {
		this.collect_time = collect_time;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getProvince() {
		return province;
	}

	/**
	 * Province, city and area are stored separately with no check that they belong together.
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	public String getHas_borrow() {
		return has_borrow;
	}

	public void setHas_borrow(String has_borrow) {
		this.has_borrow = has_borrow;
	}

	public String getHas_vouch() {
		return has_vouch;
	}

	public void setHas_vouch(String has_vouch) {
		this.has_vouch = has_vouch;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getReward_num() {
		return reward_num;
	}

	public void setReward_num(String reward_num) {
		this.reward_num = reward_num;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCredits() {
		return credits;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getIs_tuijian() {
		return is_tuijian;
	}

	public void setIs_tuijian(String is_tuijian) {
		this.is_tuijian = is_tuijian;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getDanbao() {
		return danbao;
	}

	public void setDanbao(String danbao) {
		this.danbao = danbao;
	}

	public String getBorrow_info() {
		return borrow_info;
	}

	public void setBorrow_info(String borrow_info) {
		this.borrow_info = borrow_info;
	}

	public String getRisk_control() {
		return risk_control;
	}

	public void setRisk_control(String risk_control) {
		this.risk_control = risk_control;
	}

	/**
	 * Returns the raw text with no formatting or trimming.
	 */
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getBiao() {
		return biao;
	}

	public void setBiao(String biao) {
		this.biao = biao;
	}

	public String getNeed() {
		return need;
	}

	public void setNeed(String need) {
		this.need = need;
	}

	public String getLeftdays() {
		return leftdays;
	}

	public void setLeftdays(String leftdays) {
		this.leftdays = leftdays;
	}

	public String getProgress() {
		return progress;
	}

	/**
	 * Accepts any text or null and overwrites the previous value without comparison.
	 */
	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getVouch_progress() {
		return vouch_progress;
	}

	public void setVouch_progress(String vouch_progress) {
		this.vouch_progress = vouch_progress;
	}

	public String getBurl() {
		return burl;
	}

	public void setBurl(String burl) {
		this.burl = burl;
	}

	/**
	 * Returned as stored; like every count here it may be null, empty or non-numeric.
	 */
	public String getRenshu() {
		return renshu;
	}

	public void setRenshu(String renshu) {
		this.renshu = renshu;
	}

	public String getZongshu() {
		return zongshu;
	}

	public void setZongshu(String zongshu) {
		this.zongshu = zongshu;
	}

	public String getLefttime() {
		return lefttime;
	}

	public void setLefttime(String lefttime) {
		this.lefttime = lefttime;
	}

	public String getRepaytime() {
		return repaytime;
	}

	/**
	 * Stored without conversion; a reader must parse it with whatever format the producer used.
	 */
	public void setRepaytime(String repaytime) {
		this.repaytime = repaytime;
	}

	public String getPublishtime() {
		return publishtime;
	}

	/**
	 * Accepts null or any text; like every setter in this class, it never validates.
	 */
	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}
}
