/*
 * Concrete value class for CategoriesResponseDto that adds Parcelable writing, using the
 * superclass accessors.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcel;

final class AutoValue_CategoriesResponseDto extends $AutoValue_CategoriesResponseDto {

    AutoValue_CategoriesResponseDto(String id, String companyId, String active, String registerApproved, String categories) {
        super(id, companyId, active, registerApproved, categories);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five strings go out in this fixed order, which any reader of the parcel must follow.
        dest.writeString(id());
        dest.writeString(companyId());
        dest.writeString(active());
        dest.writeString(registerApproved());
        dest.writeString(categories());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
