package callback;

import java.util.List;

/**
 * Where a paged list lands: the first page replaces what is shown, later pages are appended.
 */
public interface DataSink<T> {
    void setData(List<T> data);

    void appendDetails(List<T> data);
}
