/*
 * Declares an asynchronous contract for reading and updating cos data. Each operation takes one
 * parameter object and reports its outcome through a DataCallback instead of returning a value, so
 * callers must handle the result inside the callback. Eleven operations are declared, and each has
 * its own parameter type.
 */
package app.cos3;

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

import app.data.callback.DataCallback;

public interface CosRepository {
    void getMixerTags(MixerTagParameter parameter, DataCallback<List<MixerTag>> callback);

    void getFilterCovers(CosFilterCoverParameter parameter, DataCallback<List<CosFilterCover>> callback);

    /**
     * Results come back as CosInfo, an entity from the profile package rather than from the cos
     * entity package used by the other list results.
     */
    void getSourceCosUrls(SourceCosUrlParameter parameter, DataCallback<List<CosInfo>> callback);

    void getMixerScenes(MixerSceneParameter parameter, DataCallback<List<MixerScene>> callback);

    void checkSourceStates(CheckSourceStateParameter parameter, DataCallback<List<CosSourceState>> callback);

    void getSpecialTopics(SpecialTopicParameter parameter, DataCallback<List<SpecialTopic>> callback);

    /**
     * Unlike getSpecialTopics, this delivers a single SpecialTopic, not a list.
     */
    void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, DataCallback<SpecialTopic> callback);

    void getDiamondPositions(DiamondPositionParameter parameter, DataCallback<List<DiamondPosition>> callback);

    /**
     * Delivers one MixPhotoCount object rather than a list.
     */
    void getMixPhotoCount(MixPhotoCountParameter parameter, DataCallback<MixPhotoCount> callback);

    /**
     * Success is reported as a String rather than an entity, which is the same reply shape
     * notifyCosResult uses.
     */
    void deleteSource(DeleteSourceParameter parameter, DataCallback<String> callback);

    void notifyCosResult(CosResultNotifyParameter parameter, DataCallback<String> callback);
}
