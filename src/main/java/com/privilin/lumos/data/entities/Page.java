/*
 * One page of results: page position and size, the total record count, a more flag held as an int,
 * and the records themselves.
 */
package com.privilin.lumos.data.entities;

import java.util.List;

public class Page<T> {

    public int pageNum;
    public int pageSize;
    public long totalRecord;
    public int more;
    public List<T> recordList;


    @Override
    public String toString() {
        // The label printed is ListData rather than Page, and a null recordList prints as null.
        return "ListData{" +
                "pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", totalRecord=" + totalRecord +
                ", more=" + more +
                ", recordList=" + recordList +
                '}';
    }
}
