/*
 * A message-less IOException subtype, so callers can throw and catch it separately.
 */
package com.welvivik.administrator.gamepaynew.util.codeutil.base64;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}
