package com.torbelor.zwy.view;

/**
 * dialog回调
 */
public interface DialogCallbacks {

  /**
   * 开始执行
   */
  void onStart();

  /**
   * 执行停止
   */
  void onStop();

  /**
   * 结束执行
   */
  void onFinish();

}
