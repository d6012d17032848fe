/*
 * Base for trigger handlers: subclasses implement handle, and by default matches accepts only
 * enabled triggers.
 */
package com.growingio.android.sdk.models;

public abstract class TriggerHandler {

  /**
   * 默认由触发器自身决定是否处理，具体逻辑在{@link TriggerHandler#handle}中写
   */
  public boolean matches(Trigger trigger) {
    return trigger.isEnabled();
  }

  public abstract void handle(Trigger trigger);
}
