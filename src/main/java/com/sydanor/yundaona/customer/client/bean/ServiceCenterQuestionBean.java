/*
 * Holds one service-center article entry (title, publish time, link, summary, share image) and
 * lets Android components pass it between each other as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. CREATOR is the entry point Android
 * uses to rebuild single instances and arrays from a Parcel.
 */
package com.sydanor.yundaona.customer.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceCenterQuestionBean implements Parcelable {

    //标题
    private String title;
    //发布时间
    private long publishedDate;
    //url
    private String url;
    //概要
    private String brief;
    //分享图片（不写入 Parcel）
    private String shareImage;

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPublishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(long publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getBrief() {
        return brief;
    }

    public ServiceCenterQuestionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * shareImage is not written, so a copy rebuilt from the Parcel has a null shareImage even when
     * the original had one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeLong(this.publishedDate);
        dest.writeString(this.url);
        dest.writeString(this.brief);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them (string, long, string, string);
     * reordering either side shifts every later value into the wrong field.
     */
    protected ServiceCenterQuestionBean(Parcel in) {
        this.title = in.readString();
        this.publishedDate = in.readLong();
        this.url = in.readString();
        this.brief = in.readString();
    }

    public static final Creator<ServiceCenterQuestionBean> CREATOR = new Creator<ServiceCenterQuestionBean>() {
        @Override
        public ServiceCenterQuestionBean createFromParcel(Parcel source) {
            return new ServiceCenterQuestionBean(source);
        }

        @Override
        public ServiceCenterQuestionBean[] newArray(int size) {
            return new ServiceCenterQuestionBean[size];
        }
    };
}
