/*
 * Root of the app configuration, grouping system, photo, screen-saver image and profile settings;
 * Gson leaves any section missing from the JSON as null.
 */
package com.privilin.lumos.data.entities.config;

public class Config {

    //系统配置
    public SystemConfig systemConfig;

    //图片配置
    public PhotoConfig photoConfig;

    //屏保展示图
    public ScreenImageConfig screenImageConfig;

    // 模板配置
    public ProfileConfig profileConfig;

}
