// Stands in for the account SDK's monitor hook (the SDK is not served by a registry); a type only.
package com.bytedance.sdk.account;

public interface IMonitor {
}
