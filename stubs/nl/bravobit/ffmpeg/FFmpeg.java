/*
 * Stand-in for nl.bravobit's FFmpeg library, which no registry here serves. It hands the work on to
 * the machine's ffmpeg program: each command runs in the background, every line it prints is
 * passed to onProgress, and its exit status decides between onSuccess and onFailure.
 */
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static final String PROGRAM = "ffmpeg";
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            // The context is ignored; the library keeps it to find its own bundled binary.
            instance = new FFmpeg();
        }
        return instance;
    }

    /** True when the ffmpeg program is on the PATH. */
    public boolean isSupported() {
        // Looks only on the PATH; the library instead checks its own binary for the device's CPU.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            if (new File(dir, PROGRAM).canExecute()) {
                return true;
            }
        }
        return false;
    }

    /** Calls onStart at once, then runs the command and reports on the main thread. */
    public FFtask execute(String[] command, final ExecuteBinaryResponseHandler handler) {
        List<String> line = new ArrayList<>();
        line.add(PROGRAM);
        line.addAll(Arrays.asList(command));
        handler.onStart();
        CommandTask task = new CommandTask(line, handler);
        task.start();
        return task;
    }

    private class CommandTask extends Thread implements FFtask {
        private final List<String> command;
        private final ExecuteBinaryResponseHandler handler;
        private volatile Process process;
        private volatile boolean completed;

        CommandTask(List<String> command, ExecuteBinaryResponseHandler handler) {
            this.command = command;
            this.handler = handler;
        }

        @Override
        public void run() {
            StringBuilder output = new StringBuilder();
            boolean success = false;
            try {
                process = new ProcessBuilder(command).redirectErrorStream(true).start();
                // No input: ffmpeg's questions, such as whether to overwrite, are answered "no".
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String text;
                while ((text = reader.readLine()) != null) {
                    output.append(text).append('\n');
                    final String progress = text;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onProgress(progress);
                        }
                    });
                }
                success = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                output.append(e.getMessage());
            }
            final String message = output.toString();
            final boolean succeeded = success;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (succeeded) {
                        handler.onSuccess(message);
                    } else {
                        handler.onFailure(message);
                    }
                    handler.onFinish();
                }
            });
            completed = true;
        }

        @Override
        public boolean isProcessCompleted() {
            return completed;
        }

        @Override
        public void sendQuitSignal() {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
