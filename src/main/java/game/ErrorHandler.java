/*
 * Saves the stack trace of an uncaught exception to a file in the app's files folder. When
 * register next runs, it sends that trace to a share chooser before installing the handler again,
 * so register must be called on each launch for a saved trace to be offered.
 */
package game;

import android.app.Activity;
import android.content.Intent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Keeps the stack trace of an uncaught exception in the app's files and offers it as a bug report
 * at the next register.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {

	private static final String TRACE_FILE = "stack.trace";

	private final File file;
	private final Thread.UncaughtExceptionHandler previous;

	private ErrorHandler(File file, Thread.UncaughtExceptionHandler previous) {
		this.file = file;
		this.previous = previous;
	}

	public static void register(Activity activity, String subject) {
		File file = new File(activity.getFilesDir(), TRACE_FILE);
		if (file.exists()) {
			String trace = "";
			try {
				byte[] data = new byte[(int) file.length()];
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				in.readFully(data);
				in.close();
				trace = new String(data, "UTF-8");
			} catch (IOException e) {
			}
			// The file is deleted before the chooser starts, so a trace is offered once even if no
			// report is sent.
			file.delete();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, trace);
			activity.startActivity(Intent.createChooser(intent, subject));
		}
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Unwraps an earlier ErrorHandler, so calling register again replaces it instead of
		// chaining one handler inside another.
		if (current instanceof ErrorHandler) {
			current = ((ErrorHandler) current).previous;
		}
		Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(file, current));
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		try {
			// Each crash overwrites the file, so only the latest trace is kept.
			FileOutputStream out = new FileOutputStream(file);
			out.write(trace.toString().getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
		}
		// Passes the exception on to the handler installed before, so its own handling still runs
		// after the trace is saved.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
