/*
 * Manages one text log file, tmoanalytics-log.txt, in the app's internal files directory.
 * writeToLogFile appends lines, readLog reads them back, deleteLog removes the file, and
 * launchSendDebugLogWithAttachment offers it for sharing. Read and write are synchronized on the
 * class, so an append and a read never interleave. Each method catches its I/O failures and logs
 * them to logcat instead of throwing.
 */
package com.valsaro.pr.analyticssdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.valsaro.pr.analyticssdk.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DebugLogUtils {
    public static final String FILE_NAME = "tmoanalytics-log.txt";


    public static boolean deleteLog(Context context) {
        try {

            Runtime.getRuntime().exec(new String[]{"logcat", "-c"});  //clear the log
            File file = new File(context.getFilesDir() + File.separator + FILE_NAME);
            // Returns true when no file exists, since there is nothing to remove, and otherwise
            // the result of File.delete. Any exception, including one from starting the logcat
            // process, yields false.
            if (file.isFile()) {
               return file.delete();
            }
            return true;

        } catch (Exception e) {
            Log.d("DebugLogUtils", "deleteLog: " + e.getMessage().toString());
        }
        return false;
    }


    public static void launchSendDebugLogWithAttachment(Context context) {
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " Debug logs ");

            File file = new File(context.getApplicationContext().getFilesDir() + File.separator + FILE_NAME);

            // A readable file is attached through a FileProvider URI whose authority is the
            // package name plus ".provider", which must match a provider the app declares.
            // Otherwise the mail body says there are no logs. An undeclared authority throws and
            // lands in the catch, so no chooser opens.
            if (file.canRead()) {
                String text = "Attached is " + context.getString(R.string.app_name) + " log file!";
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".provider", file);
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri); // optional attachment
            } else {
                emailIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.no_debug_logs));
            }

            /*
            Permissions are automatically cleared once the receiving Activity finishes
            unless FLAG_GRANT_PERSISTABLE_URI_PERMISSION is set. In this case, the permission
            will be valid until the device reboots.
             */

            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_debug_logs)));

        } catch (Exception e) {
            Log.d("DebugLogUtils", "launchSendDebugLogWithAttachment: " + e.getMessage().toString());
        }
    }

    public static synchronized String readLog(Context context) {
        try {
            BufferedReader br = new BufferedReader(new FileReader(context.getFilesDir() + File.separator + FILE_NAME));
            String line;
            StringBuilder sb = new StringBuilder("");
            // readLine strips line terminators, so each line is rejoined with "\n". A missing file
            // throws, and the method returns "".
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            br.close();
            return sb.toString();
        } catch (Exception e) {
            Log.d("DebugLogUtils", "readLog: " + e.getMessage().toString());
        }
        return "";
    }

    public static synchronized void writeToLogFile(String msg, Context context) {
        // A null context skips the write silently. The writer opens in append mode and is closed
        // after each message, so each call flushes one line to disk.
        if (context != null) {

            File logFile = new File(context.getFilesDir() + File.separator + FILE_NAME);
            try {
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
                BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true /*append*/));
                buf.append(msg);
                buf.newLine();
                buf.close();
            } catch (IOException e) {
                Log.d("DebugLogUtils", "writeToLogFile: " + e.getMessage().toString());
            }
        }
    }

}
