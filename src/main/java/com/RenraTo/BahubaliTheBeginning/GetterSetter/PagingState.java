/*
 * Holds a query string and a page number behind plain accessors.
 */
package com.RenraTo.BahubaliTheBeginning.GetterSetter;

public class PagingState {
    /**
     * Defaults are an empty query and page -1, so getPage returns -1 until setPage runs.
     */
    String query = "";
    int page = -1;

    public String getQuery() {
        return query;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getPage() {
        return page;
    }
}
