/*
 * Lets Gson find adapters for the two reply types. create returns the matching adapter when the
 * requested type is CategoriesResponseDto or LoginResponseDto, or any subclass of either through
 * isAssignableFrom. For any other type it returns null, so Gson moves on to its other factories.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AutoValueGson_CynoroAdapterFactory extends CynoroAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        if (CategoriesResponseDto.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) CategoriesResponseDto.typeAdapter(gson);
        }
        if (LoginResponseDto.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) LoginResponseDto.typeAdapter(gson);
        }
        return null;
    }
}
