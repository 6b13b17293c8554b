/*
 * Concrete LoginResponseDto that writes apiMsg, then apiNum, to a Parcel, the order a reader must
 * follow; describeContents reports no special contents.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcel;

final class AutoValue_LoginResponseDto extends $AutoValue_LoginResponseDto {

    AutoValue_LoginResponseDto(String apiMsg, String apiNum) {
        super(apiMsg, apiNum);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apiMsg());
        dest.writeString(apiNum());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
