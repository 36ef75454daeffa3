package jallano;

import java.util.Vector;

import util.RmsUtils;

/**
 * Writes downloaded data to the record stores in the background: one worker thread, started by
 * the first save, takes the jobs in the order they were queued, so the stores are never written
 * from two threads at once. No job is dropped.
 */
public class DataSaveThread {
	/** Queued jobs, each {Integer type, String key, byte[] data}. */
	private final Vector jobs = new Vector(4, 4);
	private Thread worker;

	public DataSaveThread() {
	}

	/**
	 * Queues a write and returns at once.
	 * @param type 1 a portrait, 6 an item icon
	 * @param key the portrait or icon name
	 * @param data the bytes
	 */
	public void save(int type, String key, byte[] data) {
		synchronized (jobs) {
			jobs.addElement(new Object[] { new Integer(type), key, data });
			if (worker == null) {
				worker = new Thread(new Runnable() {
					public void run() {
						work();
					}
				}, "DataSaveThread");
				// The worker waits for jobs for ever; it must not keep the process alive.
				worker.setDaemon(true);
				worker.start();
			}
			jobs.notify();
		}
	}

	/** The worker's loop: takes the oldest job, waiting while there is none, and writes it. */
	private void work() {
		while (true) {
			Object[] job;
			synchronized (jobs) {
				while (jobs.isEmpty()) {
					try {
						jobs.wait();
					} catch (InterruptedException e) {
					}
				}
				job = (Object[]) jobs.elementAt(0);
				jobs.removeElementAt(0);
			}
			int type = ((Integer) job[0]).intValue();
			String key = (String) job[1];
			byte[] data = (byte[]) job[2];
			if (type == 1) {
				RmsUtils.saveRealHead(key, data);
			} else if (type == 6) {
				RmsUtils.saveIconImg(key, data);
			}
		}
	}
}
