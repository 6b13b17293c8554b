/*
 * Holds a login reply's message string and numeric-code string as an immutable value that rejects
 * null for either one. Its equality, hashing and toString all cover both fields. Instances are
 * built from the JSON keys apiMsg and apiNum by the adapter in the single-$ subclass.
 */
package com.cynoro.cynoro2.data;

abstract class $$AutoValue_LoginResponseDto extends LoginResponseDto {
    private final String apiMsg;
    private final String apiNum;

    $$AutoValue_LoginResponseDto(String apiMsg, String apiNum) {
        if (apiMsg == null) {
            throw new NullPointerException("Null apiMsg");
        } else {
            this.apiMsg = apiMsg;
            if (apiNum == null) {
                throw new NullPointerException("Null apiNum");
            } else {
                this.apiNum = apiNum;
            }
        }
    }

    public String apiMsg() {
        return this.apiMsg;
    }

    public String apiNum() {
        return this.apiNum;
    }

    public String toString() {
        return "LoginResponseDto{apiMsg=" + this.apiMsg + ", apiNum=" + this.apiNum + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof LoginResponseDto) {
                LoginResponseDto other = (LoginResponseDto)o;
                return this.apiMsg.equals(other.apiMsg()) && this.apiNum.equals(other.apiNum());
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        // Computes (apiMsg hash XOR 1000003) times 1000003, then XORs in the apiNum hash, so two
        // replies that swap their message and code generally hash differently.
        return 1000003 * (this.apiMsg.hashCode() ^ 1000003) ^ this.apiNum.hashCode();
    }
}
