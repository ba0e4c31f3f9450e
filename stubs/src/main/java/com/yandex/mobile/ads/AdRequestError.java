// Stand-in for Yandex's ad load error.
package com.yandex.mobile.ads;

public final class AdRequestError {
}
