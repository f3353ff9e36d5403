/*
 * Keeps one lazily opened chat socket shared by all senders; send and stop are synchronized so
 * that writes from worker threads never interleave within a line.
 */
package cn.com.tx.aus.socket;

import android.net.Uri;
import android.util.Log;

import cn.com.tx.aus.F;
import cn.com.wyla.aus.R;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/** 聊天连接：服务器主机的 chat_port，第一次发送时打开，每条消息一行JSON */
public class SocketManager {
	private static final SocketManager instance = new SocketManager();

	private Socket socket;
	private Writer out;

	public static SocketManager getInstance() {
		return instance;
	}

	/** 在后台线程调用 */
	public synchronized void send(String json) {
		try {
			if (socket == null) {
				String host = Uri.parse(F.context.getString(R.string.server_url)).getHost();
				socket = new Socket(host, Integer.parseInt(F.context.getString(R.string.chat_port)));
				out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			}
			out.write(json + "\n");
			out.flush();
		} catch (IOException e) {
			Log.e("SocketManager", "send failed", e);
			// The failed line is dropped; stop clears socket so the next send reconnects.
			stop();
		}
	}

	public synchronized void stop() {
		if (socket != null) {
			try {
				// Close errors are ignored; socket is set to null either way.
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
		}
	}
}
