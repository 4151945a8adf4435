package pb;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.qrcode.detector.Detector;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the multi-pattern finder on the image and converts each pattern group,
 * skipping the groups that cannot be processed.
 */
public final class MultiDetector extends Detector {

  public static final DetectorResult[] EMPTY_DETECTOR_RESULTS = new DetectorResult[0];

  public MultiDetector(BitMatrix image) {
    super(image);
  }

  /**
   * Throws only when the detector returns no groups; groups whose conversion throws
   * ReaderException are dropped, and if all are dropped the shared empty array
   * EMPTY_DETECTOR_RESULTS is returned.
   */
  public DetectorResult[] detectMulti(Map<DecodeHintType, ?> hints) throws NotFoundException {
    BitMatrix image = getImage();
    // hints may be null, which gives no result point callback.
    ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
    FinderPatternInfo[] detectorResults = new MultiFinderPatternFinder(image,resultPointCallback).findMulti(hints);
    if (detectorResults.length==0){
      throw NotFoundException.getNotFoundInstance();
    }
    List<DetectorResult> results = new ArrayList<>();
    for (FinderPatternInfo detectorResult : detectorResults) {
      try {
        DetectorResult result = processFinderPatternInfo(detectorResult);
        results.add(result);
      } catch (ReaderException re) {
        // ignore and continue
      }
    }
    if (results.isEmpty()) {
      return EMPTY_DETECTOR_RESULTS;
    } else {
      return results.toArray(new DetectorResult[results.size()]);
    }
  }
}
