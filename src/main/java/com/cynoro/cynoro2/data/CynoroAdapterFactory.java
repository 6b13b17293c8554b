/*
 * Registered in the app's Gson, so Retrofit's converter decodes the response DTOs with their
 * generated adapters.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.TypeAdapterFactory;

/**
 * Gson adapters for the app's value types; the generated AutoValueGson_CynoroAdapterFactory does
 * the work.
 */
public abstract class CynoroAdapterFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create() {
        return new AutoValueGson_CynoroAdapterFactory();
    }
}
