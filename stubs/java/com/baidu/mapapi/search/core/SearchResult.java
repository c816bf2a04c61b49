// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        /** No search service answers here. */
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
