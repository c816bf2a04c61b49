/*
 * Wraps one search_key string; an entry holds exactly one keyword.
 */
package com.torlano.shequbaohehuoren.Entries.Product;

/**
 * One hot search keyword.
 */
public class ProductSearch {
    private String search_key;

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }
}
