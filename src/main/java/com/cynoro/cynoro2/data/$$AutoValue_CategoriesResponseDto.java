/*
 * Holds the five string fields of a categories response as an immutable value. The constructor
 * rejects null for each field, and equals, hashCode and toString all cover the five fields. The
 * company and registration-approval accessors carry Gson names with underscores, the same JSON
 * keys that the adapter in the single-$ subclass reads and writes. Equality accepts any
 * CategoriesResponseDto and compares it through its accessors.
 */
package com.cynoro.cynoro2.data;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_CategoriesResponseDto extends CategoriesResponseDto {
    private final String id;
    private final String companyId;
    private final String active;
    private final String registerApproved;
    private final String categories;

    /**
     * Fields are checked in declaration order, so the first null argument is the one named in the
     * NullPointerException message. Because a built object never holds null, equals and hashCode
     * can call methods on every field without null checks.
     */
    $$AutoValue_CategoriesResponseDto(String id, String companyId, String active, String registerApproved, String categories) {
        if (id == null) {
            throw new NullPointerException("Null id");
        } else {
            this.id = id;
            if (companyId == null) {
                throw new NullPointerException("Null companyId");
            } else {
                this.companyId = companyId;
                if (active == null) {
                    throw new NullPointerException("Null active");
                } else {
                    this.active = active;
                    if (registerApproved == null) {
                        throw new NullPointerException("Null registerApproved");
                    } else {
                        this.registerApproved = registerApproved;
                        if (categories == null) {
                            throw new NullPointerException("Null categories");
                        } else {
                            this.categories = categories;
                        }
                    }
                }
            }
        }
    }

    public String id() {
        return this.id;
    }

    @SerializedName(
        value = "company_id"
    )
    public String companyId() {
        return this.companyId;
    }

    public String active() {
        return this.active;
    }

    @SerializedName(
        value = "register_approved"
    )
    public String registerApproved() {
        return this.registerApproved;
    }

    public String categories() {
        return this.categories;
    }

    public String toString() {
        return "CategoriesResponseDto{id=" + this.id + ", companyId=" + this.companyId + ", active=" + this.active + ", registerApproved=" + this.registerApproved + ", categories=" + this.categories + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof CategoriesResponseDto) {
                CategoriesResponseDto other = (CategoriesResponseDto)o;
                // Reads the other object's accessors rather than its fields, so any
                // CategoriesResponseDto implementation with equal strings counts as equal; the
                // checks stop at the first field that differs.
                return this.id.equals(other.id()) && this.companyId.equals(other.companyId()) && this.active.equals(other.active()) && this.registerApproved.equals(other.registerApproved()) && this.categories.equals(other.categories());
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        // Folds the hashes in field order. It starts with (id hash XOR 1000003) times 1000003,
        // then XORs in companyId. After that, each later field multiplies the running value by
        // 1000003 and XORs in its own hash. Because the order matters, swapping two field values
        // generally changes the hash, and int overflow simply wraps.
        return (((1000003 * (this.id.hashCode() ^ 1000003) ^ this.companyId.hashCode()) * 1000003 ^ this.active.hashCode()) * 1000003 ^ this.registerApproved.hashCode()) * 1000003 ^ this.categories.hashCode();
    }
}
