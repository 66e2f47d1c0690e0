// Stand-in for Umeng share's UMVideo media bean (com.umeng.socialize.media, not served).
package com.umeng.socialize.media;

public class UMVideo {
}
