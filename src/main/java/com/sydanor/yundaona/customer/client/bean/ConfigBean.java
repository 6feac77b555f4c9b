/*
 * Holds the per-area settings the server sends: car types with their bodies, pick lists for goods
 * types, cancel reasons and rating tags, page links, payment switches and fee parameters. Fields
 * are named as the JSON keys. The private lists and the nested beans' private fields are exposed
 * only through getters. The update fields inherited from UpdateBean feed UpdateDialog.create.
 */
package com.sydanor.yundaona.customer.client.bean;

import java.util.List;

/**
 * The area's config ("config" of common_config); the update fields come from UpdateBean.
 */
public class ConfigBean extends UpdateBean {
    public List<CarTypeBean> carType;
    public List<String> goodsTypes;//货物类型
    public List<String> cancel;//取消原因
    public List<String> feedback;//差评标签
    public List<String> praise;//好评标签
    public List<AreaBean> searchAreas;
    /**
     * Only a getter exposes this list. ShareDialogFragment.create takes one entry of it to build
     * its share text.
     */
    private List<ShareSettingsBean> shareSettings;
    public List<ForceToUpdateForAndroidBean> forceToUpdateForAndroid;

    public String serviceProtocolUrl;
    public String aboutUrl;
    public String couponProtocolUrl;
    public String rechargeProtocolUrl;
    public String discountUrl;
    public String latePayoutUrl;
    public String recharge_logo;
    public String insurance_level_one;
    public String insurance_level_two;
    public String insurance_level_three;

    public boolean isAllowedAlipay;
    public boolean isAllowedWxpay;
    public float insureRate;//保价费率
    public float returnTripRate;//回程费率
    public int latePayout;//迟到赔偿，元
    public int cancelOrderTimeout;//分钟
    public int cancelPayout;//放空费，元

    public List<ShareSettingsBean> getShareSettings() {
        return shareSettings;
    }

    /**
     * ShareDialogFragment.create joins title, content and shareUrl from this bean into a single
     * text.
     */
    public static class ShareSettingsBean {
        private String shareUrl;
        private String title;
        private String icon;
        private String content;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * A version code and whether that version must update.
     */
    public static class ForceToUpdateForAndroidBean {
        /**
         * Both fields are read only through their getters, and no setter exists for them.
         */
        private int version;
        private boolean isFocusUpdata;

        public int getVersion() {
            return version;
        }

        public boolean isFocusUpdata() {
            return isFocusUpdata;
        }
    }
}
