// Stand-in for the ads SDK's AdRequest (the SDK is an ad service, not served here): a request with no options.
package com.google.ads;

public class AdRequest {
}
