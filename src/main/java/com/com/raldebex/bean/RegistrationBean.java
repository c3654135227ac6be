/*
 * Holds a user's registration details and device identifiers in public fields, and lets Android
 * pass them between components as a Parcel. writeToParcel writes the seven strings in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Adding, removing or reordering a field therefore needs the same change in both places, or the
 * values land in the wrong fields.
 */
package com.com.raldebex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RegistrationBean implements Parcelable {

    public RegistrationBean(String name, String school,
                            String city, String state,
                            String email, String registerDeviceId, String deviecName) {

        this.userName = name;
        this.school = school;
        this.city = city;
        this.state = state;
        this.email = email;
        this.registerDeviceId = registerDeviceId;
        this.DeviecName = deviecName;
    }

    public String userName;
    public String school;
    public String city;
    public String state;
    public String email;

    public String registerDeviceId;
    public String DeviecName;

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(school);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(email);
        dest.writeString(registerDeviceId);
        dest.writeString(DeviecName);
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding instances from a Parcel;
     * newArray lets it build typed arrays.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {
        @Override
        public RegistrationBean createFromParcel(Parcel source) {
            return new RegistrationBean(source);
        }

        @Override
        public RegistrationBean[] newArray(int size) {
            return new RegistrationBean[size];
        }
    };

    /**
     * Reads must follow writeToParcel's order exactly: name, school, city, state, email, device
     * id, device name.
     */
    public RegistrationBean(Parcel in) {
        this.userName = in.readString();
        this.school = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.email = in.readString();
        this.registerDeviceId = in.readString();
        this.DeviecName=in.readString();
    }

}
