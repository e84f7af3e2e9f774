package com.obvorio.frame.config;

/**
 * 应用配置 —— 全局运行时配置与常量。
 *
 * ## 静态配置项
 *
 * | 字段             | 默认值          | 说明                     |
 * |------------------|-----------------|--------------------------|
 * | pauseEnabled     | true            | 暂停按钮与暂停对话框开关 |
 * | rankTitles       | 5 个段位名      | 段位显示名称数组         |
 * | replayEnabled    | false           | 复盘功能开关             |
 * | soundEvents      | 4 种音效名      | 音效名称数组             |
 */
public final class AppConfig
{
    /** 暂停按钮与暂停对话框开关 */
    public static boolean pauseEnabled = true;

    /** 段位显示名称数组，下标对应段位（0-4） */
    public static final String[] rankTitles = {"初入迷场", "小试身手", "迷棋俊才", "迷师解惑", "智者达观"};

    /** 复盘功能开关 */
    public static boolean replayEnabled = false;

    /** 音效事件名称数组 */
    public static final String[] soundEvents = {"btnclick", "eat", "crashed", "win"};

}
