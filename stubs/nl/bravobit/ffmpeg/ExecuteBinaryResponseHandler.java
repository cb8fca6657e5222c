/*
 * Stand-in for nl.bravobit's FFmpeg library, which no registry here serves: the callbacks of one
 * FFmpeg run, all called on the main thread. Override those you need.
 */
package nl.bravobit.ffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
