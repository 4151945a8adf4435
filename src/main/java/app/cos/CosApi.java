/*
 * Declares the Cos request operations as asynchronous calls that return nothing and report only
 * through a Callback typed by the expected result. Each method takes its own parameter object,
 * which an implementation such as CosRepository turns into a JSON request body. The callback then
 * gets either the reply data or a failure code and message. Callers must wait for the callback,
 * since there is no return value.
 */
package app.cos;

import app.network.Callback;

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

/**
 * Cos相关接口
 */
public interface CosApi {

    void getMixerTags(MixerTagParameter parameter, Callback<List<MixerTag>> callback);

    /**
     * The server replies with a string here; CosRepository converts it to a count and uses 0 when
     * the string is empty or not a number.
     */
    void getMixPhotoCount(MixPhotoCountParameter parameter, Callback<MixPhotoCount> callback);

    void getFilterCovers(CosFilterCoverParameter parameter, Callback<List<CosFilterCover>> callback);

    void getDiamondPositions(DiamondPositionParameter parameter, Callback<List<DiamondPosition>> callback);

    /**
     * Only one file key from the parameter is sent per call, wrapped in a one-element list.
     */
    void getCosUrls(SourceCosUrlParameter parameter, Callback<List<CosInfo>> callback);

    /**
     * The topic id from the parameter becomes part of the request path rather than the body.
     */
    void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, Callback<SpecialTopic> callback);

    void getMixerScenes(MixerSceneParameter parameter, Callback<List<MixerScene>> callback);

    /**
     * The uid, type and single object name from the parameter are all sent in the request body.
     */
    void notifyCosResult(CosResultNotifyParameter parameter, Callback<String> callback);

    void getSpecialTopics(SpecialTopicParameter parameter, Callback<List<SpecialTopic>> callback);

    void deleteSource(DeleteSourceParameter parameter, Callback<String> callback);

    void getSourceStates(CheckSourceStateParameter parameter, Callback<List<CosSourceState>> callback);
}
