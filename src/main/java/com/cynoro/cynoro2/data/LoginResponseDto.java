/*
 * Describes a login reply as abstract apiMsg and apiNum accessors and gives Gson the adapter that
 * builds it from JSON. It also turns the apiNum string into a Status, whose resId points at a
 * string resource for showing the outcome.
 */
package com.cynoro.cynoro2.data;

import android.os.Parcelable;

import com.cynoro.cynoro2.R;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class LoginResponseDto implements Parcelable {

    /**
     * Each constant overrides resId with its own string resource, so the UI can show a status
     * message without a switch statement.
     */
    public enum Status {
        ACTIVE {
            @Override
            public int resId() {
                return R.string.status_active;
            }
        }, NOT_ACTIVE {
            @Override
            public int resId() {
                return R.string.status_not_active;
            }
        }, CREDENTIALS_NO_MATCH {
            @Override
            public int resId() {
                return R.string.status_credentials_no_match;
            }
        }, MAX_USE {
            @Override
            public int resId() {
                return R.string.status_max_use;
            }
        }, NOT_EXIST {
            @Override
            public int resId() {
                return R.string.status_not_exist;
            }
        }, UNKNOWN {
            @Override
            public int resId() {
                return R.string.status_unknown;
            }
        };

        abstract
        public int resId();
    }

    public static TypeAdapter<LoginResponseDto> typeAdapter(Gson gson) {
        return new $AutoValue_LoginResponseDto.GsonTypeAdapter(gson);
    }

    public abstract String apiMsg();
    public abstract String apiNum();

    // Maps the numeric apiNum code to a status; non-numeric codes count as unknown
    public Status status() {
        long num;
        try {
            num = Long.parseLong(apiNum());
        } catch (NumberFormatException e) {
            // -5 matches no branch below, so any non-numeric code ends as UNKNOWN.
            num = -5;
        }
        // Any zero or positive code counts as active. For example, "0" and "12" give ACTIVE, "-3"
        // gives MAX_USE, and "-7" falls through to UNKNOWN.
        if (num >= 0) return Status.ACTIVE;
        if (num == -1) return Status.CREDENTIALS_NO_MATCH;
        if (num == -2) return Status.NOT_ACTIVE;
        if (num == -3) return Status.MAX_USE;
        if (num == -4) return Status.NOT_EXIST;
        return Status.UNKNOWN;
    }
}
