/*
 * Marker annotation with no members, recorded in class files but not kept at runtime, and listed
 * in Javadoc.
 */
package com.privilin.lumos.data.entities.user;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@Documented
public @interface ConfigType {
}
