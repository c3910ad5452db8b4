package com.velnorix.qinghe.ui.holder;

/**
 * 课程详情加载完成后发送
 */
public final class CourseLoadedEvent {
}
