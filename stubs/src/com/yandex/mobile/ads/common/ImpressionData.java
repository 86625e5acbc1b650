// Plain stand-in for the Yandex Mobile Ads SDK, not the SDK: it loads no ad and reports no fill.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
