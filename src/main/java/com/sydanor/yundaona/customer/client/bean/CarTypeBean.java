package com.sydanor.yundaona.customer.client.bean;

import java.util.List;

/**
 * A car type with its bodies and prices (prices in yuan, sizes in metres, loads in tonnes).
 */
public class CarTypeBean extends BaseBean {
    public String id;
    public String name;
    public boolean isSelete;//是否选中
    public boolean isThere;//固定路线中有此车型
    public List<CarBody> carBodyList;

    public static class CarBody {
        public String id;
        public String name;
        public String carSn;
        public int price;
        public int returnPrice;//回程价
        public int discountPrice;//优惠
        public int startPrice;//起步价
        public int clientPay;
        public int driverPay;
        public float maxLoad;
        public float maxVolume;
        public float load;
        public float carLong;
        public float carWidth;
        public float carHeight;
        public boolean isSelete;
    }
}
