/*
 * Analytics event record with user id, event id and extra details; timeStamp stays -1 until
 * assigned.
 */
package com.privilin.lumos.data.entities.analysis;

import java.util.List;

public class AnalysisData {

    public String uid;//用户id
    public List<String> extra;//触发事件信息列表
    public String eventId;//事件id
    public long timeStamp = -1;//触发时间戳;

}
