/*
 * Abstract value type for one categories entry, decoded by Gson through typeAdapter; every field
 * arrives as a string, including the active and approval flags.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * One entry of the categories answer: the card's record with its comma-separated categories.
 */
public abstract class CategoriesResponseDto implements Parcelable {

    public static TypeAdapter<CategoriesResponseDto> typeAdapter(Gson gson) {
        return new $AutoValue_CategoriesResponseDto.GsonTypeAdapter(gson);
    }

    public abstract String id();
    public abstract String companyId();
    public abstract String active();
    public abstract String registerApproved();
    public abstract String categories();
}
