package com.sydanor.yundaona.customer.client.bean;

/**
 * A driver, as in the common driver list and as an order's driverInfo.
 */
public class DriverBean extends BaseBean {
    public String _id;
    public String name;
    public String mobile;
    public String avatar;
    public float credit;//评分
    public float finishedBills;//已服务单数
    //1 出车中
    public int availableStatus;
    //4 月卡师傅
    public int level;
    public String licenseId;
    public CarInfo carInfo;
    public boolean isSelect;

    public static class CarInfo {
        public String carType;
        public String carBody;
        public String plateId;//车牌号
    }
}
