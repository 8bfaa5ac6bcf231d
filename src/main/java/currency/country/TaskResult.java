/*
 * Aggregates the outcomes of a fixed number of calls. Each addResult increments an atomic counter,
 * keeps the latest non-null result and latches success once any call succeeds, and onFinished
 * fires once when the count is reached.
 */
package currency.country;

import app.pay.helper.PayLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TaskResult<T> {
	public AtomicInteger callCount = new AtomicInteger(0);
	public int count = 0;
	public T result = null;
	public AtomicBoolean flag = new AtomicBoolean(false);

	public TaskResult(int count) {
		this.count = count;
	}
	
	public abstract void onFinished(boolean success);

	public void complete() {
		addResult(true, null);
	}

	public boolean finished = false;

	// 回调次数达到 count 后只通知一次；任意一次成功即视为成功
	public void addResult(boolean success, T res) {
		int _count = callCount.addAndGet(1);
		if (res != null) {
			result = res;
		}
		if (!flag.get()) {
			flag.set(success);
		}
		PayLogger.info("aaa", "MultipleClientOverUtil result:" + _count);
		if (_count >= count) {
			if (finished) {
				return;
			}
			finished = true;
			onFinished(flag.get());
		}
	}

	public T getResult() {
		return result;
	}

	/**
	 * Reports at once without counting or setting finished, so a later addResult that reaches
	 * count can still call onFinished again.
	 */
	public void finishWith(boolean success, T res) {
		result = res;
		onFinished(success);
	}

}
