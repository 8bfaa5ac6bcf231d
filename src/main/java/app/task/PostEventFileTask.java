/*
 * Uploads one local event file. It reads the file only if its name contains "upload", counts its
 * lines, and posts the bytes with the event id and line count. The file is deleted only when the
 * result code is 0; otherwise it stays on disk. doWork always returns null. Equality depends on
 * the file alone.
 */
package app.task;

import android.text.TextUtils;

import athena.AthenaManager;
import sdk.core.HttpClient;

import java.io.File;

/**
 * Description: 读取本地事件文件进行上报
 */
public class PostEventFileTask extends BaseTask {

	public File file;
	public HttpClient client;
	public long eventId;

	public PostEventFileTask(long event, File f, HttpClient client) {
		eventId = event;
		file = f;
		this.client = client;
	}

	@Override
	public Object doWork() {
		int lines = 0;
		String content = null;
		if (file != null && file.exists() && file.isFile() && file.getName().contains("upload")) {
			content = file.exists() ? new FileContentReader(file.getPath()).readText() : "";
			// Example: "a\nb\n" splits into 2 lines, because split drops trailing empty strings.
			lines = content.split("\n").length;
		}
		// Content stays null when the guard above fails, which skips the upload.
		if (!TextUtils.isEmpty(content) && lines > 0) {
			// getBytes uses the platform default charset.
			byte[] data = content.getBytes();
			TaskResult ret = NetUtils.requestByPost(eventId, data, lines, client);
			if (ret.code != 0) {
				AthenaManager.logger.error("PostEventFileTask requestByPost error");
			} else if (file != null) {
				boolean delSuccess = NetUtils.deleteFile(file);
				AthenaManager.logger.debug(eventId + " PostEventFileTask lines:" + lines + ", deleteFile:" + delSuccess);
			}
		}
		return null;
	}

	@Override public boolean equals(Object o) {
		if (this == o) return true;
		// A task whose file is null is equal only to itself.
		if (o instanceof PostEventFileTask && file != null) {
			PostEventFileTask task = (PostEventFileTask) o;
			return file.equals(task.file);
		}
		return false;
	}


	@Override
	public String describe() {
		return eventId + "-" + file.getPath();
	}
}
