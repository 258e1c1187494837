/*
 * Turns byte arrays into GZip data and GZip data back into text, entirely in memory. Both methods
 * follow the same shape: they build a stream chain over an in-memory buffer, log any failure
 * through AsdkLog and rethrow it wrapped in an IOException, then close the GZip stream in a
 * finally block while ignoring close errors.
 */
package com.valsaro.datsdk.helperlib.sit.http;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Util {
    // Compresses the given bytes with GZip; failures are logged and rethrown as IOException
    public static byte[] gzipCompress(byte[] dataToZip) throws IOException {
        GZIPOutputStream gzipOutputStream = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(dataToZip);
            gzipOutputStream.flush();
            // Closing here, before the buffer is read, finishes the deflater and writes the GZip
            // trailer; reading the buffer first would give incomplete GZip data. The second close
            // in the finally block then does nothing further.
            gzipOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception ex) {
            AsdkLog.d(ex, "request failed with exception: ");
            throw new IOException(ex);
        } finally {
            if (gzipOutputStream != null) {
                try {
                    gzipOutputStream.close();
                } catch (Exception e) {
                    // Intentionally left blank
                }
            }
        }
    }

    // Decompresses GZip data into a string; line breaks are not preserved
    public static String gzipExtract(byte[] dataToExtract) throws IOException {
        GZIPInputStream gzipInputStream = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(dataToExtract);
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            // No charset is given, so the reader decodes with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(gzipInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception ex) {
            AsdkLog.d(ex, "request failed with exception: ");
            throw new IOException(ex);
        } finally {
            if (gzipInputStream != null) {
                try {
                    gzipInputStream.close();
                } catch (Exception e) {
                    // Intentionally left blank
                }
            }
        }
    }

}
