package pb;

import bc.c;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import eb.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ya.m;

/**
 * Runs the multi-pattern finder on the image and converts each pattern group,
 * skipping the groups that cannot be processed.
 */
public final class a_2 extends c {

  public static final f_2[] c = new f_2[0];

  public a_2(eb.b image) {
    super(image);
  }

  /**
   * Throws only when the detector returns no groups; groups whose conversion throws
   * ReaderException are dropped, and if all are dropped the shared empty array c is returned.
   */
  public f_2[] n(Map<DecodeHintType, ?> hints) throws NotFoundException {
    eb.b image = h();
    // hints may be null, which gives no result point callback.
    m resultPointCallback = hints == null ? null : (m) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
    bc.f_2[] detectorResults = new b(image,resultPointCallback).r(hints);
    if (detectorResults.length==0){
      throw NotFoundException.getNotFoundInstance();
    }
    List<f_2> results = new ArrayList<>();
    for (bc.f_2 detectorResult : detectorResults) {
      try {
        f_2 result = j(detectorResult);
        results.add(result);
      } catch (ReaderException re) {
        // ignore and continue
      }
    }
    if (results.isEmpty()) {
      return c;
    } else {
      return results.toArray(new f_2[results.size()]);
    }
  }
}
