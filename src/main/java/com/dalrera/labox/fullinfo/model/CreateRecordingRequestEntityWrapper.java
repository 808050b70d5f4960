/*
 * Wraps a CreateRecordingRequestEntity with a boolean named omnitureTagIsSeries so both travel in
 * one Parcel or JSON object. In the Parcel layout the flag comes first and the nested request
 * second, and createFromParcel reads them back in that order.
 */
package com.dalrera.labox.fullinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CreateRecordingRequestEntityWrapper implements Parcelable {

    @SerializedName("createRecordingRequestEntity")
    @Keep
    private CreateRecordingRequestEntity createRecordingRequestEntity;
    @SerializedName("omnitureTagIsSeries")
    @Keep
    private boolean omnitureTagIsSeries;

    @Keep
    public CreateRecordingRequestEntityWrapper() {
    }
    @Keep
    public boolean isOmnitureTagIsSeries() {
        return omnitureTagIsSeries;
    }
    @Keep
    public void setOmnitureTagIsSeries(boolean omnitureTagIsSeries) {
        this.omnitureTagIsSeries = omnitureTagIsSeries;
    }
    @Keep
    public CreateRecordingRequestEntity getCreateRecordingRequestEntity() {
        return createRecordingRequestEntity;
    }
    @Keep
    public void setCreateRecordingRequestEntity(CreateRecordingRequestEntity createRecordingRequestEntity) {
        this.createRecordingRequestEntity = createRecordingRequestEntity;
    }

    @Keep
    public static final Creator<CreateRecordingRequestEntityWrapper> CREATOR = new Creator<CreateRecordingRequestEntityWrapper>() {

        @Keep
        @SuppressWarnings({"unchecked"})
        public CreateRecordingRequestEntityWrapper createFromParcel(Parcel in) {
            CreateRecordingRequestEntityWrapper instance = new CreateRecordingRequestEntityWrapper();
            // The flag is read first, matching writeToParcel; the cast unboxes the stored Boolean.
            instance.omnitureTagIsSeries = ((boolean) in.readValue((boolean.class.getClassLoader())));
            // writeValue stored the nested Parcelable with its class name, and readValue uses this
            // class loader to find that class's CREATOR. A null nested request comes back as null.
            instance.createRecordingRequestEntity = ((CreateRecordingRequestEntity) in.readValue((CreateRecordingRequestEntity.class.getClassLoader())));
            return instance;
        }

        @Keep
        public CreateRecordingRequestEntityWrapper[] newArray(int size) {
            return (new CreateRecordingRequestEntityWrapper[size]);
        }

    };

    @Keep
    public int describeContents() {
        return 0;
    }

    @Keep
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the layout: the flag, then the nested request written through its
        // own writeToParcel.
        dest.writeValue(omnitureTagIsSeries);
        dest.writeValue(createRecordingRequestEntity);
    }
}
