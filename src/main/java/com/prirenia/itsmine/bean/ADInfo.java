package com.prirenia.itsmine.bean;

/**
 * One banner ad: the image url and the content (the web address it opens).
 */
public class ADInfo {
    /**
     * The image url; content, not url, holds the address the ad opens.
     */
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
