package connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

import android.os.Handler;
import android.os.Looper;

import util.RmsUtils;

/**
 * Talks to the game server: queues requests, sends them and hands the replies to the
 * ResponseListener.
 * <p>
 * One exchange is one HTTP POST to "http://" + host + path (+ "&sid=" + the session id), the
 * body the queued requests, each {@code code`A6|content`A5@} (UTF-8, null content sent empty);
 * the reply body (UTF-8) goes to ResponseListener.read, then readEnd, on the game thread (the
 * Android main thread). One exchange is under way at a time, on one worker thread.
 * <p>
 * Host setting: the Java system property "connect.hosts", read each time a URL is built, maps
 * host names to the address to contact instead, e.g.
 * {@code connect.hosts=login.game.example=127.0.0.1:8080,other.host=10.0.0.2:80} (entries
 * "host=address:port" separated by ','). A host it does not list is contacted as it is.
 */
public class CommunicationManager implements RequestListener {
	/** Heartbeat interval (ms), set by GameLogic: 6000 in a fight, else 8000. */
	public static int waitBeatTime;

	private static String host;
	private static String path;
	private static String sid;

	/** Request codes of the heartbeat: a newer insertContent replaces the one still queued. */
	private static final int[] BEAT_CODES = { 10, 71, 501, 512 };

	private ResponseListener responseListener;
	private ErrorListener errorListener;

	/** Delivers replies and errors on the game thread. */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Object lock = new Object();
	/** Requests waiting to go out (Request). */
	private Vector queue = new Vector(4, 4);
	/** A send was asked for and not started yet. */
	private boolean sendWanted;
	/** An exchange is under way. */
	private boolean busy;
	/** End of the last exchange (ms). */
	private long lastExchange;
	/** Raised by cancelRequest: the reply of an older exchange is dropped. */
	private volatile int generation;
	private HttpURLConnection connection;
	private Thread worker;
	private boolean useProxy;

	public CommunicationManager(ResponseListener responseListener, ErrorListener errorListener) {
		this.responseListener = responseListener;
		this.errorListener = errorListener;
	}

	/**
	 * @param sid the session id the server gave at login
	 */
	public static void setSid(String sid) {
		CommunicationManager.sid = sid;
	}

	/**
	 * @param host the server's host (and port)
	 * @param path the service path, query included
	 */
	public static void setServer(String host, String path) {
		CommunicationManager.host = host;
		CommunicationManager.path = path;
	}

	@Override
	public void sendContent(int code, String content) {
		synchronized (lock) {
			queue.addElement(new Request(code, content, false));
			send();
		}
	}

	@Override
	public void insertContent(int code, String content) {
		synchronized (lock) {
			if (isBeatCode(code)) {
				for (int i = 0; i < queue.size(); i++) {
					Request r = (Request) queue.elementAt(i);
					// only an entry queued by insertContent: a request sent with sendContent stays
					if (r.code == code && r.inserted) {
						r.content = content;
						return;
					}
				}
			}
			queue.addElement(new Request(code, content, true));
		}
	}

	@Override
	public void clear() {
		synchronized (lock) {
			queue.removeAllElements();
		}
	}

	@Override
	public void setRequestType(boolean useProxy) {
		// stored only: no proxy address is known, the connection is always direct
		this.useProxy = useProxy;
	}

	@Override
	public void doHeartBeat() {
		synchronized (lock) {
			if (!busy && !sendWanted && System.currentTimeMillis() - lastExchange >= waitBeatTime) {
				send();
			}
		}
	}

	@Override
	public void closeOverdueRmsDb() {
		RmsUtils.closeOverdueRmsDb();
	}

	@Override
	public void cancelRequest() {
		HttpURLConnection c;
		synchronized (lock) {
			generation++;
			queue.removeAllElements();
			sendWanted = false;
			c = connection;
		}
		if (c != null) {
			c.disconnect();
		}
	}

	private static boolean isBeatCode(int code) {
		for (int i = 0; i < BEAT_CODES.length; i++) {
			if (BEAT_CODES[i] == code) {
				return true;
			}
		}
		return false;
	}

	/** Wakes the worker (started on first use) to send the queue. Called holding lock. */
	private void send() {
		sendWanted = true;
		if (worker == null) {
			worker = new Thread(new Runnable() {
				public void run() {
					work();
				}
			}, "CommunicationManager");
			worker.setDaemon(true);
			worker.start();
		}
		lock.notifyAll();
	}

	private void work() {
		while (true) {
			Vector batch;
			String url;
			int gen;
			synchronized (lock) {
				while (!sendWanted) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				sendWanted = false;
				if (queue.isEmpty()) {
					continue;
				}
				batch = queue;
				queue = new Vector(4, 4);
				busy = true;
				gen = generation;
				url = buildUrl();
			}
			exchange(url, batch, gen);
			synchronized (lock) {
				busy = false;
				connection = null;
				lastExchange = System.currentTimeMillis();
			}
		}
	}

	/** "http://" + host (as mapped by connect.hosts) + path + the sid. */
	private static String buildUrl() {
		String h = host;
		String hosts = System.getProperty("connect.hosts");
		if (hosts != null) {
			String[] entries = hosts.split(",");
			for (int i = 0; i < entries.length; i++) {
				int eq = entries[i].indexOf('=');
				if (eq > 0 && entries[i].substring(0, eq).trim().equals(host)) {
					h = entries[i].substring(eq + 1).trim();
					break;
				}
			}
		}
		StringBuffer url = new StringBuffer("http://").append(h).append(path);
		if (sid != null) {
			url.append(path.indexOf('?') < 0 ? '?' : '&').append("sid=");
			try {
				url.append(URLEncoder.encode(sid, "UTF-8"));
			} catch (IOException e) {
			}
		}
		return url.toString();
	}

	/** One POST of batch; the reply or the error is handed to the game thread. */
	private void exchange(String url, Vector batch, final int gen) {
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < batch.size(); i++) {
			Request r = (Request) batch.elementAt(i);
			body.append(r.code).append("`A6|").append(r.content == null ? "" : r.content).append("`A5@");
		}
		String reply;
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			synchronized (lock) {
				if (gen != generation) {
					return;
				}
				connection = c;
			}
			c.setConnectTimeout(15000);
			c.setReadTimeout(30000);
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			byte[] b = body.toString().getBytes("UTF-8");
			c.setFixedLengthStreamingMode(b.length);
			OutputStream out = c.getOutputStream();
			out.write(b);
			out.close();
			InputStream in = c.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				data.write(buf, 0, n);
			}
			in.close();
			c.disconnect();
			reply = new String(data.toByteArray(), "UTF-8");
		} catch (final IOException e) {
			if (c != null) {
				c.disconnect();
			}
			handler.post(new Runnable() {
				public void run() {
					if (gen == generation) {
						errorListener.reportError("网络连接失败，请检查网络后重试");
					}
				}
			});
			return;
		}
		final String text = reply;
		handler.post(new Runnable() {
			public void run() {
				if (gen == generation) {
					responseListener.read(text);
					responseListener.readEnd();
				}
			}
		});
	}

	/** One queued request. */
	private static class Request {
		int code;
		String content;
		/** Queued by insertContent (not by sendContent). */
		boolean inserted;

		Request(int code, String content, boolean inserted) {
			this.code = code;
			this.content = content;
			this.inserted = inserted;
		}
	}
}
