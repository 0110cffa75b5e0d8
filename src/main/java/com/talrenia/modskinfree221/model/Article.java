package com.talrenia.modskinfree221.model;

import java.io.Serializable;

/**
 * One skin of the catalog, as listed in data/man/1.json and data/girl/1.json. It travels to
 * DetailSkinsActivity as a Serializable extra.
 */
public class Article implements Serializable {
    private String id;
    private String title;
    private String price;
    /**
     * Comma list of file names in the skin's asset folder.
     */
    private String includeItem;

    public String getId() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIncludeItem() {
        return includeItem;
    }

    public void setIncludeItem(String includeItem) {
        this.includeItem = includeItem;
    }
}
