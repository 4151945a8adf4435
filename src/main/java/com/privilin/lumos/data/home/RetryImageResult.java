/*
 * Carries one image result record: id, name, state, star count, cover URIs, creation time,
 * remaining seconds, progress and fitResult. toString prints every field on one line, and a null
 * coverUris list prints as null rather than throwing.
 */
package com.privilin.lumos.data.home;

import java.util.List;

public class RetryImageResult {

    public long id;
    public String name;
    public String state;
    public int stars;
    public List<String> coverUris;
    public String createTime;
    public int remainSec;
    public double progress;
    public String fitResult;

    @Override
    public String toString() {
        return "RetryImageResult{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", state='" + state + '\'' +
                ", stars=" + stars +
                ", coverUris=" + coverUris +
                ", createTime='" + createTime + '\'' +
                ", remainSec=" + remainSec +
                ", progress=" + progress +
                ", fitResult='" + fitResult + '\'' +
                '}';
    }
}
