/*
 * Stand-in for the game server, which can't be had here; written for this project from the
 * client's transport (connect.CommunicationManager) and its reply parser (jallano.Parser). It
 * computes nothing: every reply is read from a data file.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A plain HTTP server on 127.0.0.1, any path. The body of each POST holds the client's requests,
 * each {@code code`A6|content`A5@}; the reply body is, for each request in turn, the reply
 * messages the data file lists for it, and nothing for a request it does not list. Every POST is
 * logged (standard output and {@link #log}).
 * <p>
 * The data files, replies.txt in the server's folder and then any replies-*.txt there in name
 * order, read as one (UTF-8): lines starting with '#' and empty
 * lines are skipped; a line "> key" starts an entry, the lines after it up to the next entry are
 * its reply messages, each line trimmed and all joined without line breaks. The key is a request
 * code alone (any content), "code:prefix" (content starting with prefix), "code=content"
 * (exactly that content; "10=" is the empty one) or "code~regex" (content matching that regular
 * expression whole), optionally after a path and a space
 * ("/game/service 10=": only requests to that path, query left out), and before that
 * optionally "@place " (only while the player is there). The first entry that matches is taken,
 * entries of the player's place before the others. A key "!name" answers no request: it is a
 * push, what a server sends unasked; {@link #push} queues every entry of that name, and the
 * queue goes out after the replies of the next POST. In a reply, "{place:name}" (removed) moves
 * the player to that place ("{place:}" to none), each "{push:name}" (removed) queues that push,
 * "{host}" becomes this server's own address "127.0.0.1:port", "{b64:name}" the Base64 of
 * the file name beside the data file, and "{sent:code|default}" the content last sent with that
 * request code, this request's included (the default, or nothing without "|default", before
 * any), so that a reply follows what was typed (a name, a price).
 */
public class GameServer implements HttpHandler {

	/** One line per POST received: "path?query body". */
	public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	private static final Pattern B64 = Pattern.compile("\\{b64:([^}]+)\\}");

	private static final Pattern PLACE = Pattern.compile("\\{place:([^}]*)\\}");

	private static final Pattern PUSH = Pattern.compile("\\{push:([^}]*)\\}");

	private static final Pattern SENT = Pattern.compile("\\{sent:(\\d+)(?:\\|([^}]*))?\\}");

	/** The server started last, which {@link #push} queues on. */
	private static GameServer current;

	/** Per entry: {code, match kind ("", ":" or "="), content, reply, path or null, place or null,
	 * place the reply moves to or null, push the reply queues or null}. */
	private final List<String[]> entries = new ArrayList<String[]>();

	/** Where the player is, as the last reply with a "{place:name}" put him; "" at first. */
	private String place = "";

	/** The content last sent with each request code. */
	private final Map<String, String> sent = new HashMap<String, String>();

	/** Pushes queued for the next POST's reply. */
	private final StringBuilder queue = new StringBuilder();

	/** Starts a server on port (0 = any) with the data in stubs/server; returns the port. */
	public static int start(int port) throws IOException {
		return start(port, new File("stubs/server"));
	}

	/** Starts a server on port (0 = any) with the data file in dir; returns the port. */
	public static int start(int port, File dir) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		int bound = http.getAddress().getPort();
		GameServer server = new GameServer();
		server.read(dir, "127.0.0.1:" + bound);
		http.createContext("/", server);
		http.start();
		current = server;
		return bound;
	}

	/** Runs the server alone: arguments [port [folder]]. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File dir = new File(args.length > 1 ? args[1] : "stubs/server");
		System.out.println("game server stand-in on 127.0.0.1:" + start(port, dir));
	}

	private void read(File dir, String address) throws IOException {
		// replies.txt first, then the other replies-*.txt files in name order
		List<String> lines = new ArrayList<String>(Files.readAllLines(new File(dir, "replies.txt").toPath()));
		String[] more = dir.list();
		java.util.Arrays.sort(more);
		for (String name : more) {
			if (name.startsWith("replies-") && name.endsWith(".txt")) {
				lines.addAll(Files.readAllLines(new File(dir, name).toPath()));
			}
		}
		StringBuilder reply = null;
		for (String line : lines) {
			line = line.trim();
			if (line.startsWith("#") || line.length() == 0) {
				continue;
			}
			if (line.startsWith(">")) {
				String key = line.substring(1).trim();
				String at = null;
				if (key.startsWith("@")) {
					at = key.substring(1, key.indexOf(' '));
					key = key.substring(at.length() + 1).trim();
				}
				String path = null;
				if (key.startsWith("/")) {
					path = key.substring(0, key.indexOf(' '));
					key = key.substring(path.length()).trim();
				}
				int i = key.startsWith("!") ? key.length() : 0;
				while (i < key.length() && Character.isDigit(key.charAt(i))) {
					i++;
				}
				String kind = i < key.length() ? key.substring(i, i + 1) : "";
				reply = new StringBuilder();
				entries.add(new String[] { key.substring(0, i), kind, i < key.length() ? key.substring(i + 1) : "",
						null, path, at, null, null });
			} else if (reply != null) {
				reply.append(line);
				entries.get(entries.size() - 1)[3] = reply.toString();
			}
		}
		for (String[] e : entries) {
			String r = e[3] == null ? "" : e[3].replace("{host}", address);
			Matcher m = B64.matcher(r);
			StringBuffer b = new StringBuffer();
			while (m.find()) {
				byte[] file = Files.readAllBytes(new File(dir, m.group(1)).toPath());
				m.appendReplacement(b, Matcher.quoteReplacement(Base64.getEncoder().encodeToString(file)));
			}
			m.appendTail(b);
			m = PLACE.matcher(b);
			if (m.find()) {
				e[6] = m.group(1);
			}
			m = PUSH.matcher(m.replaceAll(""));
			while (m.find()) {
				e[7] = (e[7] == null ? "" : e[7] + ",") + m.group(1);
			}
			e[3] = m.replaceAll("");
		}
	}

	/** The reply messages of the first entry matching the request, or "". */
	private synchronized String replyTo(String path, String code, String content) {
		sent.put(code, content);
		for (int pass = 0; pass < 2; pass++) {
			for (String[] e : entries) {
				if ((pass == 0 ? place.equals(e[5]) : e[5] == null) && (e[4] == null || e[4].equals(path))
						&& e[0].equals(code) && (e[1].equals("") || e[1].equals(":") && content.startsWith(e[2])
								|| e[1].equals("=") && content.equals(e[2])
								|| e[1].equals("~") && content.matches(e[2]))) {
					if (e[6] != null) {
						place = e[6];
					}
					for (String name : e[7] == null ? new String[0] : e[7].split(",")) {
						push(name);
					}
					Matcher m = SENT.matcher(e[3]);
					StringBuffer b = new StringBuffer();
					while (m.find()) {
						String s = sent.containsKey(m.group(1)) ? sent.get(m.group(1)) : m.group(2);
						m.appendReplacement(b, Matcher.quoteReplacement(s == null ? "" : s));
					}
					return m.appendTail(b).toString();
				}
			}
		}
		return "";
	}

	/** Queues every push entry of that name ("!name" keys) for the next POST's reply; false if
	 * there is none. */
	public static boolean push(String name) {
		boolean found = false;
		synchronized (current) {
			for (String[] e : current.entries) {
				if (e[0].equals("!" + name)) {
					current.queue.append(e[3]);
					found = true;
				}
			}
		}
		return found;
	}

	public void handle(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			data.write(buf, 0, n);
		}
		String body = new String(data.toByteArray(), "UTF-8");
		String line = exchange.getRequestURI() + " " + body;
		log.add(line);
		System.out.println("game server stand-in: " + line);
		StringBuilder reply = new StringBuilder();
		// each request ends with `A5@; text after the last one is no request
		int from = 0;
		int end;
		while ((end = body.indexOf("`A5@", from)) >= 0) {
			String request = body.substring(from, end);
			from = end + 4;
			int i = request.indexOf("`A6|");
			if (i >= 0) {
				reply.append(replyTo(exchange.getRequestURI().getPath(), request.substring(0, i),
						request.substring(i + 4)));
			}
		}
		synchronized (this) {
			reply.append(queue);
			queue.setLength(0);
		}
		byte[] b = reply.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
		OutputStream out = exchange.getResponseBody();
		out.write(b);
		out.close();
	}
}
