/*
 * Runs a subclass's execute on a new thread. It then posts the result through a Handler bound to
 * the main looper, so refreshHandler receives it on the main thread. Any exception from execute
 * becomes a null result. httpRequest is a blocking helper that callers use inside execute.
 */
package com.quaralia.frame.core.task;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台线程执行execute，在主线程把结果交给refreshHandler；请求失败时结果为null
 */
public abstract class BaseTask {
	public interface RefreshHandler {
		void refresh(Object data);
	}

	/**
	 * Only read when the result is delivered; if it is null at that point, the result is dropped.
	 */
	public RefreshHandler refreshHandler;

	protected abstract Object execute() throws Exception;

	public void start() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object result;
				try {
					result = execute();
				} catch (Exception e) {
					result = null;
				}
				final Object data = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (refreshHandler != null)
							refreshHandler.refresh(data);
					}
				});
			}
		}).start();
	}

	/**
	 * body为null时发GET请求，否则以JSON发POST请求，返回响应文本
	 */
	public static String httpRequest(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connecting and reading each time out after 10 seconds and then throw, which start turns
		// into a null result.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] bytes = new byte[4096];
		int count;
		while ((count = in.read(bytes)) > 0)
			buffer.write(bytes, 0, count);
		in.close();
		// The whole response body is buffered in memory and decoded as UTF-8.
		return buffer.toString("UTF-8");
	}
}
