/*
 * Stand-in for nl.bravobit's FFmpeg library, which no registry here serves: a running FFmpeg command.
 */
package nl.bravobit.ffmpeg;

public interface FFtask {

    boolean isProcessCompleted();

    void sendQuitSignal();
}
