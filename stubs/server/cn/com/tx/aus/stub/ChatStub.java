// Stands in for the app's chat server: one JSON line {from, to, content} per message over TCP,
// kept in memory for the receiver "to".
package cn.com.tx.aus.stub;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatStub {
	private static final Map<Integer, List<String>> kept = new HashMap<>();
	private static ServerSocket server;

	interface Job {
		void run() throws IOException;
	}

	public static synchronized void start(int port) {
		if (server != null)
			return;
		try {
			server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		daemon(() -> {
			while (true) {
				Socket s = server.accept();
				daemon(() -> read(s));
			}
		});
	}

	private static void read(Socket s) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			int to = JsonParser.parseString(line).getAsJsonObject().get("to").getAsInt();
			synchronized (ChatStub.class) {
				kept.computeIfAbsent(to, k -> new ArrayList<>()).add(line);
			}
		}
		s.close();
	}

	public static synchronized List<String> received(int uid) {
		return new ArrayList<>(kept.getOrDefault(uid, List.of()));
	}

	private static void daemon(Job job) {
		Thread t = new Thread(() -> {
			try {
				job.run();
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
