// Part of the stand-in for the freight-dispatch backend: the server's own seed world (areas, industries,
// car types and tariffs, coupon campaigns, recharge templates, regular delivery points, drivers).
package stubserver;

final class World {
    /** code, city name, province, centre lat, centre lng, discount rate of the area's tariff. */
    static final Object[][] AREAS = {
            {"020", "广州", "广东省", 23.129110, 113.264385, 0.05},
            {"0755", "深圳", "广东省", 22.543096, 114.057865, 0.0},
            {"010", "北京", "北京市", 39.904200, 116.407396, 0.0},
            {"021", "上海", "上海市", 31.230416, 121.473701, 0.0},
    };
    static final String[] INDUSTRIES = {"建材五金", "家具家居", "电子电器", "食品饮料"};

    /** type id, type name, body id, body name, start price, km in start price, price per km, fee per extra stop,
     *  max load (t), max volume (m3), length, width, height (m). */
    static final Object[][] CARS = {
            {"25", "小面包车", "1", "厢式", 30, 5, 2.5, 10, 0.6, 2.5, 1.8, 1.3, 1.1},
            {"26", "中面包车", "1", "厢式", 45, 5, 3.0, 10, 1.0, 4.0, 2.5, 1.5, 1.2},
            {"42", "小货车", "2", "平板", 80, 5, 4.0, 15, 1.5, 7.0, 4.2, 1.8, 1.8},
            {"42", "小货车", "3", "高栏", 85, 5, 4.0, 15, 1.5, 8.0, 4.2, 1.8, 1.8},
            {"43", "中货车", "2", "平板", 150, 10, 6.0, 20, 5.0, 16.0, 6.8, 2.3, 2.3},
    };
    static final double RETURN_TRIP_RATE = 0.5, INSURE_RATE = 0.003;
    static final int CANCEL_ORDER_TIMEOUT = 5, CANCEL_PAYOUT = 20, LATE_PAYOUT = 10;
    static final long FIND_CAR_MS = 10 * 60000L, ARRIVE_MS = 30 * 60000L;

    /** code, title, description, money, minimum price, validity in days after redemption, area ("" = any),
     *  campaign end (days from the server's start; negative = ended). */
    static final Object[][] COUPONS = {
            {"DZ2026", "新用户立减券", "满50元可用", 10, 50, 30, "", 365},
            {"GZ20", "广州专享券", "满100元可用，限广州", 20, 100, 15, "020", 365},
            {"FLASH5", "限时券", "满30元可用，当天有效", 5, 30, 1, "", 365},
            {"OLD88", "周年庆券", "活动已结束", 88, 300, 30, "", -1},
    };

    /** template, title, pay, actual recharge, virtual recharge, transaction type (2 virtual, 3 coupons),
     *  coupon code given with it. */
    static final Object[][] TEMPLATES = {
            {"R100", "充100送10", 100, 100, 10, 2, null},
            {"R300", "充300送40", 300, 300, 40, 2, null},
            {"R500", "充500送80", 500, 500, 80, 2, null},
            {"C200", "充200送优惠券", 200, 200, 0, 3, "DZ2026"},
    };

    /** template name, address, district, lat offset, lng offset from the area centre. */
    static final Object[][] REGULAR = {
            {"南站货运点", "南站货运大道1号", "南区", -0.060, 0.010},
            {"东部物流园", "物流园路18号", "东区", 0.020, 0.080},
            {"空港货运区", "机场北路66号", "北区", 0.150, 0.020},
    };

    /** mobile, name, car type, car body, plate, credit, finished bills, level, lat offset, lng offset. */
    static final Object[][] DRIVERS = {
            {"13900000001", "张师傅", "25", "1", "粤A10001", 4.8, 126, 1, 0.010, 0.010},
            {"13900000002", "李师傅", "42", "2", "粤A10002", 4.9, 310, 4, -0.012, 0.006},
            {"13900000003", "王师傅", "26", "1", "粤B20003", 4.6, 58, 2, 0.005, -0.015},
    };

    static final String[][] QUESTIONS = {
            {"如何发布运单？", "选择提货点和交货点，选择车型后确认下单。", "howto"},
            {"运费如何计算？", "起步价含起步公里数，超出部分按公里计费，多点配送另加停靠费。", "fee"},
            {"取消运单会收费吗？", "司机接单超过规定时间后取消，将收取放空费。", "cancel"},
    };

    private World() {
    }
}
