/*
 * Eagerly creates one process-wide pool of 20 threads that execute hands tasks to. Tasks beyond 20
 * wait in the pool's unbounded queue, and nothing here shuts the pool down.
 */
package com.rennelio.customer.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理器
 * 功能：提供一个固定大小的线程池执行任务
 */
public class ThreadPoolManager {

	private ExecutorService executor;

	// 饿汉式
	private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

	private ThreadPoolManager() {
		executor = Executors.newFixedThreadPool(20);
	}

	public static ThreadPoolManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 执行任务
	 *
	 * @param runnable runnable对象
	 */
	public void execute(Runnable runnable) {
		executor.execute(runnable);

	}
}
