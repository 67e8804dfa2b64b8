/*
 * Value holder for one cookbook entry: its ASIN, title and image int, plus the download address
 * built from them.
 */
package com.valberen.calculator.keto.ui.model;

/**
 * A cookbook by its ASIN. The book is downloaded from the address in the system property
 * "keto.books.url" followed by the ASIN.
 */
public class Cookbook {
    private String asin;
    private String title;
    private int image;

    public Cookbook(String asin, String title, int image) {
        this.asin = asin;
        this.title = title;
        this.image = image;
    }

    public String getAsin() {
        return asin;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public String getDownloadUrl() {
        // The ASIN is appended with nothing in between, so the property value must end with its
        // own separator. The property is read again on every call.
        return System.getProperty("keto.books.url", "http://127.0.0.1:18082/books/") + asin;
    }
}
