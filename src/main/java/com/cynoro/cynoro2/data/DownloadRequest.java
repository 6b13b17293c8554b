/*
 * Abstract holder for a download's URL, content disposition and MIME type.
 */
package com.cynoro.cynoro2.data;

public abstract class DownloadRequest {

    public abstract String url();
    public abstract String contentDisposition();
    public abstract String mimetype();
}
