// Stand-in for Yandex's banner sizes.
package com.yandex.mobile.ads;

public enum AdSize { BANNER_320x50, BANNER_728x90 }
