/*
 * Carries a home banner between screens as a Parcelable. writeToParcel and the Parcel constructor
 * handle image, url, title and action in the same order, and CREATOR uses that constructor to
 * rebuild banners.
 */
package com.sydanor.yundaona.customer.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home banner. action: 1 opens url in a web page, 2 opens the wallet.
 */
public class HomeBannerBean extends BaseBean implements Parcelable {
    public String image;
    public String url;
    public String title;
    public int action;

    public HomeBannerBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: three strings, then the int. Adding a field
     * means changing both methods.
     */
    protected HomeBannerBean(Parcel in) {
        this.image = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.action = in.readInt();
    }

    @Override
    public int describeContents() {
        // The banner holds no file descriptors, so no special contents flag is needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeInt(this.action);
    }

    /**
     * Android finds this field by name to rebuild banners from a Parcel, so it must stay public
     * static final and be named CREATOR.
     */
    public static final Creator<HomeBannerBean> CREATOR = new Creator<HomeBannerBean>() {
        @Override
        public HomeBannerBean createFromParcel(Parcel source) {
            return new HomeBannerBean(source);
        }

        @Override
        public HomeBannerBean[] newArray(int size) {
            return new HomeBannerBean[size];
        }
    };
}
