/*
 * An original video URL plus a list of preview URLs, each tagged with a type string.
 */
package com.privilin.lumos.data.entities.scene;

import java.util.List;

public class SceneVideo {
    public String originVideoUrl;
    public List<PreviewUrlsDTO> previewUrls;

    public static class PreviewUrlsDTO {
        public String type;
        public String url;
    }
}
