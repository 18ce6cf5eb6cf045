package com.vivo.mobilead.model.task;

/**
 * 下载任务所属的广告任务模型（下载记录只保存其引用）。
 */
public class TaskModel {
}
