/*
 * An IOException subtype that carries only a caller-supplied message string.
 */
package com.welvivik.administrator.gamepaynew.util.codeutil.base64;

import java.io.IOException;

public class CEFormatException extends IOException {
    public CEFormatException(String s) {
        super(s);
    }
}
