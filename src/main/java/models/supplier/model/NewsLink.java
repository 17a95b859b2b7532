/*
 * Serializable holder for a title and a link URL string; the URL is stored as given and never
 * checked or parsed here.
 */
package models.supplier.model;

import java.io.Serializable;

public class NewsLink implements Serializable {
    private String title;
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
