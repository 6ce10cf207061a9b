/*
 * Parcelable with no state: writing adds nothing to the parcel and reading builds a new empty
 * instance, so a parceled copy carries only its type.
 */
package com.mivorio.dev706007.app771859;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {


    private AudioItem() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Reading consumes no bytes, matching writeToParcel, which writes none.
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public final AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
