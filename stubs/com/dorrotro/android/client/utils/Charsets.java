// Stand-in for the vendor's UAF client SDK: its charset constants.
package com.dorrotro.android.client.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class Charsets {
    public static final Charset utf8Charset = StandardCharsets.UTF_8;
}
