package com.cynoro.cynoro2.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Tag values are kept under the "tags" key as one joined string. getTags splits that string back
 * into a set.
 */
public class CardPreferences {
    private final com.b.a.a.c_2 store;
    private final Gson gson;
    private final Context context;

    public CardPreferences(com.b.a.a.c_2 store, Gson gson, Context context) {
        this.store = store;
        this.gson = gson;
        this.context = context;
    }

    public String getCardNumber(){
        return (String) store.a("card_number", null).a();
    }

    public void setCardNumber(String cardNumber){
        store.a("card_number", null).a(cardNumber);
    }

    public String getSecurityNumber(){
        return (String) store.a("security_number", null).a();
    }

    public void setSecurityNumber(String securityNumber){
        store.a("security_number", null).a(securityNumber);
    }

    public Set<String> getTags(){
        String joined = (String) store.a("tags", null).a();
        Set<String> tags;
        // A missing or empty value gives an immutable empty set. A stored value gives a mutable
        // HashSet, so callers should not count on being able to change the result.
        if (TextUtils.isEmpty(joined)) {
            tags = Collections.emptySet();
        } else {
            // Tags are stored as a single comma-separated string
            String[] tagArr = joined.split(",");
            // Repeated tags collapse into one. split drops trailing empty pieces but keeps inner
            // ones, so "a,,b" yields an empty tag.
            tags = new HashSet<>();
            Collections.addAll(tags, tagArr);
        }
        return tags;
    }

    /**
     * Stored as given. getTags expects the tags to be separated by commas.
     */
    public void setTags(String tags){
        store.a("tags", null).a(tags);
    }
}
