/*
 * Static logger that sends each message to logcat and appends it as a timestamped entry to
 * pets_log.txt in the app's files directory. Init must run first to set the file. Every level
 * method funnels into _writeToLogFile, which keeps the file small by truncating it, while
 * getLogText reads it back and clearLog deletes it. File errors are caught and reported through a
 * throttled logcat error rather than thrown.
 */
package com.valsaro.pets.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Locale;

public class SuperLog {
    private static final long errorThrottle = 15000;
    private static Date showedIOError;

    // Manages a single log file at < [appFilesDirectory]/pets_log.txt
    // Set a maximum file size of 5000 characters. This will be trimmed.
    private static final int maxLogTextLength = 256 * 1024; // Roughly 256K of text at most returned by getLogText.
    private static File _logFile;    //location of log

    public static void Init(Context ctx){
        _logFile = new File(ctx.getFilesDir(),"pets_log.txt");
    }

    public static File getLogFile(){
        return _logFile;
    }

    /**
     * Reports at most one IO error per 15 s window: an error at 0 s is shown, one at 10 s is
     * dropped, and one at 16 s is shown again.
     */
    private static void logIOError(Exception e){
        Date now = new Date();
        boolean toShow = showedIOError == null || showedIOError.getTime() + errorThrottle <  now.getTime();
        if(toShow){
            showedIOError = now;
            Log.e("SUPERLOG", "Unable to access log file",e);
        }
    }

    private static void _writeToLogFile(String level, String tag, String msg, Throwable t){
        try {
            StringBuilder sb = new StringBuilder();
            // Each entry is the timestamp, level/tag and message on one line, then the throwable's
            // toString if there is one, then a line break, so an entry without a throwable ends in
            // a blank line.
            sb
                    .append(String.format(Locale.getDefault(),"%s %s/%s: %s\r\n", DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date()), level, tag, msg));
            if(t != null){
                sb.append(t.toString());
            }
            sb.append("\r\n");

            File file = SuperLog.getLogFile();
            if (!file.exists()) {
                file.createNewFile();
            }

            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            try {
            long fileSize = raf.length(); // get the length of the file
            // When the file plus the new entry would pass 5000 and the file is over 3000, it is first
            // cut to its leading 3000 bytes. For example, 4900 + 200 leaves 3000, then the entry is appended.
            if( fileSize + sb.length() > 5000 && fileSize > 3000){
                raf.setLength(3000);
                fileSize = raf.length();
            }
            // Seeking to the current length makes the write an append that lands after any
            // trimming.
            raf.seek(fileSize);
            raf.write(sb.toString().getBytes());
            } finally {
                raf.close();
            }
        }catch(Exception e){
            logIOError(e);
        }

    }

    private static void _writeToLogFile(String level, String tag, String msg){
        _writeToLogFile(level, tag, msg, null);

    }

    /**
     * The a variants log to logcat at info level but are marked a in the file.
     */
    public static void aTag(String tag, String msg){
        if (msg == null) msg = "";
        Log.i(tag, msg);
        _writeToLogFile("a", tag, msg);
    }

    public static void a(String msg){
        if (msg == null) msg = "";
        Log.i("",msg);
        _writeToLogFile("a", "", msg);
    }

    private static final int MAX_MSG_LEN = 4000; // Logcat truncates long messages, so they are logged in chunks of this size
    public static void dTag(String tag, String msg){
        if (msg == null) msg = "";
        Log.d(tag, msg);
        _writeToLogFile("d", tag, msg);
    }
    public static void d(String msg){
        if (msg == null) msg = "";
        Log.d("",msg);
        _writeToLogFile("d", "", msg);
    }


    public static void eTag(String tag, String msg, Throwable th){
        if (msg == null) msg = "";
        Log.e(tag, msg, th);
        _writeToLogFile("e", tag, msg, th);
    }
    public static void e(String msg, Throwable th){
        if (msg == null) msg = "";
        Log.e("",msg, th);
        _writeToLogFile("e", "", msg, th);
    }
    public static void eTag(String tag, String msg){
        eTag(tag, msg, null);
    }
    public static void e(String msg){
        e(msg, null);
    }


    public static void iTag(String tag, String msg) {
        // A null or empty message is skipped entirely here, while the other methods log it as an
        // empty string.
        if(msg != null && !msg.isEmpty()) {
            int start = 0, end = MAX_MSG_LEN, len = msg.length();
            // Logcat gets chunks of MAX_MSG_LEN while the file gets the whole message. A
            // 9000-character message is logged as 0-4000, 4000-8000 and 8000-9000, and the loop
            // stops once end reaches the length.
            for (; ; start = end) {
                end = start + MAX_MSG_LEN;
                Log.i(tag, msg.substring(start, end > len ? len : end));
                if (end >= len) break;
            }

            _writeToLogFile("i", tag, msg);
        }
    }

    public static void i(String msg){
        if (msg == null) msg = "";
        Log.i("",msg);
        _writeToLogFile("i", "", msg);
    }

    public static void vTag(String tag, String msg){
        if (msg == null) msg = "";
        Log.v(tag, msg);
        _writeToLogFile("v", tag, msg);
    }
    public static void v(String msg){
        if (msg == null) msg = "";
        Log.v("",msg);
        _writeToLogFile("v", "", msg);
    }

    public static void clearLog(){
        // The file is created again by the next write.
        getLogFile().delete();
    }
    public static String getLogText() {
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(SuperLog.getLogFile()));
            try {
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append("\r\n");
                // Keeps only the last maxLogTextLength characters by dropping from the front, so
                // the newest entries remain when the file is long.
                if (text.length() > maxLogTextLength) text.delete(0, text.length() - maxLogTextLength);
            }
            } finally {
                br.close();
            }
        } catch (Exception e) {
            // A missing or unreadable file yields whatever text was read so far, which is empty if
            // nothing was read.
            logIOError(e);
        }
        return text.toString();

    }
}
