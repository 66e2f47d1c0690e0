/*
 * Marker interface with no members, used as OnHttpResult's parsed result type.
 */
package com.welvivik.administrator.gamepaynew.internet.http;

public interface JsonResult {
}
