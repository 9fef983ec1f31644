/*
 * Runs in the background, holding open a streamed keyboard response from the clock service and
 * turning it into keypad broadcasts. Each chunk of up to 256 bytes is read and appended to a
 * buffer. The buffer is split into lines following the server-sent-events layout. Each data field
 * is parsed as JSON, and a short pressedKeycodes value is broadcast as a KEYPAD_ACTION intent.
 * When a stream ends or fails, run opens a new one, and this repeats until terminate() clears the
 * shared volatile flag.
 */
package com.pelbenex.defaultkioskmodeapp.thread;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pelbenex.defaultkioskmodeapp.creator.RetrofitCreator;
import com.pelbenex.defaultkioskmodeapp.service.ClockService;
import com.pelbenex.defaultkioskmodeapp.service.ClockServiceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class KeyPadThread extends Thread {

    private static final String TAG = KeyPadThread.class.getSimpleName();
    public static final String PARAM_OUT_MSG = "out message";
    public static final String KEYPAD_ACTION = "KeypadAction";
    private Context context;
    /**
     * Volatile so that a terminate() call from another thread is seen by both loops; the flag is
     * only checked between reads, so a blocking read delays the stop.
     */
    private volatile boolean keepRunning;
    public ClockService clockService;
    /**
     * Holds text left after the last line break of earlier chunks, so a line split across reads is
     * rebuilt.
     */
    private String messageBuffer = "";

    public KeyPadThread(Context context) {
        this.context = context;
        this.keepRunning = true;
        clockService = new ClockServiceImpl(new RetrofitCreator<>());
    }

    public void run() {

        InputStream is;

        // Opens a separate stream once, logs whatever is already available, and closes it before
        // the real loop starts.
        clearInputStream();

        // Each pass opens a fresh stream; after readFromKeypad returns or throws, the stream is
        // closed and the loop reconnects at once.
        while (keepRunning) {
            is = null;
            try {
                is = getInputStream();
                readFromKeypad(is);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage(), e);
            } finally {
                Log.d(TAG, "Closing stream.");
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.d(TAG, e.getMessage(), e);
                    }
                }
            }
        }

    }

    private InputStream getInputStream() throws IOException {
        Call<ResponseBody> call = clockService.getKeyboardStream();
        // Runs the call synchronously on this thread; any exception here is caught and logged by
        // the caller, which closes nothing and moves on.
        return call.execute().body().byteStream();
    }

    private void readFromKeypad(InputStream is) {
        String data;

        while (keepRunning) {
            data = getStringFromInputStream(is);
            // An empty result (end of stream, or a socket timeout or error swallowed by the
            // reader) ends this stream so run reconnects.
            if (data.isEmpty()) {
                break;
            }

            processResponse(data);

        }
    }

    /*
        Follows the MultilineProtocol over SSE.
        Each message can have multiple colon separated lines
        Each line has fieldName: message
     */
    private synchronized void processResponse(String data) {
        // Synchronized because it reads and rewrites messageBuffer.
        if (data.isEmpty()) return;

        String fieldName;
        String msg;
        int msgStart;

        try {
            // Text after a chunk's last line break stays in the buffer and joins the next chunk.
            messageBuffer += data;
            StringBuffer fullData = new StringBuffer();
            String singleLine = fetchLineFromBuffer();
            while (singleLine != null) {
                // A line starting with a colon is an event-stream comment and is skipped.
                if (singleLine.indexOf(':') == 0) {
                    singleLine = fetchLineFromBuffer();
                    continue;
                }

                // a field name MUST NOT contain a U+0020 SPACE or U+003A COLON character (:)
                msgStart = singleLine.indexOf(':');
                if (msgStart != -1) {
                    fieldName = singleLine.substring(0, msgStart);
                    msgStart++;
                    // One space after the colon is dropped, so "data: {...}" gives field "data"
                    // and message "{...}".
                    if (singleLine.length() > msgStart && singleLine.charAt(msgStart) == ' ') {
                        msgStart++;
                    }
                    msg = singleLine.substring(msgStart);
                } else {
                    // A line with no colon is a field name with an empty value; a blank line gives
                    // an empty name, which matches nothing.
                    fieldName = singleLine;
                    msg = "";
                }

                // Only data fields are collected; other field names are ignored.
                if (fieldName.equals("data")) {
                    fullData.append(msg);
                }

                // Dispatch happens right after each data line, so two data lines in one event are
                // sent as two separate messages rather than joined.
                if (fullData.length() > 0) { // dispatch event
                    synchronized (fullData) {
                        sendKeyboardEvent(fullData.toString());
                        // empty buffer
                        fullData.setLength(0);
                    }
                }


                singleLine = fetchLineFromBuffer();
            }

        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e);
        }
    }

    /**
     * Prefers "\n" and falls back to "\r" only if no "\n" exists; for buffer "abc\ndef" it returns
     * "abc" and leaves "def", and with "\r\n" endings the line keeps its "\r". It returns null
     * when there is no line break, leaving the buffer untouched.
     */
    private String fetchLineFromBuffer() {
        String singleLine;
        int eolIndex = messageBuffer.indexOf("\n");
        if (eolIndex == -1) {
            eolIndex = messageBuffer.indexOf("\r");
        }
        if (eolIndex != -1) {
            singleLine = messageBuffer.substring(0, eolIndex);
            messageBuffer = messageBuffer.substring(eolIndex + 1);//eol found, remove until it
        } else {// eol not found
            singleLine = null;
        }

        return singleLine;
    }

    private void clearInputStream() {
        // check input stream for buffered data to clear
        InputStream is = null;
        try {
            is = getInputStream();
            // Drains at most one read of up to 256 bytes, and only if bytes are already waiting.
            if (is.available() > 0) {
                String data = getStringFromInputStream(is);
                Log.d(TAG, "Clearing : " + data);
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.d(TAG, e.getMessage(), e);
                }
            }
        }
    }

    private String getStringFromInputStream(InputStream is) {
        String recievedMessage = "";
        final byte[] buffer = new byte[256];
        // available stream to be read
        try {
            // Blocks until at least one byte arrives; at end of stream bytesRead is -1, the String
            // constructor throws, and an empty string is returned.
            int bytesRead = is.read(buffer, 0, buffer.length);
            recievedMessage = new String(buffer, 0, bytesRead, StandardCharsets.UTF_8);
        } catch (SocketTimeoutException | SocketException e) {
        } catch (Exception e) {
            Log.d(TAG, e.getMessage(), e);
        }
        return recievedMessage;
    }

    private void sendKeyboardEvent(String message) {
        Log.v(TAG, "Keyboard event : " + message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String pressedKeycodes = jsonObject.getString("pressedKeycodes");
            // Only non-empty codes shorter than six characters are broadcast: "30" passes,
            // "303132" is dropped.
            if (!pressedKeycodes.equals("") && pressedKeycodes.length() < 6) {
                Intent intent = new Intent();
                intent.setAction(KEYPAD_ACTION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra(PARAM_OUT_MSG, pressedKeycodes);
                context.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage(), e);
        }
    }

    /**
     * Only sets the flag; a read already in progress continues until it returns.
     */
    public void terminate() {
        keepRunning = false;
    }

}
