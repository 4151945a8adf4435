/*
 * Wraps a CosApi, which is a CosRepository built at construction, with one method per remote
 * operation. Each method passes its parameter object unchanged to the matching CosApi call
 * together with an anonymous Callback. That callback routes data to dispatchSuccess and failure
 * code and message to dispatchError, both inherited from BaseApi. The service keeps no state
 * besides cosApi, so calls are independent and can be made in any order.
 */
package app.remote;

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

import app.cos.CosApi;
import app.cos.CosRepository;
import app.network.Callback;
import base.BaseApi;
import base.RemoteCallback;

/**
 * Extends BaseApi to reuse its dispatchSuccess and dispatchError helpers, which every callback in
 * this class calls.
 */
public class CosService extends BaseApi {

    /**
     * This field is public and not final, and every method reads it at call time. Swapping in
     * another CosApi therefore affects only calls made after the swap.
     */
    public CosApi cosApi;

    public CosService() {
        // Each CosService creates its own CosRepository rather than taking a shared instance.
        this.cosApi = new CosRepository();
    }


    /**
     * fetch mixer tags.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void fetchMixerTags(final MixerTagParameter parameter, final RemoteCallback<List<MixerTag>> callback) {
        // The callback parameter is final because the anonymous class captures it. No null check
        // is made here, so handling of a null callback is left to dispatchSuccess and
        // dispatchError.
        this.cosApi.getMixerTags(parameter, new Callback<List<MixerTag>>() {
            @Override
            public void onData(List<MixerTag> tags) {
                dispatchSuccess(tags, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                // The failure code and message are forwarded exactly as CosApi reports them, with
                // no translation, so callers see CosApi's own codes.
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * fetch mixer scenes.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void fetchMixerScenes(final MixerSceneParameter parameter,
                                 final RemoteCallback<List<MixerScene>> callback) {
        // Follows the same pattern as fetchMixerTags. Only the parameter type, the CosApi method
        // and the list element type differ.
        this.cosApi.getMixerScenes(parameter, new Callback<List<MixerScene>>() {
            @Override
            public void onData(List<MixerScene> mixerScenes) {
                dispatchSuccess(mixerScenes, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * fetch filter covers.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void fetchFilterCovers(final CosFilterCoverParameter parameter,
                                         final RemoteCallback<List<CosFilterCover>> callback) {
        // The list is handed to dispatchSuccess untouched. An empty or null list counts as success
        // here, not as failure.
        this.cosApi.getFilterCovers(parameter, new Callback<List<CosFilterCover>>() {
            @Override
            public void onData(List<CosFilterCover> covers) {
                dispatchSuccess(covers, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * fetch diamond positions.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void fetchDiamondPositions(final DiamondPositionParameter parameter,
                                      final RemoteCallback<List<DiamondPosition>> callback) {
        // Positions are forwarded in the order CosApi returns them; nothing here sorts or
        // deduplicates them.
        this.cosApi.getDiamondPositions(parameter, new Callback<List<DiamondPosition>>() {
            @Override
            public void onData(List<DiamondPosition> positions) {
                dispatchSuccess(positions, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * fetch mixer photo count.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void fetchMixPhotoCount(final MixPhotoCountParameter parameter,
                                   final RemoteCallback<MixPhotoCount> callback) {
        // Unlike the list fetchers around it, this call yields a single MixPhotoCount object
        // rather than a List.
        this.cosApi.getMixPhotoCount(parameter, new Callback<MixPhotoCount>() {
            @Override
            public void onData(MixPhotoCount count) {
                dispatchSuccess(count, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * fetch cos url collection.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void fetchSourceCosUrls(final SourceCosUrlParameter parameter,
                                   final RemoteCallback<List<CosInfo>> callback) {
        // fetchSourceCosUrls calls getCosUrls. Its result elements are CosInfo from the profile
        // entities, not one of the cos entity types.
        this.cosApi.getCosUrls(parameter, new Callback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> cosInfos) {
                dispatchSuccess(cosInfos, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * delete source.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void deleteSource(final DeleteSourceParameter parameter, final RemoteCallback<String> callback) {
        // The String success payload is passed through as it arrives. This layer does not inspect
        // it to decide whether the deletion took effect.
        this.cosApi.deleteSource(parameter, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchSuccess(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * fetch sources states.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void checkSourceStates(final CheckSourceStateParameter parameter,
                                  final RemoteCallback<List<CosSourceState>> callback) {
        // checkSourceStates maps to getSourceStates. Nothing here retries or repeats the query, so
        // each call yields exactly one result or one failure.
        this.cosApi.getSourceStates(parameter, new Callback<List<CosSourceState>>() {
            @Override
            public void onData(List<CosSourceState> states) {
                dispatchSuccess(states, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * fetch the special topic list.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void fetchSpecialTopics(final SpecialTopicParameter parameter,
                                   final RemoteCallback<List<SpecialTopic>> callback) {
        // Returns topics as a list, while fetchSpecialTopicDetail below returns a single
        // SpecialTopic; both use the same entity type.
        this.cosApi.getSpecialTopics(parameter, new Callback<List<SpecialTopic>>() {
            @Override
            public void onData(List<SpecialTopic> topics) {
                dispatchSuccess(topics, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * fetch the special topic detail.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void fetchSpecialTopicDetail(final SpecialTopicDetailParameter parameter,
                                        final RemoteCallback<SpecialTopic> callback) {
        // The detail request takes its own SpecialTopicDetailParameter, so which topic gets loaded
        // is decided entirely by that parameter object.
        this.cosApi.getSpecialTopicDetail(parameter, new Callback<SpecialTopic>() {
            @Override
            public void onData(SpecialTopic topic) {
                dispatchSuccess(topic, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                dispatchError(code, msg, callback);
            }
        });
    }

    /**
     * report cos result.
     *
     * @param parameter The parameter.
     * @param callback  The callback for the result.
     */
    public void reportResult(final CosResultNotifyParameter parameter,
                             final RemoteCallback<String> callback) {
        // reportResult maps to notifyCosResult, and its String reply is forwarded to the caller
        // without interpretation.
        this.cosApi.notifyCosResult(parameter, new Callback<String>() {
            @Override
            public void onData(String data) {
                dispatchSuccess(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed report is only passed to dispatchError; this service neither retries
                // nor queues it.
                dispatchError(code, msg, callback);
            }
        });
    }

}
