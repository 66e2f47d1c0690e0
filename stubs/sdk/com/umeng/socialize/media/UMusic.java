// Stand-in for Umeng share's UMusic media bean (com.umeng.socialize.media, not served).
package com.umeng.socialize.media;

public class UMusic {
}
