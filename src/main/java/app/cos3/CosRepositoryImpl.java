/*
 * Implements CosRepository by delegating each call to a CosDataSource and adapting its
 * ResultCallback replies into DataCallback replies. Every method passes the parameter through
 * unchanged. It then wraps the caller's callback in an anonymous ResultCallback whose onData goes
 * to notifyData and whose onFail goes to notifyFail, both inherited from ResultDispatcher. Apart
 * from the data source field, no state is kept between calls, so each call is independent of the
 * others, and the order of replies depends on the data source.
 */
package app.cos3;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.cos.CosFilterCover;
import com.privilin.lumos.data.entities.cos.CosSourceState;
import com.privilin.lumos.data.entities.cos.DiamondPosition;
import com.privilin.lumos.data.entities.cos.MixPhotoCount;
import com.privilin.lumos.data.entities.cos.MixerScene;
import com.privilin.lumos.data.entities.cos.MixerTag;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.cos.parameter.CheckSourceStateParameter;
import com.privilin.lumos.data.entities.cos.parameter.CosFilterCoverParameter;
import com.privilin.lumos.data.entities.cos.parameter.CosResultNotifyParameter;
import com.privilin.lumos.data.entities.cos.parameter.DeleteSourceParameter;
import com.privilin.lumos.data.entities.cos.parameter.DiamondPositionParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoCountParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixerSceneParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixerTagParameter;
import com.privilin.lumos.data.entities.cos.parameter.SourceCosUrlParameter;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicDetailParameter;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicParameter;
import com.privilin.lumos.data.entities.profile.CosInfo;

import java.util.List;

import app.cos2.CosDataSource;
import app.cos2.CosDataSourceImpl;
import app.data.callback.DataCallback;
import app.data.callback.ResultDispatcher;

/**
 * Extending ResultDispatcher supplies the notifyData and notifyFail helpers that every adapter
 * below relies on, so changing the base class means replacing those calls.
 */
public class CosRepositoryImpl extends ResultDispatcher implements CosRepository {
    /**
     * Despite its name, this field holds a CosDataSource and is created eagerly as a
     * CosDataSourceImpl. It is public and not final, so code outside the class can swap it, and a
     * swap affects every later call on this instance.
     */
    public CosDataSource repository = new CosDataSourceImpl();

    @Override
    public void getMixerTags(MixerTagParameter parameter, final DataCallback<List<MixerTag>> dataCallback) {
        // The dataCallback parameter is final so the anonymous ResultCallback can capture it. The
        // caller hears back only when the data source invokes onData or onFail.
        repository.getMixerTags(parameter, new ResultCallback<List<MixerTag>>() {
            @Override
            public void onData(List<MixerTag> data) {
                // Data is passed on exactly as received. This adapter does no filtering or null
                // check and leaves any such handling to notifyData.
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // This adapter forwards the error code and message untouched, so the caller gets
                // the data source's own values.
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void getFilterCovers(CosFilterCoverParameter parameter, final DataCallback<List<CosFilterCover>> dataCallback) {
        // The repository's getFilterCovers maps to getCosFilterCovers on the data source. Because
        // the names differ, renaming either side needs both places updated.
        repository.getCosFilterCovers(parameter, new ResultCallback<List<CosFilterCover>>() {
            @Override
            public void onData(List<CosFilterCover> data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void getSourceCosUrls(SourceCosUrlParameter parameter, final DataCallback<List<CosInfo>> dataCallback) {
        // Result elements are CosInfo objects, passed on in the same list the data source
        // delivered.
        repository.getSourceCosUrls(parameter, new ResultCallback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void getMixerScenes(MixerSceneParameter parameter, final DataCallback<List<MixerScene>> dataCallback) {
        // This follows the same adapter shape as getMixerTags; only the parameter type and list
        // element type change.
        repository.getMixerScenes(parameter, new ResultCallback<List<MixerScene>>() {
            @Override
            public void onData(List<MixerScene> data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void checkSourceStates(CheckSourceStateParameter parameter, final DataCallback<List<CosSourceState>> dataCallback) {
        // The plural checkSourceStates delegates to the singular checkSourceState on the data
        // source, though the reply is still a list of CosSourceState.
        repository.checkSourceState(parameter, new ResultCallback<List<CosSourceState>>() {
            @Override
            public void onData(List<CosSourceState> data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void getSpecialTopics(SpecialTopicParameter parameter, final DataCallback<List<SpecialTopic>> dataCallback) {
        repository.getSpecialTopics(parameter, new ResultCallback<List<SpecialTopic>>() {
            @Override
            public void onData(List<SpecialTopic> data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, final DataCallback<SpecialTopic> dataCallback) {
        // This is a single-object reply: the SpecialTopic is forwarded directly, not wrapped in a
        // list.
        repository.getSpecialTopicDetail(parameter, new ResultCallback<SpecialTopic>() {
            @Override
            public void onData(SpecialTopic data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void getDiamondPositions(DiamondPositionParameter parameter, final DataCallback<List<DiamondPosition>> dataCallback) {
        repository.getDiamondPositions(parameter, new ResultCallback<List<DiamondPosition>>() {
            @Override
            public void onData(List<DiamondPosition> data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void getMixPhotoCount(MixPhotoCountParameter parameter, final DataCallback<MixPhotoCount> dataCallback) {
        // MixPhotoCount arrives as one object and is forwarded as is.
        repository.getMixPhotoCount(parameter, new ResultCallback<MixPhotoCount>() {
            @Override
            public void onData(MixPhotoCount data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void deleteSource(DeleteSourceParameter parameter, final DataCallback<String> dataCallback) {
        // The String reply from the data source is forwarded unchanged, and this class gives it no
        // meaning of its own.
        repository.deleteSource(parameter, new ResultCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

    @Override
    public void notifyCosResult(CosResultNotifyParameter parameter, final DataCallback<String> dataCallback) {
        // Mirrors deleteSource: a String reply on success, and an error code and message on
        // failure.
        repository.notifyCosResult(parameter, new ResultCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, dataCallback);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                notifyFail(errCode, errMsg, dataCallback);
            }
        });
    }

}
