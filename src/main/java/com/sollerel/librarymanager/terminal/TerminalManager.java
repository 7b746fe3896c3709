package com.sollerel.librarymanager.terminal;

import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A shell process that stays open: commands are written to it and its output is read from
 * terminalInputStream. The static readers read the /proc and /sys files; the int limits how many
 * characters are read.
 */
public class TerminalManager {

	public Process terminalProcess;
	public InputStream terminalInputStream;
	public OutputStream terminalOutputStream;

	public TerminalManager(Context context) {
	}

	public void createTerminalProcess() {
		try {
			// Error output is merged into the one stream, so a reader sees both and a full error
			// pipe can't stall the shell.
			terminalProcess = new ProcessBuilder("sh").redirectErrorStream(true).start();
			terminalInputStream = terminalProcess.getInputStream();
			terminalOutputStream = terminalProcess.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The streams are nulled with the process, so a later write does nothing instead of writing to
	 * a dead shell.
	 */
	public void stopTerminalProcess() {
		if (terminalProcess != null) {
			terminalProcess.destroy();
			terminalProcess = null;
			terminalInputStream = null;
			terminalOutputStream = null;
		}
	}

	/**
	 * The command is sent as given: include the trailing newline, or sh waits for the rest of the
	 * line.
	 */
	public void writeTerminalOutputStream(String command) {
		try {
			if (terminalOutputStream != null) {
				terminalOutputStream.write(command.getBytes("UTF-8"));
				terminalOutputStream.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the command in a shell of its own and returns its output lines.
	 */
	public ArrayList<String> getSingleCommandInputReadingArrayList(String command, int limit) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
			// Only the first limit characters are read before the shell is destroyed, so longer
			// output is cut. Blank lines are dropped below.
			String output = read(new InputStreamReader(process.getInputStream(), "UTF-8"), limit);
			process.destroy();
			for (String line : output.split("\n")) {
				if (line.trim().length() > 0) {
					lines.add(line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lines;
	}

	/**
	 * Null when the file can't be read.
	 */
	public static String getStringFromTerminalFilePath(String path, int limit) {
		try {
			return read(new InputStreamReader(new FileInputStream(path), "UTF-8"), limit);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The first number in the file, or 0 when there is none or the file can't be read.
	 */
	public static float getFloatNumberFromTerminalFilePath(String path) {
		// Only the first 40 characters are searched.
		String text = getStringFromTerminalFilePath(path, 40);
		if (text != null) {
			// "cpu 1200.5 MHz" gives 1200.5. A minus sign isn't matched, so "-5" gives 5.
			Matcher matcher = Pattern.compile("[0-9]+(\\.[0-9]+)?").matcher(text);
			if (matcher.find()) {
				return Float.parseFloat(matcher.group());
			}
		}
		return 0;
	}

	private static String read(Reader reader, int limit) throws IOException {
		StringBuilder text = new StringBuilder();
		try {
			// limit 0 returns "", and a negative limit throws NegativeArraySizeException.
			char[] buffer = new char[limit];
			int count;
			// Each read asks only for what is still missing under limit. End of stream returns -1
			// and ends the loop.
			while (text.length() < limit && (count = reader.read(buffer, 0, limit - text.length())) > 0) {
				text.append(buffer, 0, count);
			}
		} finally {
			reader.close();
		}
		return text.toString();
	}
}
