// Stands in for the captcha SDK's result callback (the SDK is not served by a registry; its names are the
// obfuscated ones the callers use): a(int, String, String) = passed, a(int) = failed with an error code.
package com.bytedance.bdturing;

public interface h {
    void a(int code, String token, String extra);

    void a(int error);
}
