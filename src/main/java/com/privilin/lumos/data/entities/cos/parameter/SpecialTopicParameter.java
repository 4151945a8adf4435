/*
 * Topic list request that adds nothing to the inherited paging fields.
 */
package com.privilin.lumos.data.entities.cos.parameter;

import com.privilin.lumos.data.entities.BaseParameter;

public class SpecialTopicParameter extends BaseParameter {
}
