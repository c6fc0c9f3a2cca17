// Stand-in for the mobile-ffmpeg library (com.arthenica.mobileffmpeg.Config), which no registry
// serves. It runs Debian's `ffmpeg` binary (found on PATH) through ProcessBuilder instead of the
// bundled native library, and feeds the installed log callback with the lines of the real run's
// stderr.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FfmpegLogCallback;
import unnamed.LogLevel;
import unnamed.LogMessage;

public class Config {

    public static final String TAG = "mobile-ffmpeg";

    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    /** The log callback: every line ffmpeg writes to stderr is handed to it. */
    public static volatile FfmpegLogCallback a;

    /** Output of the last finished (or running) command, kept for b(). */
    private static final StringBuffer lastCommandOutput = new StringBuffer();

    /** Running processes by execution id. */
    private static final Map<Long, Process> running = new ConcurrentHashMap<>();
    /** Ids whose run was cancelled, so their result is reported as RETURN_CODE_CANCEL. */
    private static final Map<Long, Boolean> cancelled = new ConcurrentHashMap<>();

    /** Clears what the previous run left behind (its output), before a new run is set up. */
    public static void c() {
        lastCommandOutput.setLength(0);
    }

    /** Prints the output of the last command to the log; called after a failed run. */
    public static void b() {
        String output = lastCommandOutput.toString();
        for (String line : output.split("\n")) {
            Log.i(TAG, line);
        }
    }

    /** Runs ffmpeg with the given arguments and blocks until it ends; returns its exit code. */
    public static int ffmpegExecute(long executionId, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        // ffmpeg would otherwise wait on stdin when an output exists and "-y" is missing.
        command.add("-nostdin");
        if (arguments != null) {
            for (String argument : arguments) {
                command.add(argument);
            }
        }
        lastCommandOutput.setLength(0);
        Process process;
        try {
            process = new ProcessBuilder(command).start();
        } catch (IOException e) {
            String text = "Cannot run ffmpeg: " + e.getMessage();
            lastCommandOutput.append(text).append('\n');
            dispatchLog(executionId, LogLevel.AV_LOG_ERROR, text);
            return 1;
        }
        running.put(executionId, process);
        try {
            process.getOutputStream().close();
            // stdout carries nothing for file outputs; drain it so the process never blocks.
            final Process p = process;
            Thread drain = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        byte[] buffer = new byte[8192];
                        while (p.getInputStream().read(buffer) != -1) {
                            // discarded
                        }
                    } catch (IOException ignored) {
                    }
                }
            });
            drain.start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
            StringBuilder line = new StringBuilder();
            int ch;
            // Progress lines ("frame=... time=...") end with '\r', the others with '\n'.
            while ((ch = reader.read()) != -1) {
                if (ch == '\r' || ch == '\n') {
                    if (line.length() > 0) {
                        String text = line.toString();
                        lastCommandOutput.append(text).append('\n');
                        // Every stderr line reaches the callback at AV_LOG_INFO, whatever its
                        // severity, whereas mobile-ffmpeg passes each message's own ffmpeg log
                        // level.
                        dispatchLog(executionId, LogLevel.AV_LOG_INFO, text);
                        line.setLength(0);
                    }
                } else {
                    line.append((char) ch);
                }
            }
            if (line.length() > 0) {
                lastCommandOutput.append(line).append('\n');
                dispatchLog(executionId, LogLevel.AV_LOG_INFO, line.toString());
            }
            int rc = process.waitFor();
            drain.join();
            if (cancelled.remove(executionId) != null) {
                return RETURN_CODE_CANCEL;
            }
            return rc;
        } catch (IOException e) {
            if (cancelled.remove(executionId) != null) {
                return RETURN_CODE_CANCEL;
            }
            lastCommandOutput.append(e.getMessage()).append('\n');
            return 1;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return RETURN_CODE_CANCEL;
        } finally {
            running.remove(executionId);
        }
    }

    /** Cancels the run with this id; 0 cancels every running command. */
    public static void nativeFFmpegCancel(long executionId) {
        for (Map.Entry<Long, Process> entry : running.entrySet()) {
            if (executionId == 0L || entry.getKey() == executionId) {
                cancelled.put(entry.getKey(), Boolean.TRUE);
                entry.getValue().destroy();
            }
        }
    }

    private static void dispatchLog(long executionId, LogLevel level, String text) {
        FfmpegLogCallback callback = a;
        if (callback != null) {
            try {
                callback.onLog(new LogMessage(executionId, level, text));
            } catch (Exception e) {
                Log.e(TAG, "Exception thrown inside log callback.", e);
            }
        } else {
            // With no callback, every line goes to Log.d here, whereas mobile-ffmpeg picks the
            // Android log priority from the message's level.
            Log.d(TAG, text);
        }
    }
}
