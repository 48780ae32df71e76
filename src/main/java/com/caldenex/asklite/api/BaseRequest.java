/*
 * Builds one server call and keeps its outcome. Callers add params, files and a sign; GetRequest
 * then sends them in the query string, or doPost sends them as multipart. Both pass the connection
 * to readReply, which parses the JSON reply into data and error. needsAuth makes either path add
 * the current user id as uid just before sending.
 */
package com.caldenex.asklite.api;

import com.caldenex.asklite.R;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.session.SessionStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call of the server: the action travels as "act", the reply is {"code":0,"data":...}.
 */
public class BaseRequest {

	static final String SIGN_KEY = "asklite";

	/**
	 * Insertion order is kept, so params go out in the order they were added. A later put on the
	 * same name replaces the value in place.
	 */
	protected Map<String, String> params = new LinkedHashMap<String, String>();
	protected Map<String, String> files = new LinkedHashMap<String, String>();
	protected boolean needsAuth = false;
	private String action = "";
	private Object data = "";
	/**
	 * Null after a successful reply; otherwise set to the kind of failure.
	 */
	private ErrorType error = null;

	protected final void setAction(String action) {
		this.action = action;
	}

	/** A null value is sent empty. */
	public final void addParam(String name, String value) {
		params.put(name, value == null ? "" : value);
	}

	public final void addFile(String name, String path) {
		files.put(name, path);
	}

	/** Adds "sign": the MD5 of text and the key. */
	public final void addSign(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((text + SIGN_KEY).getBytes("UTF-8"));
			StringBuilder sign = new StringBuilder();
			for (int i = 0; i < digest.length; i++)
				sign.append(String.format("%02x", digest[i] & 0xff));
			params.put("sign", sign.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final Object getData() {
		return data;
	}

	public final void setError(ErrorType error) {
		this.error = error;
	}

	public final ErrorType getError() {
		return error;
	}

	/** The params, with the user id where needsAuth is set, URL-encoded. */
	final String encodedParams() throws IOException {
		// The uid is read at send time, so it is the user id current then.
		if (needsAuth)
			params.put("uid", String.valueOf(SessionStore.getUserId()));
		// act always comes first, followed by the params in insertion order, each name and value
		// URL-encoded as UTF-8.
		StringBuilder query = new StringBuilder("act=").append(action);
		Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			query.append('&').append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return query.toString();
	}

	final String serverUrl() {
		return MyApplication.getAppContext().getString(R.string.server_url);
	}

	/** Sends the params and files as a multipart POST. */
	protected final boolean doPost() {
		String boundary = "----AskLiteBoundary" + System.currentTimeMillis();
		try {
			if (needsAuth)
				params.put("uid", String.valueOf(SessionStore.getUserId()));
			// The action travels in the URL, while the params, including uid, go in the body
			// parts.
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl() + "?act=" + action).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
			iter = files.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				File file = new File(entry.getValue());
				// Each file part carries the file's base name as its filename and a generic binary
				// type. A file that cannot be opened throws, and the whole call fails as a network
				// error.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				byte[] buf = new byte[4096];
				int len;
				while ((len = in.read(buf)) > 0)
					out.write(buf, 0, len);
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			// An IOException here is also reported as NETWORK_ERROR, including the one
			// HttpURLConnection.getInputStream throws on an error status.
			return readReply(conn);
		} catch (IOException e) {
			e.printStackTrace();
			error = ErrorType.NETWORK_ERROR;
			return false;
		}
	}

	/** Reads the reply of conn: true when its code is 0; its data is kept for getData. */
	final boolean readReply(HttpURLConnection conn) throws IOException {
		// Reset first, so no outcome from an earlier call on this object survives.
		error = null;
		data = "";
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) > 0)
			text.write(buf, 0, len);
		in.close();
		conn.disconnect();
		try {
			JSONObject reply = new JSONObject(text.toString("UTF-8"));
			// A missing or non-numeric code reads as -1 and counts as a server error.
			if (reply.optInt("code", -1) != 0) {
				error = ErrorType.SERVER_ERROR;
				return false;
			}
			Object replyData = reply.opt("data");
			// Missing or JSON-null data leaves data as "".
			if (replyData != null && replyData != JSONObject.NULL)
				data = replyData;
			return true;
		} catch (JSONException e) {
			error = ErrorType.SERVER_REPLY_FORMAT_ERROR;
			return false;
		}
	}
}
