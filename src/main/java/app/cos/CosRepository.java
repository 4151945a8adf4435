/*
 * Implements CosApi by sending each call through the CosService instance created in the
 * constructor. Every method follows the same path: it copies any needed fields from the parameter
 * into a map and turns that into a request body with the inherited buildRequestBody. It then
 * starts the Observable through ApiClient.applySchedulers with a BaseObserver and hands the
 * outcome to the inherited dispatchData or dispatchFail, which receive the caller's callback. Only
 * getMixPhotoCount reshapes the reply; the others pass apiResponse.data on unchanged.
 */
package app.cos;

import android.text.TextUtils;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * buildRequestBody, dispatchData and dispatchFail are not declared here and come from
 * RequestBodyFactory or its ancestors.
 */
public class CosRepository extends RequestBodyFactory implements CosApi {

    /**
     * Public and mutable, so outside code can replace it; every request method reads this field
     * when it is called, so a replacement affects all later calls.
     */
    public CosService service;

    public CosRepository() {
        // One service instance is created per repository and shared by all eleven request methods.
        service = ApiClient.createBusinessService(CosService.class);
    }

    @Override
    public void getMixerTags(MixerTagParameter parameter, Callback<List<MixerTag>> callback) {
        Map<String, Object> request = new HashMap<>();
        // The body is built from null, so no field of the parameter reaches the server for this
        // call.
        RequestBody body = buildRequestBody(null);
        // applySchedulers wraps the observer before compose, and the BaseObserver decides whether
        // handleSuccess or handleFailure runs.
        service.trainMixerTags(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<MixerTag>>>() {
            @Override
            public void handleSuccess(ApiResponse<List<MixerTag>> apiResponse) {
                // The list is handed over as received, with no copying, filtering or empty check
                // done here.
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                // The failure code and message go through unchanged, so callers see the same
                // values that BaseObserver reports.
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getMixPhotoCount(MixPhotoCountParameter parameter, Callback<MixPhotoCount> callback) {
        RequestBody body = buildRequestBody(null);
        // The reply is declared as ApiResponse<String> rather than a number, so the count has to
        // be parsed below.
        service.getRemainCount(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleSuccess(ApiResponse<String> apiResponse) {
                MixPhotoCount mixPhotoCount = new MixPhotoCount();
                // The server message is kept even when the count falls back to 0, so the caller
                // can still show it.
                mixPhotoCount.msg = apiResponse.message;
                try {
                    // For example, data "12" gives 12, and null or "" gives 0 through
                    // TextUtils.isEmpty without parsing. "12a", or a value above
                    // Integer.MAX_VALUE, makes parseInt throw.
                    mixPhotoCount.count = TextUtils.isEmpty(apiResponse.data) ? 0 : Integer.parseInt(apiResponse.data);
                } catch (NumberFormatException e) {
                    // Unparsable text yields the same 0 that an empty reply gives; msg is the only
                    // other data carried with it.
                    mixPhotoCount.count = 0;
                }
                // Success is reported even when the count came from a fallback; failures reach the
                // callback only through handleFailure.
                dispatchData(mixPhotoCount, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getFilterCovers(CosFilterCoverParameter parameter, Callback<List<CosFilterCover>> callback) {
        Map<String, Object> request = new HashMap<>();
        // An empty map is passed, so the body carries no fields from the parameter.
        RequestBody body = buildRequestBody(request);
        // trainFilterCovers posts to the same path as the calls in getMixerTags and
        // getMixerScenes; only the type the reply is read as differs.
        service.trainFilterCovers(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<CosFilterCover>>>() {
            @Override
            public void handleSuccess(ApiResponse<List<CosFilterCover>> apiResponse) {
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getDiamondPositions(DiamondPositionParameter parameter, Callback<List<DiamondPosition>> callback) {
        RequestBody body = buildRequestBody(null);
        service.listDiamondPositions(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<DiamondPosition>>>() {
            @Override
            public void handleSuccess(ApiResponse<List<DiamondPosition>> apiResponse) {
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getCosUrls(SourceCosUrlParameter parameter, Callback<List<CosInfo>> callback) {
        Map<String, Object> request = new HashMap<>();
        // The server is sent a list under fileKeys even for one key, so the map ends up holding
        // fileKeys -> [k1] for a fileKey of k1.
        List<String> fileKeys = new ArrayList<>();
        // parameter.fileKey is read without a check, so a null parameter throws
        // NullPointerException before any request is made.
        fileKeys.add(parameter.fileKey);
        request.put("fileKeys", fileKeys);
        RequestBody body = buildRequestBody(request);
        service.getPreSignedUrls(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<CosInfo>>>() {
            @Override
            public void handleSuccess(ApiResponse<List<CosInfo>> apiResponse) {
                // The returned list is passed on as is and is not matched back to the requested
                // key here.
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, Callback<SpecialTopic> callback) {
        Map<String, Object> request = new HashMap<>();
        RequestBody body = buildRequestBody(null);
        // topicId is placed in the path, so topicId 42 posts to /user/topic/42, while the body
        // itself is built from null.
        service.getSpecialTopic(parameter.topicId, body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<SpecialTopic>>() {
            @Override
            public void handleSuccess(ApiResponse<SpecialTopic> apiResponse) {
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getMixerScenes(MixerSceneParameter parameter, Callback<List<MixerScene>> callback) {
        Map<String, Object> request = new HashMap<>();
        RequestBody body = buildRequestBody(request);
        service.trainMixerScenes(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<MixerScene>>>() {
            @Override
            public void handleSuccess(ApiResponse<List<MixerScene>> apiResponse) {
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void notifyCosResult(CosResultNotifyParameter parameter, Callback<String> callback) {
        Map<String, Object> request = new HashMap<>();
        // uid is sent under the key profileId, and type keeps its own name.
        request.put("profileId", parameter.uid);
        request.put("type", parameter.type);
        // The single cosName is wrapped in a one-element list named objectNames, giving
        // objectNames -> [name1] for a cosName of name1.
        List<String> objectNames = new ArrayList<>();
        objectNames.add(parameter.cosName);
        request.put("objectNames", objectNames);
        RequestBody body = buildRequestBody(request);
        service.processProfileImages(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleSuccess(ApiResponse<String> apiResponse) {
                // The string data from the reply is passed on without being read or parsed here.
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getSpecialTopics(SpecialTopicParameter parameter, Callback<List<SpecialTopic>> callback) {
        Map<String, Object> request = new HashMap<>();
        RequestBody body = buildRequestBody(null);
        service.listSpecialTopics(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<SpecialTopic>>>() {
            @Override
            public void handleSuccess(ApiResponse<List<SpecialTopic>> apiResponse) {
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void deleteSource(DeleteSourceParameter parameter, Callback<String> callback) {
        Map<String, Object> request = new HashMap<>();
        // objectName goes in as a plain string, unlike the list-wrapped names in notifyCosResult
        // and getCosUrls.
        request.put("objectName", parameter.objectName);
        RequestBody body = buildRequestBody(request);
        service.deleteSourceImage(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleSuccess(ApiResponse<String> apiResponse) {
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }

    @Override
    public void getSourceStates(CheckSourceStateParameter parameter, Callback<List<CosSourceState>> callback) {
        Map<String, Object> request = new HashMap<>();
        // An empty map is sent, so the states returned do not depend on any field of the
        // parameter.
        RequestBody body = buildRequestBody(request);
        service.listSourceStates(body).compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<CosSourceState>>>() {
            @Override
            public void handleSuccess(ApiResponse<List<CosSourceState>> apiResponse) {
                dispatchData(apiResponse.data, callback);
            }

            @Override
            public void handleFailure(int code, String msg) {
                dispatchFail(code, msg, callback);
            }
        }));
    }
}
