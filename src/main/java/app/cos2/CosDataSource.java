package app.cos2;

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

/**
 * Asynchronous access to cos data. No method returns a value; results and failures arrive through
 * the ResultCallback. In CosDataSourceImpl every method passes data to dispatchData and failures
 * to dispatchFail.
 */
public interface CosDataSource {
    //获取cos信息
    void getSourceCosUrls(SourceCosUrlParameter parameter, ResultCallback<List<CosInfo>> callback);

    //删除图片
    void deleteSource(DeleteSourceParameter parameter, ResultCallback<String> callback);

    //获取金刚位列表
    void getDiamondPositions(DiamondPositionParameter parameter, ResultCallback<List<DiamondPosition>> callback);

    //通知cos结果
    void notifyCosResult(CosResultNotifyParameter parameter, ResultCallback<String> callback);

    //查询混合图片数量
    void getMixPhotoCount(MixPhotoCountParameter parameter, ResultCallback<MixPhotoCount> callback);

    //获取专题列表
    void getSpecialTopics(SpecialTopicParameter parameter, ResultCallback<List<SpecialTopic>> callback);

    //获取混合器标签列表
    void getMixerTags(MixerTagParameter parameter, ResultCallback<List<MixerTag>> callback);

    //检查图片状态
    void checkSourceState(CheckSourceStateParameter parameter, ResultCallback<List<CosSourceState>> callback);

    //获取混合器的场景
    void getMixerScenes(MixerSceneParameter parameter, ResultCallback<List<MixerScene>> callback);

    //获取专题详情
    void getSpecialTopicDetail(SpecialTopicDetailParameter parameter, ResultCallback<SpecialTopic> callback);

    //获取COS的滤镜列表
    void getCosFilterCovers(CosFilterCoverParameter parameter, ResultCallback<List<CosFilterCover>> callback);
}
