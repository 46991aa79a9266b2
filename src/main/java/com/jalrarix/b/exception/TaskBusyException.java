/*
 * PosException with the default code, a fixed message and a fixed debug text.
 */
package com.jalrarix.b.exception;

public class TaskBusyException extends PosException {

    public TaskBusyException() {
        super("(内部错误)已经启动任务,需等待上一个任务结束,才能开始新的任务.", "8013");
    }
}
