// Stand-in for Umeng share's UMImage media bean (com.umeng.socialize.media, not served).
package com.umeng.socialize.media;

public class UMImage {
}
