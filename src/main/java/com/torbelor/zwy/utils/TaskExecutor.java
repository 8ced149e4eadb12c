package com.torbelor.zwy.utils;

/**
 * 线程池，即ThreadPoolManager：getInstance()返回同一个ThreadPoolManager实例
 */
public class TaskExecutor extends ThreadPoolManager {
}
