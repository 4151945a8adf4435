/*
 * Implements CosDataSource as a thin async adapter over CosService: each method passes its
 * parameter object straight to one service call and supplies an anonymous RemoteCallback. That
 * adapter forwards onData to dispatchData and onFail to dispatchFail, both inherited from
 * BaseModel, together with the caller's ResultCallback, so results and error codes reach the
 * caller unchanged. No method returns a value, keeps per-request state or transforms the data; the
 * only shared state is the service field. Nothing here checks for null, so whatever the service
 * delivers is handed on as is.
 */
package app.cos2;

import base.BaseModel;
import gallery2.ResultCallback;
import base.RemoteCallback;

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

import app.remote.CosService;

public class CosDataSourceImpl extends BaseModel implements CosDataSource {
    /**
     * One CosService per instance, built at construction; the field is public and non-final, so
     * assigning another service redirects every method below.
     */
    public CosService service = new CosService();

    //获取cos信息
    @Override
    public void getSourceCosUrls(SourceCosUrlParameter parameter, ResultCallback<List<CosInfo>> callback) {
        // The caller's callback is captured by the anonymous adapter and is used only once the
        // service reports data or a failure.
        service.fetchSourceCosUrls(parameter, new RemoteCallback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> result) {
                // The result list passes through untouched: an empty or null list reaches the
                // caller exactly as the service gave it.
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                // The service's code and message are forwarded without mapping, so callers see the
                // raw failure code.
                dispatchFail(code, message, callback);
            }
        });
    }

    //删除图片
    @Override
    public void deleteSource(DeleteSourceParameter parameter, ResultCallback<String> callback) {
        // Here the service method has the same name as this one; its String result is passed on
        // unread.
        service.deleteSource(parameter, new RemoteCallback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    //获取金刚位列表
    @Override
    public void getDiamondPositions(DiamondPositionParameter parameter, ResultCallback<List<DiamondPosition>> callback) {
        // Same adapter shape as above, typed for a list of DiamondPosition.
        service.fetchDiamondPositions(parameter, new RemoteCallback<List<DiamondPosition>>() {
            @Override
            public void onData(List<DiamondPosition> result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    //通知cos结果
    @Override
    public void notifyCosResult(CosResultNotifyParameter parameter, ResultCallback<String> callback) {
        // The service names this call reportResult, not notifyCosResult; search for that name when
        // tracing the request.
        service.reportResult(parameter, new RemoteCallback<String>() {
            @Override
            public void onData(String result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    //查询混合图片数量
    @Override
    public void getMixPhotoCount(MixPhotoCountParameter parameter, ResultCallback<MixPhotoCount> callback) {
        // A single MixPhotoCount object, not a list; the adapter names its argument count but
        // treats it like any other result.
        service.fetchMixPhotoCount(parameter, new RemoteCallback<MixPhotoCount>() {
            @Override
            public void onData(MixPhotoCount count) {
                dispatchData(count, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Fetches the topic list; getSpecialTopicDetail below returns one SpecialTopic instead.
     */
    @Override
    public void getSpecialTopics(SpecialTopicParameter parameter, ResultCallback<List<SpecialTopic>> callback) {
        service.fetchSpecialTopics(parameter, new RemoteCallback<List<SpecialTopic>>() {
            @Override
            public void onData(List<SpecialTopic> result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    /**
     * Mixer tags follow the same pass-through path; no filtering or sorting happens here.
     */
    @Override
    public void getMixerTags(MixerTagParameter parameter, ResultCallback<List<MixerTag>> callback) {
        service.fetchMixerTags(parameter, new RemoteCallback<List<MixerTag>>() {
            @Override
            public void onData(List<MixerTag> result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void checkSourceState(CheckSourceStateParameter parameter, ResultCallback<List<CosSourceState>> callback) {
        // The service method is checkSourceStates, plural; the list it yields is passed on whole.
        service.checkSourceStates(parameter, new RemoteCallback<List<CosSourceState>>() {
            @Override
            public void onData(List<CosSourceState> result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void getMixerScenes(MixerSceneParameter parameter, ResultCallback<List<MixerScene>> callback) {
        // Scenes pass straight through like the other list results.
        service.fetchMixerScenes(parameter, new RemoteCallback<List<MixerScene>>() {
            @Override
            public void onData(List<MixerScene> result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, ResultCallback<SpecialTopic> callback) {
        // The detail lookup delivers a single SpecialTopic, so the callback never sees a list
        // here.
        service.fetchSpecialTopicDetail(parameter, new RemoteCallback<SpecialTopic>() {
            @Override
            public void onData(SpecialTopic result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }

    @Override
    public void getCosFilterCovers(CosFilterCoverParameter parameter, ResultCallback<List<CosFilterCover>> callback) {
        // Calls fetchFilterCovers; the interface method name adds a Cos prefix that the service
        // name drops.
        service.fetchFilterCovers(parameter, new RemoteCallback<List<CosFilterCover>>() {
            @Override
            public void onData(List<CosFilterCover> result) {
                dispatchData(result, callback);
            }

            @Override
            public void onFail(int code, String message) {
                dispatchFail(code, message, callback);
            }
        });
    }
}
