package com.privilin.lumos.data.entities.profile;

public class ProfileSource {

    /**
     * id : 47822
     * fileKey : gX0LEfWoy6ZAstkaUxG9EOWrUP0lhRS1b538LZOJhB
     * state : COMPLETE
     * reason : success
     * imageUrl : http://...
     * thumbnailUrl : http://...
     */

    public long id;
    public String fileKey;
    /**
     * state and reason are kept as raw server strings, e.g. COMPLETE and success.
     */
    public String state;
    public String reason;
    public String imageUrl;
    public String thumbnailUrl;
}
