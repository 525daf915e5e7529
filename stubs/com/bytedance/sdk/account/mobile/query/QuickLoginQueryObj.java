// Stands in for the account SDK's query object of an SMS code login (the SDK is not served by a registry);
// a type only.
package com.bytedance.sdk.account.mobile.query;

public class QuickLoginQueryObj {
}
