/*
 * Stand-in for com.baidu.mapapi.search.core.SearchResult (Baidu search SDK, not served here): own code, the
 * base of a search result and its error codes as the app reads them.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        PERMISSION_UNFINISHED
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
