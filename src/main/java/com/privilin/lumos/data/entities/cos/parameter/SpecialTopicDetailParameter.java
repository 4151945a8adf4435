/*
 * Request identifying one special topic by its id.
 */
package com.privilin.lumos.data.entities.cos.parameter;

public class SpecialTopicDetailParameter {

    public long topicId;

}
