package com.selvirio.igoshow.controller.a;

import android.util.Base64;

/**
 * Base64 decoding of the order texts the server sends.
 */
public class Base64Codec {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
