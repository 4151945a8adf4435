/*
 * Tag with its scenes and paging state, which starts at page 1 with hasMore true.
 */
package com.privilin.lumos.data.entities.cos;

import java.util.List;

public class MixerTag {

    public int pageIndex = 1;
    public boolean hasMore = true;

    public long id;
    public String tag;
    public List<MixerScene> sceneList;
}
