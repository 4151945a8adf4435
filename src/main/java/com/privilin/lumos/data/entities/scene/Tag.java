/*
 * A tag together with its paging state for loading scenes. The page index starts at 1, hasMore
 * starts true, the filter defaults to ALL and the scene list starts empty. toString prints only
 * the id and the tag.
 */
package com.privilin.lumos.data.entities.scene;

import java.util.ArrayList;

public class Tag {
    public long id;
    public String tag;
    public int pageIndex = 1;//当前页码 默认从1开始
    public boolean hasMore = true;
    public String filterScene = "ALL";
    public ArrayList<Scene> sceneList = new ArrayList<>();

    @Override
    public String toString() {
        return "Tag{" +
                "id=" + id +
                ", tag='" + tag + '\'' +
                '}';
    }
}
