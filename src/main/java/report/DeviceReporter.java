/*
 * Collects device and install identifiers plus fixed fields into an ordered string list, appends
 * the caller's extra values, and posts the encoded list through ReportApi. The result goes back to
 * the given callback through dispatchData or dispatchFail, both inherited from RequestBodyFactory.
 * A shared instance is reached through getInstance. The helper getters substitute NULL_TEXT for
 * empty values.
 */
package report;

import android.os.Build;
import android.text.TextUtils;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.Util;

import td.DeviceIdProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class DeviceReporter extends RequestBodyFactory implements Reporter {
    public static final String TAG = "b";
    public static final String NULL_TEXT = "null";

    /**
     * Created for each instance at construction time.
     */
    public ReportApi api = ApiClient.createAnalysisService(ReportApi.class);
    public DeviceIdProvider deviceIds = DeviceIdProvider.getInstance();

    public DeviceReporter() {
    }


    public static DeviceReporter getInstance() {
        return InstanceHolder.get();
    }


    @Override
    public void report(Callback<String> callback, String channel, String userId, String... others) {
        // Values are sent by position with no keys, so inserting or reordering an entry moves
        // everything after it. userId is added as given, without the NULL_TEXT substitution that
        // channel gets.
        List<String> dataList = new ArrayList<>(Arrays.asList(
                userId,
                valueOrNull(channel),
                getDeviceId(),
                "world",
                "1.5.4",
                Build.BRAND + "-" + Build.MODEL,
                String.valueOf(2),
                getInstallationId(),
                getAgreementFlag(),
                getImei(),//imei
                getOaid(),//OAID
                NULL_TEXT,//购买点
                NULL_TEXT//是否有线上支付通道
        ));

        String[] strings = others;
        // Extra values follow the fixed entries in argument order. An empty varargs adds nothing,
        // and a null array makes Arrays.asList throw NullPointerException.
        dataList.addAll(Arrays.asList(strings));
        HmLog.logI(TAG, Arrays.toString(dataList.toArray()));

        // The list is encoded into one request body, and both observer handlers forward the
        // outcome to the callback passed in.
        api.postReport(encodeListBody(dataList))
                .compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    public void handleFailure(int code, String message) {
                        HmLog.logI(TAG, "code = " + code + "; message = " + message);
                        DeviceReporter.this.dispatchFail(code, message, callback);
                    }

                    @Override
                    public void handleSuccess(ApiResponse<String> stringApiResponse) {
                        DeviceReporter.this.dispatchData(stringApiResponse.data, callback);
                    }
                }));
    }

    public final String getDeviceId() {
        String mDeviceID = deviceIds.getDeviceId();
        if (TextUtils.isEmpty(mDeviceID)) {
            return NULL_TEXT;
        }
        return mDeviceID;
    }

    public final String getImei() {
        return UmSp.INSTANCE.isAgree()
                ? NULL_TEXT
                : NULL_TEXT;
    }

    public final String getOaid() {
        return UmSp.INSTANCE.isAgree()
                ? NULL_TEXT
                : NULL_TEXT;
    }

    public final String valueOrNull(String value) {
        return TextUtils.isEmpty(value) ? NULL_TEXT : value;
    }

    /**
     * Gives an empty string when agreement is recorded and NULL_TEXT otherwise.
     */
    public final String getAgreementFlag() {
        return UmSp.INSTANCE.isAgree()
                ? ""
                : NULL_TEXT;
    }

    public final String getInstallationId() {
        String id = Util.getInstallationId(LumosApplication.getInstance());
        return TextUtils.isEmpty(id) ? NULL_TEXT : id;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized. The JVM's class
     * initialization rules make that creation lazy and thread-safe.
     */
    public static final class InstanceHolder {
        public static final DeviceReporter INSTANCE = new DeviceReporter();

        public static DeviceReporter get() {
            return INSTANCE;
        }
    }
}
