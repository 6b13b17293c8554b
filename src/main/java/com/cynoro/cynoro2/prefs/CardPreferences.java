/*
 * Reads and writes a card number, a security number and tags as string preferences through
 * RxSharedPreferences. Each call creates the preference for a fixed key with a null default and
 * reads or writes it at once. setTags stores tags as one raw string, and getTags splits that
 * string back on commas.
 */
package com.cynoro.cynoro2.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CardPreferences {
    private final RxSharedPreferences store;
    private final Gson gson;
    private final Context context;

    public CardPreferences(RxSharedPreferences store, Gson gson, Context context) {
        this.store = store;
        this.gson = gson;
        this.context = context;
    }

    public String getCardNumber(){
        // Returns null when the key has never been set.
        return store.getString("card_number", null).get();
    }

    public void setCardNumber(String cardNumber){
        store.getString("card_number", null).set(cardNumber);
    }

    public String getSecurityNumber(){
        return store.getString("security_number", null).get();
    }

    public void setSecurityNumber(String securityNumber){
        store.getString("security_number", null).set(securityNumber);
    }

    public Set<String> getTags(){
        String joined = store.getString("tags", null).get();
        Set<String> tags;
        // A null or empty stored value gives the shared empty set from Collections, which rejects
        // additions.
        if (TextUtils.isEmpty(joined)) {
            tags = Collections.emptySet();
        } else {
            // Tags are stored as a single comma-separated string
            String[] tagArr = joined.split(",");
            // split neither trims nor drops inner empty pieces, but it does drop trailing ones.
            // For example, "a,,b ,c," becomes {"a", "", "b ", "c"}, and duplicate tags collapse
            // into one entry.
            tags = new HashSet<>();
            Collections.addAll(tags, tagArr);
        }
        return tags;
    }

    /**
     * Stores the string exactly as given, so callers must join the tags with commas themselves. A
     * tag that contains a comma comes back from getTags as two tags.
     */
    public void setTags(String tags){
        store.getString("tags", null).set(tags);
    }
}
