/*
 * Carries a program's ids, callsign, channel number, module type, ratings and two restart flags,
 * plus a nested LinearMoreInfoBean, between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor form a pair that must handle the fields in exactly the same order, and
 * CREATOR is the static hook Parcelable requires to rebuild an instance from a Parcel. The getters
 * and setters only read and assign fields, with no checks or defaults.
 */
package com.dalrera.labox.fullinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FullInfoProgramBean implements Parcelable {
    private int id;
    private int programId;
    private int showcardId;
    private int titleId;
    private String callsign;
    private String moduleType;
    /**
     * Nested details, written with writeParcelable, so a null value is written as null and read
     * back as null.
     */
    private LinearMoreInfoBean mMoreInfoBean;
    private int channelNumber;
    private String tvRating;
    private String mpaaRating;
    private boolean isRestartable;
    private boolean isRestartSection;

    public String getTvRating() {
        return tvRating;
    }

    public void setTvRating(String tvRating) {
        this.tvRating = tvRating;
    }

    public String getMpaaRating() {
        return mpaaRating;
    }

    public void setMpaaRating(String mpaaRating) {
        this.mpaaRating = mpaaRating;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCallsign() {
        return callsign;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public int getShowcardId() {
        return showcardId;
    }

    public void setShowcardId(int showcardId) {
        this.showcardId = showcardId;
    }

    public boolean isRestartSection() {
        return isRestartSection;
    }

    public void setRestartSection(boolean restartSection) {
        isRestartSection = restartSection;
    }

    public boolean isRestartable() {
        return isRestartable;
    }

    public void setRestartable(boolean restartable) {
        isRestartable = restartable;
    }

    /**
     * Leaves int fields at 0, Strings and the nested bean at null and both flags false until the
     * setters are called.
     */
    public FullInfoProgramBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no field holds special contents such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: id, callsign, programId, titleId, showcardId, nested
        // bean, channelNumber, moduleType, tvRating, mpaaRating, then the two flag bytes.
        // Reordering here without changing the Parcel constructor puts values into the wrong
        // fields.
        dest.writeInt(this.id);
        dest.writeString(this.callsign);
        dest.writeInt(this.programId);
        dest.writeInt(this.titleId);
        dest.writeInt(this.showcardId);
        // Passes the same flags on, so the nested bean is written under the same conditions as
        // this one.
        dest.writeParcelable(this.mMoreInfoBean, flags);
        dest.writeInt(this.channelNumber);
        dest.writeString(this.moduleType);
        dest.writeString(this.tvRating);
        dest.writeString(this.mpaaRating);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isRestartable ? 1 : 0));
        dest.writeByte((byte) (isRestartSection ? 1 : 0));
    }

    /**
     * Reads fields in the write order above. For example, swapping programId and titleId here
     * alone would silently exchange their values.
     */
    public FullInfoProgramBean(Parcel in) {
        this.id = in.readInt();
        this.callsign = in.readString();
        this.programId = in.readInt();
        this.titleId = in.readInt();
        this.showcardId = in.readInt();
        // Uses LinearMoreInfoBean's class loader so the Parcel can find that class when it
        // rebuilds the nested object.
        this.mMoreInfoBean = in.readParcelable(LinearMoreInfoBean.class.getClassLoader());
        this.channelNumber = in.readInt();
        this.moduleType = in.readString();
        this.tvRating = in.readString();
        this.mpaaRating = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 written in writeToParcel.
        this.isRestartable = in.readByte() != 0;
        this.isRestartSection = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FullInfoProgramBean> CREATOR = new Parcelable.Creator<FullInfoProgramBean>() {
        @Override
        public FullInfoProgramBean createFromParcel(Parcel source) {
            return new FullInfoProgramBean(source);
        }

        @Override
        public FullInfoProgramBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new FullInfoProgramBean[size];
        }
    };

    public LinearMoreInfoBean getmMoreInfoBean() {
        return mMoreInfoBean;
    }

    public void setmMoreInfoBean(LinearMoreInfoBean mMoreInfoBean) {
        this.mMoreInfoBean = mMoreInfoBean;
    }

    @Override
    public String toString() {
        // Lists every field for debugging. The nested bean appears through its own toString, and
        // the two booleans are quoted like the Strings.
        return "FullInfoProgramBean{" +
                "id=" + id +
                ", programId=" + programId +
                ", showcardId=" + showcardId +
                ", titleId=" + titleId +
                ", callsign='" + callsign + '\'' +
                ", moduleType='" + moduleType + '\'' +
                ", mMoreInfoBean=" + mMoreInfoBean +
                ", channelNumber=" + channelNumber +
                ", tvRating='" + tvRating + '\'' +
                ", mpaaRating='" + mpaaRating + '\'' +
                ", isRestartable='" + isRestartable + '\'' +
                ", isRestartSection='" + isRestartSection + '\'' +
                '}';
    }
}
