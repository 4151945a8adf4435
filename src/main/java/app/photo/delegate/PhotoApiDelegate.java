/*
 * Answers isAvailable by asking a PhotoDataSourceImpl, created once per delegate and held in
 * photoApi.
 */
package app.photo.delegate;

import app.data.callback.ResultDispatcher;
import app.data.source.PhotoDataSource;
import app.data.source.PhotoDataSourceImpl;

public class PhotoApiDelegate extends ResultDispatcher implements PhotoDelegate {

    public PhotoDataSource photoApi = new PhotoDataSourceImpl();

    @Override public boolean isAvailable() {
        return photoApi.isAvailable();
    }

}
