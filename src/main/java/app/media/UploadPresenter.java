/*
 * Implements FileUploader by passing the channel and files to TextService.sendText together with a
 * device id. A RemoteCallback adapter relays onData and onFail to the caller's ResultCallback
 * through the inherited deliverData and deliverFail.
 */
package app.media;

import base.BaseModel;
import gallery2.ResultCallback;

import td.DeviceIdProvider;

import base.RemoteCallback;

import app.remote.TextService;

public class UploadPresenter extends BaseModel implements FileUploader {

    public TextService uploader = new TextService();
    public DeviceIdProvider session = DeviceIdProvider.getInstance();

    @Override
    public void upload(ResultCallback<String> callback, String channel, String... files) {
        uploader.sendText(new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                deliverFail(code, msg, callback);
            }
        }, session.getDeviceId(), channel, files);
    }

}
