/*
 * Immutable description of a download: a required url plus an optional content disposition and
 * mime type. The constructor checks only url for null, and equals, hashCode and toString all cover
 * the three fields.
 */
package com.cynoro.cynoro2.data;

abstract class $AutoValue_DownloadRequest extends DownloadRequest {
    private final String url;
    private final String contentDisposition;
    private final String mimetype;

    $AutoValue_DownloadRequest(String url, String contentDisposition, String mimetype) {
        if (url == null) {
            throw new NullPointerException("Null url");
        } else {
            this.url = url;
            this.contentDisposition = contentDisposition;
            this.mimetype = mimetype;
        }
    }

    public String url() {
        return this.url;
    }

    public String contentDisposition() {
        return this.contentDisposition;
    }

    public String mimetype() {
        return this.mimetype;
    }

    public String toString() {
        return "DownloadRequest{url=" + this.url + ", contentDisposition=" + this.contentDisposition + ", mimetype=" + this.mimetype + "}";
    }

    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else {
            if(o instanceof DownloadRequest) {
                DownloadRequest other = (DownloadRequest)o;
                // The two optional fields use null-aware comparisons: two nulls are equal, while a
                // null and a non-null value are not.
                return this.url.equals(other.url()) && (this.contentDisposition == null?other.contentDisposition() == null:this.contentDisposition.equals(other.contentDisposition())) && (this.mimetype == null?other.mimetype() == null:this.mimetype.equals(other.mimetype()));
            } else {
                return false;
            }
        }
    }

    public int hashCode() {
        // A null optional field contributes 0 to the hash. This keeps the hash consistent with
        // equals, which treats two nulls as equal.
        return (1000003 * (this.url.hashCode() ^ 1000003) ^ (this.contentDisposition == null?0:this.contentDisposition.hashCode())) * 1000003 ^ (this.mimetype == null?0:this.mimetype.hashCode());
    }
}
